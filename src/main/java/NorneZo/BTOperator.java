/*
 * Opens a Bluetooth link to a printer and moves bytes over it through the IPort calls. OpenPort
 * chooses, by the flag IsBLEType last set, between a classic RFCOMM socket and an LE GATT
 * connection. On the classic side the socket's streams carry writes and reads directly. On the LE
 * side OpenPort waits on latches that the GATT callback counts down, writes go out in pieces each
 * awaited on a semaphore, and notifications are appended to a shared receive buffer that ReadData
 * drains under a lock. ClosePort tears down whichever link is up and wakes any waiting reader, and
 * OpenPort calls it first, so only one link exists at a time.
 */
package NorneZo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

// The Bluetooth port: an RFCOMM serial socket by default, or a GATT link after IsBLEType(true).
public class BTOperator implements IPort
{
	/**
	 * The standard Serial Port Profile UUID, used to ask the device for its RFCOMM serial channel.
	 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * The Client Characteristic Configuration descriptor; writing the enable value to it turns on
	 * notifications for its characteristic at the peer.
	 */
	private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
	/**
	 * How long ReadData waits for bytes on either link before returning 0.
	 */
	private static final int READ_TIMEOUT_MS = 1000;
	/**
	 * Sleep between checks of available() while a classic read waits.
	 */
	private static final int POLL_MS = 10;
	// Bounds each LE wait: connection, service discovery, descriptor write.
	private static final int CONNECT_TIMEOUT_MS = 10000;
	// Bounds the wait for one LE write to be acknowledged.
	private static final int WRITE_TIMEOUT_MS = 2000;
	// The payload of one LE write at the default MTU.
	private static final int BLE_CHUNK = 20;

	/**
	 * Used to reach the Bluetooth service and to connect GATT; when null, the adapter lookup falls
	 * back to the default adapter.
	 */
	private final Context context;
	/**
	 * Read only by OpenPort, so changing it has no effect on a link already open.
	 */
	private boolean ble = false;

	// Classic link.
	private BluetoothSocket socket = null;
	/**
	 * Non-null only while a classic link is open; WriteData and ReadData test these to choose the
	 * classic path before the LE one.
	 */
	private InputStream input = null;
	private OutputStream output = null;

