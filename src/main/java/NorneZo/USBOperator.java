/*
 * Opens a USB printer through the Android USB manager and sends and reads bytes with bulk
 * transfers. OpenPort picks the first interface that has a bulk OUT endpoint and claims it; when
 * that interface also has a bulk IN endpoint, it prepares a UsbRequest and a single reader thread.
 * Writes go straight through bulkTransfer in bounded chunks. Reads hand a queued request to the
 * reader thread and wait at most a second, keeping an unfinished request for the next call and
 * surplus bytes for later reads. ClosePort cancels the request, stops the thread and releases the
 * interface.
 */
package NorneZo;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// The USB port: bulk transfers to the first interface of the device that has a bulk OUT endpoint.
public class USBOperator implements IPort
{
	/**
	 * Bounds each bulk OUT transfer.
	 */
	private static final int WRITE_TIMEOUT_MS = 3000;
	/**
	 * How long ReadData, and ClosePort for a cancelled read, wait on the reader thread.
	 */
	private static final int READ_TIMEOUT_MS = 1000;
	// The largest bulk transfer older Android versions accept at once.
	private static final int MAX_TRANSFER = 16384;

	/**
	 * Needed to reach the USB manager; OpenPort fails when it is null.
	 */
	private final Context context;
	/**
	 * Non-null only while the port is open; every call tests it first.
	 */
	private UsbDeviceConnection connection = null;
	private UsbInterface usbInterface = null;
	private UsbEndpoint outEndpoint = null;

