/*
 * Checks the exact bytes sent by the text, paper feed, line layout and page mode calls to a TP805
 * on a loopback Wi-Fi port, which the WiFiPrinter rule opens before each test and closes after it.
 * Text is encoded with the static LanguageEncode. One test changes it, so an @After step puts it
 * back to GBK for the tests that follow.
 */
package NorneZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Formatted text, paper feed, line layout and page mode, over the Wi-Fi port.
@RunWith(RobolectricTestRunner.class)
public class TextLayoutTest
{
	@Rule
	public final WiFiPrinter printer = new WiFiPrinter();

	@After
	public void restoreEncoding()
	{
		HPRTPrinterHelper.LanguageEncode = "GBK";
	}

	@Test
	public void formattedTextSendsStyleCommandsThenEncodedText() throws Exception
	{
		// style 0x0B: bold-like bits 0x01 and 0x02 become print mode 0x09, bit 0x08 turns reverse on
		assertEquals(4, HPRTPrinterHelper.PrintText("Hi", 1, 0x0B, 0x11));
		// Only the text bytes "Hi" plus CR LF count toward the return of 4; justification, print
		// mode, size and reverse go first as separate commands.
		printer.expect("1B6101 1B2109 1D2111 1D4201 48690D0A");
		// The one-argument form sends only the encoded text, with no style commands and no line
		// end; U+4E2D is D6 D0 in GBK and E4 B8 AD in UTF-8.
		HPRTPrinterHelper.PrintText("\u4E2D");
		printer.expect("D6D0");
		HPRTPrinterHelper.LanguageEncode = "UTF-8";
		HPRTPrinterHelper.PrintText("\u4E2D");
		printer.expect("E4B8AD");

		HPRTPrinterHelper.SetPrintMode((byte) 0x38);
		HPRTPrinterHelper.SetUnderlineMode(true);
		HPRTPrinterHelper.SetBoldMode(false);
		HPRTPrinterHelper.SetDoubleStrikeMode(true);
		HPRTPrinterHelper.SetTurn90ClockwiseRotationMode((byte) 1);
		HPRTPrinterHelper.SetUpsideDownPrintMode(true);
		HPRTPrinterHelper.SetOppositeColor(false);
		HPRTPrinterHelper.SetSmoothingMode(true);
		printer.expect("1B2138 1B2D01 1B4500 1B4701 1B5601 1B7B01 1D4200 1D6201");
		HPRTPrinterHelper.SelectCharacterFont((byte) 1);
		HPRTPrinterHelper.SelectInternationalCharacterSet((byte) 15);
		HPRTPrinterHelper.SetCharacterSet((byte) 0);
		HPRTPrinterHelper.SetCharacterSize((byte) 0x11);
		HPRTPrinterHelper.SetRightSideCharacterSpacing((byte) 2);
		HPRTPrinterHelper.SetTextLineSpace((byte) 40);
		HPRTPrinterHelper.SetDefaultTextLineSpace();
		HPRTPrinterHelper.SeletKanjiCharacterMode();
		HPRTPrinterHelper.CancelKanjiCharacterMode();
		HPRTPrinterHelper.SetUnidirectionalPrint((byte) 1);
		printer.expect("1B4D01 1B520F 1B7400 1D2111 1B2002 1B3328 1B32 1C26 1C2E 1B5501");
	}

	@Test
	public void textWithSizeZeroKeepsTheSizeAndTurnsReverseOff() throws Exception
	{
		HPRTPrinterHelper.PrintText("A", 0, 0x30, 0);
		// Size 0 sends no size command, and style 0x30 lacks bit 0x08, so reverse off (1D4200) is
		// sent.
		printer.expect("1B6100 1B2130 1D4200 410D0A");
	}

	@Test
	public void paperFeedCommands() throws Exception
	{
		HPRTPrinterHelper.PrintAndLineFeed();
		HPRTPrinterHelper.PrintAndCarriageReturn();
		// The byte sent is 300 & 0xFF = 0x2C.
		HPRTPrinterHelper.PrintAndFeed(300);
		HPRTPrinterHelper.PrintAndFeedNLine((byte) 3);
		HPRTPrinterHelper.PrintAndReverseFeed(24);
		HPRTPrinterHelper.SetPrintHeadToStandbyPosition();
		printer.expect("0A 0D 1B4A2C 1B6403 1B4B18 1B3C");
		// zero sends nothing
		assertEquals(0, HPRTPrinterHelper.PrintAndFeed(0));
		printer.expect("");
	}

	@Test
	public void reverseLineFeedIsSplitIntoCommandsOf255Lines() throws Exception
	{
		// 600 is sent as 255 + 255 + 90 (0x5A), three 3-byte commands, so 9 is returned; 510 is
		// exactly two full commands with no empty third.
		assertEquals(9, HPRTPrinterHelper.PrintAndReverseFeedNLine(600));
		printer.expect("1B65FF 1B65FF 1B655A");
		HPRTPrinterHelper.PrintAndReverseFeedNLine(510);
		printer.expect("1B65FF 1B65FF");
	}

	@Test
	public void lineLayoutCommands() throws Exception
	{
		HPRTPrinterHelper.SetJustification(2);
		// Two-byte arguments go low byte first: 300 is 2C 01 and 384 is 80 01.
		HPRTPrinterHelper.SetAbsolutePrintPosition(300);
		HPRTPrinterHelper.SetRelativePrintPosition(8);
		HPRTPrinterHelper.SetLeftMargin(10);
		HPRTPrinterHelper.SetPrintAreaWidth(384);
		HPRTPrinterHelper.SetHorizontalAndVerticalMotionUnits((byte) 180, (byte) 0);
		printer.expect("1B6102 1B242C01 1B5C0800 1D4C0A00 1D578001 1D50B400");
	}

	@Test
	public void pageModeCommands() throws Exception
	{
		HPRTPrinterHelper.SelectPageMode();
		// The area is four little-endian 16-bit values: x 0, y 0, width 384 (8001) and height 200
		// (C800).
		HPRTPrinterHelper.SetPageModePrintArea(0, 0, 384, 200);
		HPRTPrinterHelper.SetPageModePrintDirection(1);
		// Sends two commands, one for 10 and one for 20, each as two bytes.
		HPRTPrinterHelper.SetPageModeAbsolutePosition(10, 20);
		HPRTPrinterHelper.SetPageModeAbsoluteVerticalPosition(30);
		HPRTPrinterHelper.SetPageModeRelativeVerticalPosition(5);
		HPRTPrinterHelper.PrintDataInPageMode();
		HPRTPrinterHelper.ClearPageModePrintAreaData();
		HPRTPrinterHelper.PrintAndReturnStandardMode();
		HPRTPrinterHelper.SelectStandardMode();
		printer.expect("1B4C 1B570000000080 01C800 1B5401 1B240A001D241400 1D241E00 1D5C0500 1B0C 18 0C 1B53");
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLACK);
		// An 8x8 all-black bitmap becomes one 0xFF byte per row, after a header giving a width of
		// 1 byte and 8 rows, both little-endian.
		assertTrue(HPRTPrinterHelper.FillBitmapToBufferOfPageMode(bitmap, (byte) 0, (byte) 0));
		printer.expect("1D76300001000800FFFFFFFFFFFFFFFF");
	}
}
