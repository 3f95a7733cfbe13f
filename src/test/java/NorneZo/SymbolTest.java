/*
 * Checks the exact bytes that the barcode, QR code and PDF417 calls send to a TP805 on a loopback
 * Wi-Fi port, which the WiFiPrinter rule opens before each test. Each setter sends its own
 * command. The QR and barcode print calls that take layout arguments send a justification command
 * first and return a byte count that leaves it out.
 */
package NorneZo;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Barcodes, QR codes and PDF417, over the Wi-Fi port.
@RunWith(RobolectricTestRunner.class)
public class SymbolTest
{
	@Rule
	public final WiFiPrinter printer = new WiFiPrinter();

	@Test
	public void barcodeJoinsHriWidthHeightAndSymbolInOneWrite() throws Exception
	{
		HPRTPrinterHelper.SetHRIFont((byte) 1);
		HPRTPrinterHelper.SetHRIPosition((byte) 2);
		HPRTPrinterHelper.SetBarcodeWidth((byte) 3);
		HPRTPrinterHelper.SetBarcodeHeight((byte) 100);
		printer.expect("1D6601 1D4802 1D7703 1D6864");
		// Returns 15, the three 3-byte settings plus the 6-byte symbol command; the justification
		// 1B6101 is not counted.
		assertEquals(15, HPRTPrinterHelper.PrintBarCode(HPRTPrinterHelper.BC_CODE128, "AB", 2, 80, 2, 1));
		printer.expect("1B6101 1D4802 1D7702 1D6850 1D6B49024142");
		// The short form sends only the symbol command, with the data length 7 before the digits.
		HPRTPrinterHelper.PrintBarCode(HPRTPrinterHelper.BC_EAN8, "1234567");
		printer.expect("1D6B4407 31323334353637");
	}

	@Test
	public void qrCodeSendsJustificationThenOneWriteOfSizeLevelStoreAndPrint() throws Exception
	{
		HPRTPrinterHelper.SetQRCodeModel((byte) 50);
		HPRTPrinterHelper.SetQRCodeMoudleSize((byte) 6);
		HPRTPrinterHelper.SetQRCodeErrorLevel((byte) 48);
		printer.expect("1D286B0400314132 00 1D286B03003143 06 1D286B03003145 30");
		// Returns 35 for the size, level, store and print commands; the store length 0600 is the 3
		// data bytes plus 3.
		assertEquals(35, HPRTPrinterHelper.PrintQRCode("abc", 4, 49, 1));
		printer.expect("1B6101 1D286B0300314304 1D286B0300314531 1D286B0600315030616263 1D286B0300315130");
		// Without layout arguments only store and print are sent; for 2 data bytes the length is
		// 0500.
		HPRTPrinterHelper.PrintQRCode("ab");
		printer.expect("1D286B05003150306162 1D286B0300315130");
		HPRTPrinterHelper.PrintQRCode_MPT("abc", (byte) 2, (byte) 1, 0);
		// Justification 0 comes first, then the symbol with its data length 0300, little-endian 3.
		printer.expect("1B6100 1D6B6102010300616263");
		HPRTPrinterHelper.GetQRCodeSize();
		printer.expect("1D286B0300315230");
	}

	@Test
	public void pdf417SendsAllEightCommandsInOneWrite() throws Exception
	{
		HPRTPrinterHelper.SetPDF417Columns((byte) 3);
		HPRTPrinterHelper.SetPDF417Rows((byte) 5);
		HPRTPrinterHelper.SetPDF417ModuleWidth((byte) 2);
		HPRTPrinterHelper.SetPDF417RowHeight((byte) 4);
		HPRTPrinterHelper.SetPDF417ErrorLevel((byte) 48, (byte) 1);
		HPRTPrinterHelper.SetPDF417Option((byte) 1);
		printer.expect("1D286B0300304103 1D286B0300304205 1D286B0300304302 1D286B0300304404 "
				+ "1D286B040030453001 1D286B0300304601");
		// Sends the six settings from its arguments, then store (0500 for 2 data bytes) and print,
		// with no justification.
		HPRTPrinterHelper.PrintPDF417("ab", (byte) 3, (byte) 5, (byte) 2, (byte) 4, (byte) 48, (byte) 1, (byte) 1);
		printer.expect("1D286B0300304103 1D286B0300304205 1D286B0300304302 1D286B0300304404 "
				+ "1D286B040030453001 1D286B0300304601 1D286B05003050306162 1D286B0300305130");
		HPRTPrinterHelper.PrintPDF417("a");
		printer.expect("1D286B040030503061 1D286B0300305130");
		HPRTPrinterHelper.GetPDF417Size();
		printer.expect("1D286B0300305230");
	}
}