	// Reads go through a UsbRequest on the IN endpoint. A request that is still waiting when
	// ReadData gives up stays queued, and its bytes are returned by the next ReadData.
	private UsbRequest inRequest = null;
	private ExecutorService reader = null;
	/**
	 * The read in flight on the reader thread, kept across ReadData calls until it finishes.
	 */
	private Future<byte[]> pendingRead = null;
	/**
	 * Bytes received beyond what a caller asked for, served before any new transfer.
	 */
	private byte[] leftover = null;
////////////////////////////////////////////////////////////////////////////////////////////////////
	public USBOperator(Context context, String model)
	{
		this.context = context;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean OpenPort(UsbDevice device)
	{
		if (device == null || context == null)
		{
			return false;
		}
		// Closes any port already open so its interface and thread are released before a new one
		// is claimed.
		ClosePort();
		Object service = context.getSystemService(Context.USB_SERVICE);
		if (!(service instanceof UsbManager))
		{
			return false;
		}
		UsbManager manager = (UsbManager) service;
		// Permission is the app's business; without it the port stays closed.
		if (!manager.hasPermission(device))
		{
			return false;
		}
		UsbInterface found = null;
		UsbEndpoint out = null;
		UsbEndpoint in = null;
		// Stops at the first interface with a bulk OUT endpoint; in and out are reset for each
		// interface, so in comes from that same interface.
		for (int i = 0; i < device.getInterfaceCount() && found == null; i++)
		{
			UsbInterface intf = device.getInterface(i);
			out = null;
			in = null;
			for (int e = 0; e < intf.getEndpointCount(); e++)
			{
				UsbEndpoint endpoint = intf.getEndpoint(e);
				if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
				{
					continue;
				}
				// The first bulk endpoint of each direction wins; later ones are ignored.
				if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT && out == null)
				{
					out = endpoint;
				}
				else if (endpoint.getDirection() == UsbConstants.USB_DIR_IN && in == null)
				{
					in = endpoint;
				}
			}
			if (out != null)
			{
				found = intf;
			}
		}
		if (found == null)
		{
			return false;
		}
		UsbDeviceConnection conn = manager.openDevice(device);
		if (conn == null)
		{
			return false;
		}
		// force true lets the claim detach a kernel driver that holds the interface.
		if (!conn.claimInterface(found, true))
		{
			// The connection is closed here because the fields are not yet set and ClosePort would
			// not see it.
			conn.close();
			return false;
		}
		connection = conn;
		usbInterface = found;
		outEndpoint = out;
		if (in != null)
		{
			UsbRequest request = new UsbRequest();
			// Without an initialized request the port still writes, and ReadData returns -1.
			if (request.initialize(conn, in))
			{
				inRequest = request;
				// A daemon thread, so a read blocked in requestWait does not keep the process
				// alive.
				reader = Executors.newSingleThreadExecutor(r ->
				{
					Thread t = new Thread(r, "USBOperator-read");
					t.setDaemon(true);
					return t;
				});
			}
			else
			{
				request.close();
			}
		}
		return true;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean ClosePort()
	{
		// A closed port closes cleanly; the other fields are set only when connection is.
		if (connection == null)
		{
			return true;
		}
		if (inRequest != null)
		{
			// A cancelled request comes back through requestWait; give the reader a moment for it
			// before the request is freed.
			if (inRequest.cancel() && pendingRead != null)
			{
				try
				{
					pendingRead.get(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
				}
				catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
				}
				catch (ExecutionException | TimeoutException | RuntimeException e)
				{
				}
			}
			inRequest.close();
		}
		if (reader != null)
		{
			// Interrupts the reader thread and refuses further tasks.
			reader.shutdownNow();
		}
		// The result reports only whether the interface was released.
		boolean released = connection.releaseInterface(usbInterface);
		connection.close();
		connection = null;
		usbInterface = null;
		outEndpoint = null;
		inRequest = null;
		reader = null;
		pendingRead = null;
		leftover = null;
		return released;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	public int WriteData(byte[] data, int offset, int length)
	{
		if (connection == null || data == null || offset < 0 || length <= 0 || offset + length > data.length)
		{
			return 0;
		}
		int sent = 0;
		while (sent < length)
		{
			// Each transfer is at most 16384 bytes; e.g. 40000 bytes go as 16384, 16384 and 7232.
			int n = connection.bulkTransfer(outEndpoint, data, offset + sent, Math.min(MAX_TRANSFER, length - sent), WRITE_TIMEOUT_MS);
			if (n <= 0)
			{
				// A timeout or error ends the loop, and the count sent so far is returned.
				break;
			}
			sent += n;
		}
		return sent;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	public int ReadData(byte[] buffer, int offset, int length)
	{
		// A device without a bulk IN endpoint cannot answer.
		if (connection == null || inRequest == null)
		{
			return -1;
		}
		if (buffer == null || offset < 0 || length <= 0 || offset + length > buffer.length)
		{
			return 0;
		}
		// Surplus from an earlier transfer is served without touching USB.
		if (leftover != null)
		{
			return takeLeftover(buffer, offset, length);
		}
		if (pendingRead == null)
		{
			// A new request starts only when none is in flight; a timed-out one is awaited again,
			// so its size is the length of the call that started it.
			pendingRead = reader.submit(new RequestRead(connection, inRequest, length));
		}
		byte[] data;
		try
		{
			data = pendingRead.get(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
		}
		catch (TimeoutException e)
		{
			// The request stays in pendingRead and is awaited by the next ReadData.
			return 0;
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			return 0;
		}
		catch (ExecutionException | RuntimeException e)
		{
			// Cleared so the next call starts a new request.
			pendingRead = null;
			return -1;
		}
		pendingRead = null;
		if (data == null)
		{
			// null from RequestRead means queue failed or requestWait returned another request;
			// reported as broken.
			return -1;
		}
		// The whole transfer becomes leftover; takeLeftover hands out up to length and keeps the
		// rest.
		leftover = data;
		return takeLeftover(buffer, offset, length);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	private int takeLeftover(byte[] buffer, int offset, int length)
	{
		// e.g. 10 leftover bytes and length 4: 4 copied, 6 kept; length 12: 10 copied and leftover
		// cleared.
		int n = Math.min(length, leftover.length);
		System.arraycopy(leftover, 0, buffer, offset, n);
		if (n < leftover.length)
		{
			byte[] rest = new byte[leftover.length - n];
			System.arraycopy(leftover, n, rest, 0, rest.length);
			leftover = rest;
		}
		else
		{
			leftover = null;
		}
		return n;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// One queued IN transfer, run on the reader thread. Returns the bytes received, or null when
	// the request failed or was cancelled.
	private static final class RequestRead implements Callable<byte[]>
	{
		private final UsbDeviceConnection connection;
		private final UsbRequest request;
		private final int size;

		RequestRead(UsbDeviceConnection connection, UsbRequest request, int size)
		{
			this.connection = connection;
			this.request = request;
			this.size = size;
		}
////////////////////////////////////////////////////////////////////////////////////////////////////
		public byte[] call()
		{
			// Sized to the caller's length, so one transfer returns at most that many bytes.
			ByteBuffer data = ByteBuffer.allocate(size);
			if (!request.queue(data))
			{
				return null;
			}
			// Blocks until a request on this connection completes or a cancelled one comes back.
			UsbRequest done = connection.requestWait();
			// Any other request, or null, counts as a failed read.
			if (done != request)
			{
				return null;
			}
			// The buffer's position has moved by the count received.
			data.flip();
			byte[] result = new byte[data.remaining()];
			data.get(result);
			return result;
		}
	}
}
