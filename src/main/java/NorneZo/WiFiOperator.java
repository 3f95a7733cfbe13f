/*
 * Connects to a printer over TCP and passes bytes through the socket's streams. OpenPort checks
 * the port number, closes any earlier socket and connects within a bounded time, setting a read
 * timeout so ReadData returns 0 instead of blocking. WriteData and ReadData use the streams only
 * while the port is open, and ClosePort drops the socket and both streams.
 */
package NorneZo;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

// The Wi-Fi port: a TCP connection to the printer's host and port. Needs no Context.
public class WiFiOperator implements IPort
{
	/**
	 * Bounds the connect, so a host that does not answer fails after 3 s.
	 */
	private static final int CONNECT_TIMEOUT_MS = 3000;
	private static final int READ_TIMEOUT_MS = 1000;

	private Socket socket = null;
	private InputStream input = null;
	private OutputStream output = null;
////////////////////////////////////////////////////////////////////////////////////////////////////
	public WiFiOperator(Context context, String model)
	{
		// Neither is needed for TCP; context may be null.
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean OpenPort(String host, String port)
	{
		int portNumber;
		if (host == null || port == null)
		{
			return false;
		}
		try
		{
			// Spaces are trimmed: "9100 " parses to 9100, while "abc" fails.
			portNumber = Integer.parseInt(port.trim());
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		if (portNumber < 0 || portNumber > 65535)
		{
			return false;
		}
		// Closes only after the arguments check out, so a bad call leaves an open port as it was.
		ClosePort();
		Socket s = new Socket();
		try
		{
			s.connect(new InetSocketAddress(host.trim(), portNumber), CONNECT_TIMEOUT_MS);
			s.setSoTimeout(READ_TIMEOUT_MS);
			// Small command writes go out at once instead of being held back to coalesce.
			s.setTcpNoDelay(true);
			input = s.getInputStream();
			output = s.getOutputStream();
			// socket is set last, so any failure leaves the port closed.
			socket = s;
			return true;
		}
		catch (IOException | RuntimeException e)
		{
			// Unknown host, refused, or no answer within the connect timeout.
			try
			{
				s.close();
			}
			catch (IOException ignored)
			{
			}
			input = null;
			output = null;
			return false;
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean ClosePort()
	{
		boolean closed = true;
		if (socket != null)
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
				closed = false;
			}
		}
		// Cleared even when close throws, so the port counts as closed either way.
		socket = null;
		input = null;
		output = null;
		return closed;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	public int WriteData(byte[] data, int offset, int length)
	{
		if (output == null || data == null || offset < 0 || length <= 0 || offset + length > data.length)
		{
			return 0;
		}
		try
		{
			output.write(data, offset, length);
			output.flush();
			// write blocks until all bytes are handed to the socket, so the full length is
			// reported.
			return length;
		}
		catch (IOException e)
		{
			return 0;
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	public int ReadData(byte[] buffer, int offset, int length)
	{
		if (input == null)
		{
			return -1;
		}
		if (buffer == null || offset < 0 || length <= 0 || offset + length > buffer.length)
		{
			return 0;
		}
		try
		{
			// The socket's read timeout bounds the wait; -1 means the printer closed the link.
			return input.read(buffer, offset, length);
		}
		catch (SocketTimeoutException e)
		{
			// No data arrived within the 1 s read timeout.
			return 0;
		}
		catch (IOException e)
		{
			// Any other I/O error reports a broken link.
			return -1;
		}
	}
}