	// LE link. The callback runs on a Bluetooth thread, hence the volatile fields and the lock.
	private volatile BluetoothGatt gatt = null;
	/**
	 * Set last in openLe, after discovery and notification setup, so WriteData sees no LE target
	 * until the link is ready.
	 */
	private BluetoothGattCharacteristic writeCharacteristic = null;
	/**
	 * True between a successful connect callback and a disconnect or failed discovery; the write
	 * and read loops stop as soon as it drops.
	 */
	private volatile boolean linkUp = false;
	/**
	 * Each latch is made fresh for its wait and counted down by the callback, or by a lost link,
	 * so a wait on a dead connection ends before its timeout.
	 */
	private volatile CountDownLatch connectLatch = null;
	private volatile CountDownLatch discoverLatch = null;
	private volatile CountDownLatch descriptorLatch = null;
	/**
	 * Gains one permit per acknowledged LE write; drained before each piece so a stale permit
	 * cannot release the next wait.
	 */
	private final Semaphore writeDone = new Semaphore(0);
	/**
	 * Status of the last acknowledged write, checked after each permit is taken.
	 */
	private volatile int writeStatus = BluetoothGatt.GATT_SUCCESS;
	/**
	 * Guards rxBuffer and rxCount and is the monitor that readers wait on for new notification
	 * bytes.
	 */
	private final Object rxLock = new Object();
	/**
	 * Holds rxCount unread bytes starting at index 0; grows when notifications outpace reads.
	 */
	private byte[] rxBuffer = new byte[256];
	private int rxCount = 0;
////////////////////////////////////////////////////////////////////////////////////////////////////
	public BTOperator(Context context, String model)
	{
		this.context = context;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	public void IsBLEType(boolean ble)
	{
		// Chooses the link for the next OpenPort.
		this.ble = ble;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean OpenPort(String address)
	{
		if (address == null)
		{
			return false;
		}
		// Drops any link already open, classic or LE, so a second OpenPort replaces the first
		// instead of leaving it connected.
		ClosePort();
		BluetoothAdapter adapter = getAdapter();
		if (adapter == null)
		{
			return false;
		}
		BluetoothDevice device;
		try
		{
			// getRemoteDevice throws IllegalArgumentException for a malformed address; surrounding
			// spaces are trimmed first.
			device = adapter.getRemoteDevice(address.trim());
		}
		catch (IllegalArgumentException e)
		{
			return false;
		}
		try
		{
			// Each open path returns false on its own failures; a missing permission escapes as
			// SecurityException and is handled here, closing whatever half-open link remains.
			return ble ? openLe(device) : openClassic(device);
		}
		catch (SecurityException e)
		{
			// The app lacks the Bluetooth connect permission.
			ClosePort();
			return false;
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	private BluetoothAdapter getAdapter()
	{
		// Prefers the adapter from the system BluetoothManager and falls back to the static
		// default when there is no Context or the lookup yields none; null means there is no
		// adapter to use.
		BluetoothAdapter adapter = null;
		if (context != null)
		{
			Object service = context.getSystemService(Context.BLUETOOTH_SERVICE);
			if (service instanceof BluetoothManager)
			{
				adapter = ((BluetoothManager) service).getAdapter();
			}
		}
		if (adapter == null)
		{
			adapter = BluetoothAdapter.getDefaultAdapter();
		}
		return adapter;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	private boolean openClassic(BluetoothDevice device)
	{
		BluetoothSocket s = null;
		try
		{
			// connect() blocks until the socket links or fails; the streams are kept only after it
			// succeeds.
			s = device.createRfcommSocketToServiceRecord(SPP_UUID);
			s.connect();
			input = s.getInputStream();
			output = s.getOutputStream();
			// socket is assigned last, so a failure part way leaves the port closed.
			socket = s;
			return true;
		}
		catch (IOException e)
		{
			// The half-made socket is closed here because socket was never set and ClosePort would
			// not see it.
			if (s != null)
			{
				try
				{
					s.close();
				}
				catch (IOException ignored)
				{
				}
			}
			input = null;
			output = null;
			return false;
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	private boolean openLe(BluetoothDevice device)
	{
		// Latches and state are reset before connectGatt, since the callback can run on another
		// thread as soon as the connection starts.
		connectLatch = new CountDownLatch(1);
		discoverLatch = new CountDownLatch(1);
		linkUp = false;
		// Clears permits and bytes left over from an earlier LE session.
		writeDone.drainPermits();
		synchronized (rxLock)
		{
			rxCount = 0;
		}
		// autoConnect false asks for a direct connection attempt, whose outcome the callback
		// reports through connectLatch.
		BluetoothGatt g = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
		if (g == null)
		{
			return false;
		}
		// Stored before waiting so ClosePort on a failure path disconnects and closes this GATT.
		gatt = g;
		try
		{
			// Fails when no state change arrives within 10 s, or when the change that did arrive
			// was not a successful connect.
			if (!connectLatch.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS) || !linkUp)
			{
				ClosePort();
				return false;
			}
			// Discovery must both start and finish; onServicesDiscovered clears linkUp on a failed
			// status, and a disconnect counts the latch down with linkUp false.
			if (!g.discoverServices() || !discoverLatch.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS) || !linkUp)
			{
				ClosePort();
				return false;
			}
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			ClosePort();
			return false;
		}
		// The first characteristic that takes writes carries the data out; the first one that
		// notifies brings the replies in.
		BluetoothGattCharacteristic writable = null;
		BluetoothGattCharacteristic notifying = null;
		// Scans every service in order; e.g. if a service has characteristic A that notifies and B
		// that takes writes without response, B carries data, A brings replies, and any later
		// writable one is ignored.
		for (BluetoothGattService service : g.getServices())
		{
			for (BluetoothGattCharacteristic c : service.getCharacteristics())
			{
				int properties = c.getProperties();
				if (writable == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0)
				{
					writable = c;
				}
				if (notifying == null && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
				{
					notifying = c;
				}
			}
		}
		// Without a writable characteristic nothing can reach the printer, so the link is dropped.
		if (writable == null)
		{
			ClosePort();
			return false;
		}
		if (notifying != null)
		{
			// Done before writeCharacteristic is set, so no data write can start while the
			// descriptor write is under way.
			enableNotification(g, notifying);
		}
		writeCharacteristic = writable;
		return true;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	private void enableNotification(BluetoothGatt g, BluetoothGattCharacteristic c)
	{
		// A port without notifications still writes, so failures here are not fatal.
		if (!g.setCharacteristicNotification(c, true))
		{
			return;
		}
		// The peer is told to notify through this descriptor; when the characteristic lacks it,
		// only the local registration above is made.
		BluetoothGattDescriptor cccd = c.getDescriptor(CCCD_UUID);
		if (cccd == null)
		{
			return;
		}
		// Created before the write starts, so onDescriptorWrite finds it.
		descriptorLatch = new CountDownLatch(1);
		boolean started;
		// Android 13 added a writeDescriptor form that takes the value and returns a status code,
		// 0 meaning success; older versions set the value on the descriptor and return a boolean.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			started = g.writeDescriptor(cccd, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == 0;
		}
		else
		{
			cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			started = g.writeDescriptor(cccd);
		}
		if (started)
		{
			// One GATT operation at a time: let the descriptor write finish before data goes out.
			try
			{
				// A timeout or interrupt leaves the port open; enableNotification returns either
				// way.
				descriptorLatch.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean ClosePort()
	{
		// Both links are torn down unconditionally; the result reports only whether closing threw.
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
		socket = null;
		input = null;
		output = null;

		// gatt is cleared before disconnect, so WriteData and ReadData, which test it, stop using
		// the link at once.
		BluetoothGatt g = gatt;
		gatt = null;
		linkUp = false;
		writeCharacteristic = null;
		if (g != null)
		{
			try
			{
				g.disconnect();
				g.close();
			}
			catch (SecurityException e)
			{
				closed = false;
			}
		}
		// Wake a reader waiting for a notification.
		synchronized (rxLock)
		{
			// After close the callback may not report the disconnect, so waiting readers are woken
			// directly and then see linkUp false.
			rxLock.notifyAll();
		}
		return closed;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	public int WriteData(byte[] data, int offset, int length)
	{
		// Rejects a bad range up front, e.g. offset 4 and length 8 on a 10-byte array, returning 0
		// instead of throwing.
		if (data == null || offset < 0 || length <= 0 || offset + length > data.length)
		{
			return 0;
		}
		// The classic stream is tried first; the LE path is reached only when no classic link is
		// open.
		if (output != null)
		{
			try
			{
				output.write(data, offset, length);
				output.flush();
				// write blocks until the stream has taken every byte, so the whole length is
				// reported.
				return length;
			}
			catch (IOException e)
			{
				return 0;
			}
		}
		if (gatt != null && writeCharacteristic != null)
		{
			return writeLe(data, offset, length);
		}
		return 0;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	private int writeLe(byte[] data, int offset, int length)
	{
		BluetoothGatt g = gatt;
		BluetoothGattCharacteristic c = writeCharacteristic;
		// Write without response is used when the characteristic offers it, otherwise a write with
		// response.
		int writeType = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
				? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
				: BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
		int sent = 0;
		while (sent < length && linkUp)
		{
			// Pieces of at most 20 bytes: 45 bytes go as 20, 20 and 5.
			int n = Math.min(BLE_CHUNK, length - sent);
			// A fresh array for each piece, since the value is handed to the stack.
			byte[] piece = new byte[n];
			System.arraycopy(data, offset + sent, piece, 0, n);
			writeDone.drainPermits();
			boolean started;
			try
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				{
					started = g.writeCharacteristic(c, piece, writeType) == 0;
				}
				else
				{
					c.setWriteType(writeType);
					c.setValue(piece);
					started = g.writeCharacteristic(c);
				}
				// The next piece may go only after the stack reports this one written.
				if (!started || !writeDone.tryAcquire(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
						|| writeStatus != BluetoothGatt.GATT_SUCCESS || !linkUp)
				{
					// Stops on a refused start, no acknowledgement within 2 s, a failed status or
					// a dropped link.
					break;
				}
			}
			catch (SecurityException e)
			{
				break;
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				break;
			}
			// Only acknowledged pieces add to sent, so when the third piece of 45 bytes fails the
			// result is 40.
			sent += n;
		}
		// May be less than length; WriteData passes this partial count on.
		return sent;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	public int ReadData(byte[] buffer, int offset, int length)
	{
		// -1 when neither link is open, checked before the arguments so a closed port reports as
		// closed.
		if (input == null && gatt == null)
		{
			return -1;
		}
		if (buffer == null || offset < 0 || length <= 0 || offset + length > buffer.length)
		{
			return 0;
		}
		try
		{
			// Classic first, as in WriteData.
			return input != null ? readClassic(buffer, offset, length) : readLe(buffer, offset, length);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			return 0;
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	private int readClassic(byte[] buffer, int offset, int length) throws InterruptedException
	{
		// A socket stream has no read timeout, so wait for bytes to be available first.
		InputStream in = input;
		// One deadline for the whole wait, so the call returns 0 after about 1 s of silence.
		long deadline = System.currentTimeMillis() + READ_TIMEOUT_MS;
		try
		{
			int available;
			while ((available = in.available()) <= 0)
			{
				if (System.currentTimeMillis() >= deadline)
				{
					return 0;
				}
				Thread.sleep(POLL_MS);
				// ClosePort on another thread nulls input; this ends the wait as a closed port
				// rather than a timeout.
				if (input == null)
				{
					return -1;
				}
			}
			// Reading no more than is available keeps read from blocking; e.g. 5 bytes available
			// with length 64 returns 5.
			return in.read(buffer, offset, Math.min(available, length));
		}
		catch (IOException e)
		{
			// An I/O error, including a stream closed underneath, reports the port as broken.
			return -1;
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	private int readLe(byte[] buffer, int offset, int length) throws InterruptedException
	{
		// The deadline is fixed once, so wakeups that bring no bytes do not extend the total wait.
		long deadline = System.currentTimeMillis() + READ_TIMEOUT_MS;
		synchronized (rxLock)
		{
			// Loops because notifyAll also comes from ClosePort and from disconnects, which add no
			// bytes.
			while (rxCount == 0)
			{
				// Checked only while the buffer is empty, so bytes already received are still
				// returned after the link drops; with nothing buffered a dropped link returns -1.
				if (!linkUp)
				{
					return -1;
				}
				long left = deadline - System.currentTimeMillis();
				if (left <= 0)
				{
					return 0;
				}
				rxLock.wait(left);
			}
			int n = Math.min(rxCount, length);
			System.arraycopy(rxBuffer, 0, buffer, offset, n);
			// Shifts the unread rest to the front; e.g. 30 buffered and length 20: 20 copied out,
			// 10 moved to index 0, rxCount 10.
			System.arraycopy(rxBuffer, n, rxBuffer, 0, rxCount - n);
			rxCount -= n;
			return n;
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	private void received(byte[] value)
	{
		// An empty notification carries nothing and would only wake readers.
		if (value == null || value.length == 0)
		{
			return;
		}
		synchronized (rxLock)
		{
			if (rxCount + value.length > rxBuffer.length)
			{
				// Grows to double the size or to the exact need, whichever is larger: 250 held
				// plus 20 arriving in 256 gives 512.
				byte[] bigger = new byte[Math.max(rxBuffer.length * 2, rxCount + value.length)];
				System.arraycopy(rxBuffer, 0, bigger, 0, rxCount);
				rxBuffer = bigger;
			}
			System.arraycopy(value, 0, rxBuffer, rxCount, value.length);
			rxCount += value.length;
			// Wakes readers blocked in readLe.
			rxLock.notifyAll();
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	private final BluetoothGattCallback callback = new BluetoothGattCallback()
	{
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState)
		{
			// Every state change sets linkUp; only a successful change to connected makes it true.
			linkUp = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED;
			// Counted down on the first change, success or not, so openLe stops waiting and
			// inspects linkUp.
			CountDownLatch latch = connectLatch;
			if (latch != null)
			{
				latch.countDown();
			}
			if (!linkUp)
			{
				// A lost link ends every wait at once.
				countDown(discoverLatch);
				countDown(descriptorLatch);
				// One permit frees a writer waiting in writeLe, which then sees linkUp false and
				// stops.
				writeDone.release();
				synchronized (rxLock)
				{
					rxLock.notifyAll();
				}
			}
		}
////////////////////////////////////////////////////////////////////////////////////////////////////
		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status)
		{
			// A failed discovery reads as a lost link to openLe.
			if (status != BluetoothGatt.GATT_SUCCESS)
			{
				linkUp = false;
			}
			countDown(discoverLatch);
		}
////////////////////////////////////////////////////////////////////////////////////////////////////
		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status)
		{
			// The status is not checked; the latch only holds data writes back until this write
			// completes.
			countDown(descriptorLatch);
		}
////////////////////////////////////////////////////////////////////////////////////////////////////
		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status)
		{
			// Status is stored before the permit, so writeLe reads this piece's status after
			// acquiring.
			writeStatus = status;
			writeDone.release();
		}
////////////////////////////////////////////////////////////////////////////////////////////////////
		// Android 13 and later call this form.
		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value)
		{
			// Appends the notification bytes to the receive buffer for readLe.
			received(value);
		}
////////////////////////////////////////////////////////////////////////////////////////////////////
		// Older versions call this form, with the value in the characteristic.
		@Override
		@SuppressWarnings("deprecation")
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic)
		{
			// Feeds the same buffer as the form above.
			received(characteristic.getValue());
		}
	};
////////////////////////////////////////////////////////////////////////////////////////////////////
	private static void countDown(CountDownLatch latch)
	{
		// Tolerates null because a latch is made only when its wait starts; descriptorLatch stays
		// null when no notification was set up.
		if (latch != null)
		{
			latch.countDown();
		}
	}
}
