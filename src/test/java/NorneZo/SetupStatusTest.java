/*
 * Checks how HPRTPrinterHelper picks its model from a name and answers property queries, and which
 * exact bytes its status, setup, NV memory and macro calls send over a loopback Wi-Fi port.
 * Replies are queued with reply before the call that reads them. expect compares everything sent
 * since the last check, so each block of calls is followed by one expect of their joined bytes.
 * The model choice is static state read back by reflection, so a later constructor call overwrites
 * what an earlier one chose.
 */
package NorneZo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

// The model, status, printer setup, NV user memory and macros.
@RunWith(RobolectricTestRunner.class)
public class SetupStatusTest
{
	private static int modelCode()
	{
		// modelCode is private, so it is read by reflection.
		return ReflectionHelpers.getStaticField(HPRTPrinterHelper.class, "modelCode");
	}

	@Test
	public void modelIsChosenByNameAndItsPropertiesRead()
	{
		new HPRTPrinterHelper(RuntimeEnvironment.getApplication(), "TP805");
		assertEquals(HPRTPrinterHelper.HPRT_MODEL_TP805, modelCode());
		int[] type = new int[1];
		int[] length = new int[1];
		byte[] value = new byte[8];
		assertEquals(0, HPRTPrinterHelper.CapturePrinterFunction(HPRTPrinterHelper.HPRT_MODEL_PROPERTY_KEY_WIDTH, type, value, length));
		assertEquals(HPRTPrinterHelper.HPRT_MODEL_PROPERTY_TYPE_INT, type[0]);
		assertEquals(4, length[0]);
		// The width is a 4-byte little-endian int: 0x40, 0x02 gives 0x0240 = 576.
		assertArrayEquals(new byte[] { 0x40, 0x02, 0, 0 }, java.util.Arrays.copyOf(value, 4));

		new HPRTPrinterHelper(RuntimeEnvironment.getApplication(), "HM-E300");
		// HM-E300 selects the MPT2 model, whose name property is the string MPT-II, with its
		// length in length[0].
		assertEquals(HPRTPrinterHelper.HPRT_MODEL_MPT2, modelCode());
		assertEquals(0, HPRTPrinterHelper.CapturePrinterFunction(HPRTPrinterHelper.HPRT_MODEL_PROPERTY_KEY_NAME, type, value, length));
		assertEquals(HPRTPrinterHelper.HPRT_MODEL_PROPERTY_TYPE_STRING, type[0]);
		assertEquals("MPT-II", new String(value, 0, length[0]));

		// a code with a byte of 0x80 or above
		new HPRTPrinterHelper(RuntimeEnvironment.getApplication(), "LPQ80");
		assertEquals(HPRTPrinterHelper.HPRT_MODEL_LPQ80, modelCode());
	}

	@Test
	public void unknownModelKeepsTheCodeItHadAndHasNoProperties()
	{
		new HPRTPrinterHelper(RuntimeEnvironment.getApplication(), "TP801");
		new HPRTPrinterHelper(RuntimeEnvironment.getApplication(), "XYZ-9");
		// An unknown name leaves the code from the previous constructor, TP801, in place.
		assertEquals(HPRTPrinterHelper.HPRT_MODEL_TP801, modelCode());
		int[] length = { 7 };
		assertEquals(-1, HPRTPrinterHelper.CapturePrinterFunction(HPRTPrinterHelper.HPRT_MODEL_PROPERTY_KEY_ID, new int[1], new byte[8], length));
		// The failed query returns -1 and leaves length untouched, so the 7 put there first
		// survives.
		assertEquals(7, length[0]);
	}

	@Test
	public void statusRequestsReadTheReplies() throws Exception
	{
		try (WiFiPrinter printer = new WiFiPrinter().open("TP805"))
		{
			byte[] status = new byte[5];
			printer.reply(0x12);
			assertEquals(1, HPRTPrinterHelper.GetRealTimeStatus((byte) HPRTPrinterHelper.PRINTER_REAL_TIME_STATUS_ITEM_PRINTER, status));
			assertEquals(0x12, status[0]);
			printer.expect("100401");
			printer.reply(0x00);
			// GetTransmitStatus, GetPaperSensorStatus and GetPeripheralDeviceStatus each read one
			// queued byte; their requests are the first three commands in the next expect.
			assertEquals(1, HPRTPrinterHelper.GetTransmitStatus(1, status));
			printer.reply(0x03);
			assertEquals(1, HPRTPrinterHelper.GetPaperSensorStatus(status));
			assertEquals(3, status[0]);
			printer.reply(0x01);
			HPRTPrinterHelper.GetPeripheralDeviceStatus(status);
			printer.reply(0x20, 0x40);
			// With two bytes queued the call returns 2 and sends 10 04 07 02.
			assertEquals(2, HPRTPrinterHelper.GetSpecifiedRealTimeStatus((byte) 2, status));
			printer.expect("1D7201 1B76 1B75 10040702");
			// These three calls only send, so no reply is queued for them.
			HPRTPrinterHelper.ASBEnabled(0x0F);
			HPRTPrinterHelper.SendRealTimeRequest((byte) 1);
			HPRTPrinterHelper.GetPrinterID((byte) 0x43);
			printer.expect("1D610F 100501 1D4943");
			printer.reply(0x5A);
			byte[] power = new byte[1];
			// GetRemainPower returns 0 on success, not a byte count, and stores the reply byte in
			// power[0].
			assertEquals(0, HPRTPrinterHelper.GetRemainPower(power));
			assertEquals(0x5A, power[0]);
			printer.expect("1D4962");
		}
	}

