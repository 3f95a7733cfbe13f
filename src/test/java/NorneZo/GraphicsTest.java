/*
 * Tests for bitmap rendering, NV image definition with progress messages, NV, download and buffer
 * graphics commands, and the capacity queries. PrintBitmap only builds bytes, so the tests inspect
 * its result directly. Every other command is checked through the printer rule's record of written
 * bytes, and queued replies feed the queries.
 */
package NorneZo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Bitmaps, NV images, download and buffer graphics, over the Wi-Fi port.
@RunWith(RobolectricTestRunner.class)
public class GraphicsTest
{
	@Rule
	public final WiFiPrinter printer = new WiFiPrinter();

	/**
	 * Builds an ARGB_8888 bitmap with every pixel set to color, row by row.
	 */
	private static Bitmap filled(int width, int height, int color)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				bitmap.setPixel(x, y, color);
		return bitmap;
	}

	@Test
	public void bitmapIsFormattedAsRasterAndPrintedWithPrintData() throws Exception
	{
		// left half black, right half transparent, which counts as white
		Bitmap bitmap = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 2; y++)
			for (int x = 0; x < 8; x++)
				bitmap.setPixel(x, y, Color.BLACK);
		// PrintBitmap returns the raster command without sending it: 1D 76 30, the mode byte, the
		// width in bytes (16 px / 8 = 02 00), the height (02 00), then two data bytes per row.
		byte[] data = HPRTPrinterHelper.PrintBitmap(bitmap, (byte) 0, (byte) 0);
		assertEquals("1D763000020002 00FF00FF00".replace(" ", ""), WiFiPrinter.hex(data));
		// 12 bytes are written: the 8-byte header plus 4 data bytes.
		assertEquals(12, HPRTPrinterHelper.PrintData(data));
		printer.expect("1D76300002000200FF00FF00");
		// The third argument becomes byte 3 of the header, the mode byte.
		assertEquals(3, HPRTPrinterHelper.PrintBitmap(bitmap, (byte) 0, (byte) 3)[3]);

		// The header call sends only 1D 76 30 00 02 00 01 00. PrintRasterImage sends the header
		// with mode 01, width 1 and height 2, then the data FF 00.
		HPRTPrinterHelper.SetBitImageMode((byte) 0, 2, new byte[] { 1, 2 });
		HPRTPrinterHelper.PrintRasterImageCMDHeader((byte) 0, 2, 1);
		HPRTPrinterHelper.PrintRasterImage((byte) 1, 1, 2, new byte[] { (byte) 0xFF, 0 });
		printer.expect("1B2A0002000102 1D76300002000100 1D76300101000200FF00");
	}

	@Test
	public void greyPrintsBlackByThresholdAndAsADotPatternByDiffusion()
	{
		Bitmap grey = filled(16, 16, Color.rgb(0x77, 0x77, 0x77));
		// Mode 0 makes this grey all black, 16 × 16 = 256 dots. Mode 1 spreads it into a partial
		// dot pattern.
		byte[] threshold = HPRTPrinterHelper.PrintBitmap(grey, (byte) 0, (byte) 0);
		byte[] dither = HPRTPrinterHelper.PrintBitmap(grey, (byte) 1, (byte) 0);
		int thresholdDots = 0;
		int ditherDots = 0;
		// Index 8 skips the raster header, so only image bytes are counted.
		for (int i = 8; i < threshold.length; i++)
		{
			thresholdDots += Integer.bitCount(threshold[i] & 0xFF);
			ditherDots += Integer.bitCount(dither[i] & 0xFF);
		}
		assertEquals(256, thresholdDots);
		// 0x77 is about 53% dark
		assertTrue("dots " + ditherDots, ditherDots > 110 && ditherDots < 160);
	}

	@Test
	public void nvImageIsDefinedUnderAFreeKeyWithProgressMessages() throws Exception
	{
		List<String> messages = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				messages.add(msg.what + "/" + msg.arg1 + "/" + msg.arg2);
			}
		};
		// An empty path list returns -1 and writes nothing.
		assertEquals(-1, HPRTPrinterHelper.DefineNVImage(new String[0], handler));
		printer.expect("");

		File file = File.createTempFile("nvimage", ".png");
		file.deleteOnExit();
		// a black 8x8 image
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
		// the printer already holds key "01"
		printer.reply(0x37, 0x72, 0x40, '0', '1', 0);
		// Key "01" is taken, so the image goes under "02". The header's data count is 8, one byte
		// for each of the 8 rows.
		assertEquals(0, HPRTPrinterHelper.DefineNVImage(new String[] { file.getPath() }, handler));
		// The handler runs on the main looper, so its messages are delivered only when the looper
		// is run here.
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("1/0/0", "0/0/0", "0/0/0"), messages);
		// key list request, 16-byte header for key "02" counting 8 bytes, then the 8 rows alone
		printer.expect("1D284C040030404B43 1D284C13003043303032010800080031 FFFFFFFFFFFFFFFF");
	}

	@Test
	public void nvImagesPrintDeleteAndReportCapacity() throws Exception
	{
		// Each NV command is 1D 28 4C, a 16-bit length and the function bytes, with keys as ASCII:
		// "02" is 30 32, and delete-all ends with "CLR" (43 4C 52).
		HPRTPrinterHelper.PrintNVImage("02", 3);
		HPRTPrinterHelper.DeleteSpecifiedNVImage("02");
		HPRTPrinterHelper.DeleteAllNVImage();
		// Length 0x0D is 11 parameter bytes plus the 2 data bytes, and the column form gives 0x0C
		// with 1 data byte.
		HPRTPrinterHelper.DefineNVGraphicsDataRaster((byte) '0', (byte) '3', 8, 2, new byte[] { 1, 2 });
		HPRTPrinterHelper.DefineNVGraphicsDataColumn((byte) '0', (byte) '4', 8, 1, new byte[] { 3 });
		HPRTPrinterHelper.DefineNVBitImageFMode((byte) 1, new byte[] { 1, 0, 1, 0, (byte) 0x80 });
		HPRTPrinterHelper.PrintNVBitImage((byte) 1, (byte) 0);
		printer.expect("1D284C060030453032 0202 1D284C040030423032 1D284C0500304143 4C52 "
				+ "1D284C0D003043303033010800020031 0102 1D284C0C003044303034010800010031 03 "
				+ "1C7101 0100010080 1C700100");
		int[] kb = new int[1];
		// The reply is 2 header bytes, "1048576" and a 00, so 10 bytes are returned. 1048576 /
		// 1024 gives 1024.
		printer.reply(0x37, 0x30, '1', '0', '4', '8', '5', '7', '6', 0);
		assertEquals(10, HPRTPrinterHelper.QueryNVStoreCapacity(kb));
		assertEquals(1024, kb[0]);
		printer.reply(0x37, 0x31, '2', '0', '4', '8', 0);
		// "2048" / 1024 gives 2.
		HPRTPrinterHelper.QueryNVStoreRemainingCapacity(kb);
		assertEquals(2, kb[0]);
		printer.expect("1D284C0200 3000 1D284C0200 3003");
	}

	@Test
	public void graphicsHeaderGrowsTo18BytesPast65535() throws Exception
	{
		// 65524 data + 11 parameter bytes = 65535, which still fits the 2-byte length FFFF, so the
		// header stays at 16 bytes.
		HPRTPrinterHelper.DefineNVGraphicsDataRaster((byte) '0', (byte) '1', 8, 1, new byte[65524]);
		byte[] sent = printer.sent();
		assertEquals(16 + 65524, sent.length);
		assertEquals("1D284CFFFF3043", WiFiPrinter.hex(Arrays.copyOf(sent, 7)));
		// 65525 + 11 = 65536 no longer fits 2 bytes. The command switches to 1D 38 4C with a
		// 4-byte length, 00 00 01 00, so the header grows to 18 bytes.
		HPRTPrinterHelper.DefineDownloadGraphicsDataRaster((byte) '0', (byte) '1', 8, 1, new byte[65525]);
		sent = printer.sent();
		assertEquals(18 + 65525, sent.length);
		assertEquals("1D384C00000100305330303101080001 0031".replace(" ", ""), WiFiPrinter.hex(Arrays.copyOf(sent, 18)));
	}

	@Test
	public void downloadAndBufferGraphics() throws Exception
	{
		// The same layout as the NV commands, with functions 53 (raster) and 54 (columns).
		HPRTPrinterHelper.DefineDownloadGraphicsDataRaster((byte) '0', (byte) '1', 8, 1, new byte[] { (byte) 0xAA });
		HPRTPrinterHelper.DefineDownloadGraphicsDataColumns((byte) '0', (byte) '2', 8, 1, new byte[] { 0x55 });
		printer.expect("1D284C0C003053303031010800010031AA 1D284C0C00305430303201080001003155");
		String[] names = new String[4];
		printer.reply(0x37, 0x72, 0x50, '0', '1', '0', '2', 0);
		// The 8 returned is the reply length, 3 + 4 + 1. The keys come out as two-character names.
		assertEquals(8, HPRTPrinterHelper.GetKeyCodeListDownloadGraphicsMemory(names));
		assertEquals("01", names[0]);
		assertEquals("02", names[1]);
		HPRTPrinterHelper.PrintDownloadImage(names[0], 0);
		HPRTPrinterHelper.DeleteSpecifiedMemoryGraphics(names[1]);
		HPRTPrinterHelper.DeleteAllMemoryGraphics();
		printer.expect("1D284C040030504B43 1D284C0600305530310101 1D284C040030523032 1D284C05003051434C52");
		int[] kb = new int[1];
		printer.reply(0x37, 0x32, '4', '0', '9', '6', 0);
		// "4096" / 1024 gives 4.
		HPRTPrinterHelper.GetRemainingCapacityOfDownloadGraphicsMemory(kb);
		assertEquals(4, kb[0]);
		printer.expect("1D284C02003004");

		// 51 is 0x33, and it is sent twice.
		HPRTPrinterHelper.SetReferenceDotDensityForGraphices((byte) 51);
		HPRTPrinterHelper.DefineBufferGraphicsDataRaster(3, 8, 1, new byte[] { (byte) 0xAA });
		HPRTPrinterHelper.DefineBufferGraphicsDataColumns(0, 8, 1, new byte[] { 0x55 });
		// Buffer graphics use functions 70, 71 and 32. The download bit image commands are 1D 2A
		// and 1D 2F.
		HPRTPrinterHelper.PrintGraphicsDataInBuffer();
		HPRTPrinterHelper.DefineDownloadBitImage(1, new byte[] { 1, 1, (byte) 0xFF, 0, 0, 0, 0, 0, 0, 0 });
		HPRTPrinterHelper.PrintDownloadBitImage((byte) 0);
		printer.expect("1D284C0400303133 33 1D284C0B0030703002023108000100AA 1D284C0B003071300101310800010055 "
				+ "1D284C02003032 1D2A0201 0101FF00000000000000 1D2F00");
	}
}
