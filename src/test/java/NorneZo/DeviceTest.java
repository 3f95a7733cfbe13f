package NorneZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The cutter, drawer, buzzer, labels, lines and curves, raw data, card readers and the encrypted
// magnetic head, over the Wi-Fi port.
@RunWith(RobolectricTestRunner.class)
public class DeviceTest
{
	/**
	 * The rule gives each test its own WiFiPrinter.
	 */
	@Rule
	public final WiFiPrinter printer = new WiFiPrinter();

	@Test
	public void cutterDrawerBuzzerAndLabelFeeds() throws Exception
	{
		// Mode 1 sends 1D 56 42 and one distance byte, and only 0x2C, the low byte of 300 (0x12C),
		// appears. Mode 0 sends 1D 56 41 03, and the one-argument form sends 1D 56 01.
		HPRTPrinterHelper.CutPaper(1, 300);
		HPRTPrinterHelper.CutPaper(0, 3);
		HPRTPrinterHelper.CutPaper(HPRTPrinterHelper.HPRT_PARTIAL_CUT);
		printer.expect("1D56422C 1D564103 1D5601");
		HPRTPrinterHelper.OpenCashdrawer(0);
		HPRTPrinterHelper.OpenCashdrawer(1);
		printer.expect("1B700019FF00 1B700119FF00");
		// Drawer 2 writes both pulses, the same bytes that drawers 0 and 1 write one at a time.
		HPRTPrinterHelper.OpenCashdrawer(2);
		printer.expect("1B700019FF00 1B700119FF00");
		HPRTPrinterHelper.SendRealTimeGeneratePulse((byte) 1, (byte) 2);
		HPRTPrinterHelper.BeepBuzzer((byte) 1, (byte) 3, (byte) 2);
		printer.expect("1014010102 1B284104003001030200");
		// Each label feed is 1C 28 4C 02 00, then a function byte (41, 42 or 43) and the argument
		// byte.
		HPRTPrinterHelper.FeedPaperToLabelPeelPosition((byte) 0);
		HPRTPrinterHelper.FeedPaperToCutPosition((byte) 1);
		HPRTPrinterHelper.FeedPaperToStartPosition((byte) 0);
		HPRTPrinterHelper.GotoNextLabel();
		printer.expect("1C284C02004100 1C284C02004201 1C284C02004300 1D0C");
	}

	@Test
	public void linesCurvesAndBackgroundGrid() throws Exception
	{
		// The result 11 is the byte count: 1D 27 and the count 02, then four 16-bit little-endian
		// values, 10→0A00, 300→2C01, 20→1400 and 40→2800, so 3 + 8 bytes.
		assertEquals(11, HPRTPrinterHelper.PrintHLines(2, new int[] { 10, 300, 20, 40 }));
		// 258 is 0x0102, sent as 02 01, followed by the text "ab" and a 00 terminator.
		HPRTPrinterHelper.PrintCurveText(1, 258, "ab");
		// 384 = 0x180 goes out as 80 01 and 200 as C8 00.
		HPRTPrinterHelper.EnterPrintBackgroundGridMode(384, 200);
		HPRTPrinterHelper.ExitPrintBackgroundGridMode();
		printer.expect("1D27020A002C0114002800 1D22010201616200 1F478001C800 1F67");
	}

	@Test
	public void horizontalLinesAcceptNoMoreThanSeven() throws Exception
	{
		// A count above 7 or below 0 returns -1, and the empty expect shows that nothing was
		// written.
		assertEquals(-1, HPRTPrinterHelper.PrintHLines(8, new int[16]));
		assertEquals(-1, HPRTPrinterHelper.PrintHLines(-1, new int[0]));
		printer.expect("");
	}

	@Test
	public void rawDataFilesAndDirectIO() throws Exception
	{
		// PrintData and DirectIO return the number of bytes written, and PrintBinaryFile sends the
		// file's two bytes unchanged.
		assertEquals(2, HPRTPrinterHelper.PrintData(new byte[] { 0x1B, 0x40 }));
		File file = File.createTempFile("print", ".prn");
		file.deleteOnExit();
		Files.write(file.toPath(), new byte[] { 0x41, 0x0A });
		assertTrue(HPRTPrinterHelper.PrintBinaryFile(file.getPath()));
		assertEquals(3, HPRTPrinterHelper.DirectIO(new byte[] { 0x10, 0x04, 0x01 }, null, 0));
		printer.expect("1B40 410A 100401");
		// With no write buffer, DirectIO reads into reply from index 0 and returns 2, the number
		// of queued bytes.
		printer.reply(0x12, 0x34);
		byte[] reply = new byte[4];
		assertEquals(2, HPRTPrinterHelper.DirectIO(null, reply, 4));
		assertEquals(0x34, reply[1]);
	}

	@Test
	public void magneticCardReaderModes() throws Exception
	{
		// The track modes send 1F 4D with ASCII '1' to '5', and the cancel sends 1A.
		HPRTPrinterHelper.Set1TrackCardReaderMode();
		HPRTPrinterHelper.Set2TrackCardReaderMode();
		HPRTPrinterHelper.Set3TrackCardReaderMode();
		HPRTPrinterHelper.Set12TrackCardReaderMode();
		HPRTPrinterHelper.Set123TrackCardReaderMode();
		HPRTPrinterHelper.CancelTrackCardReaderMode();
		printer.expect("1F4D31 1F4D32 1F4D33 1F4D34 1F4D35 1A");
	}

	@Test
	public void smartCardCommands() throws Exception
	{
		HPRTPrinterHelper.SetReadSmartCardMode();
		HPRTPrinterHelper.SetSmartCardOperateMode((byte) 1);
		// Each card command wraps an ISO 7816 APDU in 1F 41 with a length byte: SELECT 00 A4 04 00
		// 02 3F00 gives length 07. ReadRecord(1, 0x20, 4) appears as 01 04 20, so the last
		// argument comes before the middle one.
		HPRTPrinterHelper.SmartCardSelectFile(new byte[] { 0x3F, 0x00 });
		HPRTPrinterHelper.GetRandomDataFromSmartCard();
		HPRTPrinterHelper.SmartCardGetResponse((byte) 0x10);
		HPRTPrinterHelper.SmartCardReadRecord((byte) 1, (byte) 0x20, (byte) 4);
		HPRTPrinterHelper.CancelReadSmartCard();
		printer.expect("1F52 1F4F01 1F410700A40400023F00 1F41050084000008 1F410500C0000010 1F410500B2010420 "
				+ "1F5200");
	}

	@Test
	public void encryptedMagneticHeadCommands() throws Exception
	{
		// Each head command is 1F 45, a function byte from 0x30 up to 0x38, a 16-bit little-endian
		// length and that many data bytes. EHEnable(true) sends 01 00 01, and the attestation data
		// {1,2} gives 02 00 01 02.
		HPRTPrinterHelper.EHReset();
		HPRTPrinterHelper.EHSetDefaultConfiguration();
		HPRTPrinterHelper.EHSetEncryptionType((byte) 2);
		HPRTPrinterHelper.EHRequestAttestationData();
		HPRTPrinterHelper.EHSendAttestationData(new byte[] { 1, 2 });
		HPRTPrinterHelper.EHEnable(true);
		HPRTPrinterHelper.EHReturnAllTrackData();
		HPRTPrinterHelper.EHSetEncryptionAllTrack();
		HPRTPrinterHelper.EHSetEncryptionMode((byte) 1);
		printer.expect("1F45300000 1F45310000 1F4532010002 1F45330000 1F453402000102 1F4535010001 "
				+ "1F45360000 1F45370000 1F4538010001");
	}
}