	@Test
	public void printerVersionPartsAreTheDecimalNumbersOfTheReply() throws Exception
	{
		try (WiFiPrinter printer = new WiFiPrinter().open("TP805"))
		{
			// The reply is an ASCII string ending in a zero byte; the version parts are the
			// decimal numbers between the dots, so '1','0' becomes 10.
			printer.reply('_', '1', '.', '2', '.', '1', '0', 0);
			int[] version = new int[3];
			assertEquals(0, HPRTPrinterHelper.GetPrinterVersion(version));
			assertArrayEquals(new int[] { 1, 2, 10 }, version);
			printer.expect("1D4941");
		}
	}

	@Test
	public void printerSetupCommands() throws Exception
	{
		try (WiFiPrinter printer = new WiFiPrinter().open("TP805"))
		{
			// Initialize returns the number of bytes it sent, 2.
			assertEquals(2, HPRTPrinterHelper.Initialize());
			HPRTPrinterHelper.SetPrintControlMode((byte) 0);
			HPRTPrinterHelper.SetPrintDensity((byte) 5);
			HPRTPrinterHelper.SetPrintSpeed((byte) 2);
			HPRTPrinterHelper.SetPrintThermalHeadMode((byte) 1);
			HPRTPrinterHelper.ExecuteTestPrint((byte) 2, (byte) 0x40);
			printer.expect("1B40 1D284B02003000 1D284B02003105 1D284B02003202 1D284B02006101 1D284102000240");
			HPRTPrinterHelper.EnableRealTimeCommand(new byte[] { 1, 1 });
			HPRTPrinterHelper.ExecutePowerOffSequence();
			HPRTPrinterHelper.ClearBuffer();
			HPRTPrinterHelper.SelectPeripheralDevice((byte) 1);
			printer.expect("1D2844030014 0101 1014020108 10140801031401060208 1B3D01");
			// 21 is 3 command bytes, the length 2, the name's 2 bytes and 15 zero bytes that pad
			// the name to 17.
			assertEquals(21, HPRTPrinterHelper.SetBTName("P1"));
			printer.expect("1F424E025031 000000000000000000000000000000");
		}
	}

	@Test
	public void bluetoothNameTooLongForTheCommandIsRefused() throws Exception
	{
		try (WiFiPrinter printer = new WiFiPrinter().open("TP805"))
		{
			// An 18-character name is refused with -1 and nothing is sent.
			assertEquals(-1, HPRTPrinterHelper.SetBTName("ABCDEFGHIJKLMNOPQR"));
			printer.expect("");
		}
	}

	@Test
	public void nvUserMemoryWriteAndRead() throws Exception
	{
		try (WiFiPrinter printer = new WiFiPrinter().open("TP805"))
		{
			HPRTPrinterHelper.WriteNVUserMemory(1, 2, new byte[] { 0x41, 0x42 });
			// The data length 2 appears little-endian as 0200 before the data.
			printer.expect("1C67310001000000 0200 4142");
			printer.reply('A', 'B');
			byte[] data = new byte[2];
			// Returns the number of bytes read into data.
			assertEquals(2, HPRTPrinterHelper.ReadNVUserMemory(1, 2, data));
			assertEquals("AB", new String(data));
			printer.expect("1C67320001000000 0200");
		}
	}

	@Test
	public void macroDefineAndExecute() throws Exception
	{
		try (WiFiPrinter printer = new WiFiPrinter().open("TP805"))
		{
			HPRTPrinterHelper.StartEndMacro();
			HPRTPrinterHelper.PrintAndLineFeed();
			HPRTPrinterHelper.StartEndMacro();
			HPRTPrinterHelper.ExecuteMacro((byte) 1, (byte) 2, (byte) 0);
			// StartEndMacro sends the same bytes to start and to end a definition; ExecuteMacro's
			// arguments 1, 2, 0 appear in reverse order as 00 02 01.
			printer.expect("1D3A 0A 1D3A 1D5E000201");
		}
	}
}
