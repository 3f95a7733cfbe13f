package NorneZo;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns a bitmap into the raster command GS v 0 m xL xH yL yH followed by its rows, one bit a
 * pixel, a set bit for a dark pixel.
 */
public class PrinterDataCore
{
	// 0 turns each pixel black or white by a threshold; any other value diffuses the error.
	public byte HalftoneMode = 0;
	// The raster command's m: 0 normal, 1 double width, 2 double height, 3 both.
	public byte ScaleMode = 0;
	// 0 sends the rows as they are; nothing sets another value.
	public byte CompressMode = 0;
////////////////////////////////////////////////////////////////////////////////////////////////////////
	public byte[] PrintDataFormat(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int rowBytes = (width + 7) / 8;
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		// Luminance 0-255, a transparent pixel blended to white.
		int[] grey = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++)
		{
			int c = pixels[i];
			int lum = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
			grey[i] = 255 - Color.alpha(c) * (255 - lum) / 255;
		}

		byte[] data = new byte[8 + rowBytes * height];
		byte[] head = { 0x1D, 0x76, 0x30, ScaleMode, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8) };
		System.arraycopy(head, 0, data, 0, head.length);
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				int i = y * width + x;
				boolean dark = grey[i] < 128;
				if (dark)
					data[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
				if (HalftoneMode != 0)
				{
					// Floyd-Steinberg: the rounding error goes to the pixels not yet visited.
					int error = grey[i] - (dark ? 0 : 255);
					if (x + 1 < width)
						grey[i + 1] += error * 7 / 16;
					if (y + 1 < height)
					{
						if (x > 0)
							grey[i + width - 1] += error * 3 / 16;
						grey[i + width] += error * 5 / 16;
						if (x + 1 < width)
							grey[i + width + 1] += error / 16;
					}
				}
			}
		}
		return data;
	}
}
