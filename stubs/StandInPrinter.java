// A stand-in that plays a network receipt printer for the example and for manual tries; it is not a
// printer and prints nothing. It listens on 127.0.0.1 (port 9100 unless given), serves one
// connection at a time, writes each chunk it receives as one line of hex on standard output, and
// answers each real-time status request (DLE EOT n: 10 04 n) with 0x12, online with paper.
// Run: java stubs/StandInPrinter.java [port]
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class StandInPrinter
{
	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
		try (ServerSocket server = new ServerSocket())
		{
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
			System.err.println("stand-in printer listening on 127.0.0.1:" + server.getLocalPort());
			while (true)
			{
				try (Socket client = server.accept())
				{
					System.err.println("connection from " + client.getRemoteSocketAddress());
					serve(client);
				}
				catch (Exception e)
				{
					System.err.println("connection ended: " + e);
				}
				System.err.println("connection closed");
			}
		}
	}

	static void serve(Socket client) throws Exception
	{
		InputStream in = client.getInputStream();
		OutputStream out = client.getOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = in.read(chunk)) > 0)
		{
			StringBuilder hex = new StringBuilder();
			int requests = 0;
			for (int i = 0; i < n; i++)
			{
				hex.append(i == 0 ? "" : " ").append(String.format("%02X", chunk[i]));
				if (i + 2 < n && chunk[i] == 0x10 && chunk[i + 1] == 0x04)
					requests++;
			}
			System.out.println(hex);
			System.out.flush();
			for (int i = 0; i < requests; i++)
				out.write(0x12);
			out.flush();
		}
	}
}
