package NorneZo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Test far end: a loopback socket that the helper's Wi-Fi port opens, so a test reads exactly
 * what the library sent and feeds the printer's replies.
 */
class WiFiPrinter extends ExternalResource implements AutoCloseable
{
	ServerSocket server;
	Socket peer;

	// Constructs the helper for model and opens its Wi-Fi port to this far end.
	WiFiPrinter open(String model) throws IOException
	{
		new HPRTPrinterHelper(RuntimeEnvironment.getApplication(), model);
		HPRTPrinterHelper.BetweenWriteAndReadDelay = 10;
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		if (HPRTPrinterHelper.PortOpen("WiFi,127.0.0.1," + server.getLocalPort()) != 0)
			throw new IOException("PortOpen failed");
		peer = server.accept();
		peer.setSoTimeout(150);
		return this;
	}

	// As a rule, each test gets a TP805 on an open port.
	@Override
	protected void before() throws IOException
	{
		open("TP805");
	}

	@Override
	protected void after()
	{
		try
		{
			close();
		}
		catch (IOException e)
		{
			throw new java.io.UncheckedIOException(e);
		}
	}

	// Everything sent since the last call, read until the line is quiet.
	byte[] sent() throws IOException
	{
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		InputStream in = peer.getInputStream();
		byte[] buf = new byte[4096];
		try
		{
			int n;
			while ((n = in.read(buf)) > 0)
				all.write(buf, 0, n);
		}
		catch (SocketTimeoutException quiet)
		{
		}
		return all.toByteArray();
	}

	// Asserts that exactly these bytes were sent since the last check.
	void expect(String hex) throws IOException
	{
		org.junit.Assert.assertEquals(hex.replace(" ", ""), hex(sent()));
	}

	static String hex(byte[] b)
	{
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02X", x));
		return s.toString();
	}

	void reply(int... bytes) throws IOException
	{
		byte[] b = new byte[bytes.length];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) bytes[i];
		peer.getOutputStream().write(b);
		peer.getOutputStream().flush();
	}

	@Override
	public void close() throws IOException
	{
		HPRTPrinterHelper.PortClose();
		peer.close();
		server.close();
	}
}
