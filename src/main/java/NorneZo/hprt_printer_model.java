package NorneZo;

import java.nio.charset.StandardCharsets;

/**
 * The printer model table: one row per HPRT_MODEL_* code, looked up by model name.
 * Widths are the printable dots of each model's paper class at 203 dpi (8 dots per mm):
 * 2-inch and 58 mm paper give 384 dots, 3-inch and 80 mm paper give 576, 4-inch labels 832.
 */
public class hprt_printer_model
{
	// name, model code (both its id and its printer class), printable width in dots, dpi
	private static final Object[][] MODELS = {
		{"TP801", HPRTPrinterHelper.HPRT_MODEL_TP801, 576, 203},
		{"TP805", HPRTPrinterHelper.HPRT_MODEL_TP805, 576, 203},
		{"TP806", HPRTPrinterHelper.HPRT_MODEL_TP806, 576, 203},
		{"DT210", HPRTPrinterHelper.HPRT_MODEL_DT210, 384, 203},
		{"PPT2-A", HPRTPrinterHelper.HPRT_MODEL_PPT2_A, 384, 203},
		{"PPT2-UR", HPRTPrinterHelper.HPRT_MODEL_PPT2_UR, 384, 203},
		{"PPTD3", HPRTPrinterHelper.HPRT_MODEL_PPTD3, 576, 203},
		{"MPT-II", HPRTPrinterHelper.HPRT_MODEL_MPT2, 384, 203},
		{"MPT-III", HPRTPrinterHelper.HPRT_MODEL_MPT3, 576, 203},
		{"MLP2", HPRTPrinterHelper.HPRT_MODEL_MLP2, 384, 203},
		{"MPS3", HPRTPrinterHelper.HPRT_MODEL_MPS3, 576, 203},
		{"MPD2", HPRTPrinterHelper.HPRT_MODEL_MPD2, 384, 203},
		{"MPT-E2", HPRTPrinterHelper.HPRT_MODEL_MPT_E2, 384, 203},
		{"MPT8", HPRTPrinterHelper.HPRT_MODEL_MPT8, 576, 203},
		{"PT541", HPRTPrinterHelper.HPRT_MODEL_PT541, 384, 203},
		{"PT562", HPRTPrinterHelper.HPRT_MODEL_PT562, 384, 203},
		{"PT721", HPRTPrinterHelper.HPRT_MODEL_PT721, 576, 203},
		{"LP106B", HPRTPrinterHelper.HPRT_MODEL_LP106B, 832, 203},
		{"LPQ58", HPRTPrinterHelper.HPRT_MODEL_LPQ58, 384, 203},
		{"LPQ80", HPRTPrinterHelper.HPRT_MODEL_LPQ80, 576, 203},
	};
////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Writes the property key of model name into out: an int as 4 bytes little-endian, a string
	// as its bytes. Returns 0, or -1 for an unknown name or key or too small an out, which then
	// leaves the outputs alone.
	public int hprt_printer_model_name_get_property_wrap(String name, int key, int[] type, byte[] out, int outSize, int[] outLen)
	{
		for (Object[] row : MODELS)
		{
			if (!row[0].equals(name))
				continue;
			Object value;
			switch (key)
			{
				case HPRTPrinterHelper.HPRT_MODEL_PROPERTY_KEY_NAME: value = row[0]; break;
				case HPRTPrinterHelper.HPRT_MODEL_PROPERTY_KEY_ID:
				case HPRTPrinterHelper.HPRT_MODEL_PROPERTY_PRINTER_CLASS: value = row[1]; break;
				case HPRTPrinterHelper.HPRT_MODEL_PROPERTY_KEY_WIDTH: value = row[2]; break;
				case HPRTPrinterHelper.HPRT_MODEL_PROPERTY_KEY_DPI: value = row[3]; break;
				default: return -1;
			}
			byte[] bytes;
			if (value instanceof String)
				bytes = ((String) value).getBytes(StandardCharsets.US_ASCII);
			else
			{
				int v = (Integer) value;
				bytes = new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) };
			}
			if (bytes.length > outSize)
				return -1;
			System.arraycopy(bytes, 0, out, 0, bytes.length);
			outLen[0] = bytes.length;
			type[0] = (value instanceof String) ? HPRTPrinterHelper.HPRT_MODEL_PROPERTY_TYPE_STRING : HPRTPrinterHelper.HPRT_MODEL_PROPERTY_TYPE_INT;
			return 0;
		}
		return -1;
	}
}
