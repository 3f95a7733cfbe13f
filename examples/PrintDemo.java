// An example of the library used as an app uses it: open a Wi-Fi printer, print a short receipt,
// read the printer's real-time status, cut and close. Each call's result goes on its own line.
// Try it against the stand-in (stubs/StandInPrinter.java) or a printer on the network:
//   java -cp target/classes:$(cat target/cp.txt) examples/PrintDemo.java [host] [port]
import NorneZo.HPRTPrinterHelper;

public class PrintDemo
{
	public static void main(String[] args) throws Exception
	{
		String host = args.length > 0 ? args[0] : "127.0.0.1";
		String port = args.length > 1 ? args[1] : "9100";

		// A Wi-Fi port needs no Android Context.
		new HPRTPrinterHelper(null, "TP805");
		int opened = HPRTPrinterHelper.PortOpen("WiFi," + host + "," + port);
		System.out.println("PortOpen: " + opened);
		if (opened != 0)
		{
			System.out.println("cannot open the printer at " + host + ":" + port);
			System.exit(1);
		}
		System.out.println("Initialize: " + HPRTPrinterHelper.Initialize());
		// align 1 centres; style 0x02 is bold, 0x10 double height, 0x20 double width.
		System.out.println("PrintText: " + HPRTPrinterHelper.PrintText("Receipt No. 42", 1, 0x02 | 0x10 | 0x20, 0));
		System.out.println("PrintText: " + HPRTPrinterHelper.PrintText("Coffee        3.50", 0, 0, 0));
		// CODE128 data starts with its code set ("{B"); width 2, height 80 dots, HRI below, centred.
		System.out.println("PrintBarCode: " + HPRTPrinterHelper.PrintBarCode(HPRTPrinterHelper.BC_CODE128, "{B0042", 2, 80, 2, 1));
		// module 6 dots, error level M (49), centred.
		System.out.println("PrintQRCode: " + HPRTPrinterHelper.PrintQRCode("https://example.com/r/42", 6, 49, 1));
		byte[] status = new byte[1];
		int read = HPRTPrinterHelper.GetRealTimeStatus((byte)HPRTPrinterHelper.PRINTER_REAL_TIME_STATUS_ITEM_PRINTER, status);
		System.out.println("GetRealTimeStatus: " + read + String.format(" status 0x%02X", status[0] & 0xFF));
		// Feed the last lines past the cutter, then cut.
		System.out.println("PrintText: " + HPRTPrinterHelper.PrintText("\n\n\n\n"));
		System.out.println("CutPaper: " + HPRTPrinterHelper.CutPaper(HPRTPrinterHelper.HPRT_PARTIAL_CUT));
		System.out.println("PortClose: " + HPRTPrinterHelper.PortClose());
	}
}
