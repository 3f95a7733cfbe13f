/*
 * Drives HPRTPrinterHelper's static port API over four transports under Robolectric and checks
 * each one against a far end the test controls: a loopback socket for Wi-Fi, a shadowed RFCOMM
 * socket, a shadowed GATT connection and a shadowed USB connection. Each transport test runs in
 * the same order: open the port, call Initialize, queue the one-byte reply 0x12, read it back
 * through GetRealTimeStatus, check the bytes sent, then close. The port is process-wide static
 * state, so PortType and IsOpened are checked after failed opens as well as good ones.
 * RecordingUsbManager replaces the UsbManager shadow for the whole class so the USB test can reach
 * the connection the helper opened.
 */
package NorneZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import java.io.InputStream;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

// The Wi-Fi, Bluetooth classic, Bluetooth LE and USB ports, and PortOpen's rules.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { PortsTest.RecordingUsbManager.class })
public class PortsTest
{
	private static final String MAC = "00:11:22:33:AA:BB";

	// Keeps the connection that the USB port opens, so the test can be its far end.
	@Implements(UsbManager.class)
	public static class RecordingUsbManager extends ShadowUsbManager
	{
		/**
		 * Set on every openDevice call and never cleared, so it holds the connection from the
		 * latest open; it is static so the test can read it without a shadow instance.
		 */
		static UsbDeviceConnection last;

		@Implementation
		@Override
		protected UsbDeviceConnection openDevice(UsbDevice device)
		{
			// Delegates to the stock shadow and records whatever it returns before handing it to
			// the helper.
			return last = super.openDevice(device);
		}
	}

	// Constructing the helper selects the MPT-II model; the USB test calls this only for that side
	// effect.
	private static HPRTPrinterHelper helper()
	{
		return new HPRTPrinterHelper(RuntimeEnvironment.getApplication(), "MPT-II");
	}

	// readNBytes blocks until exactly n bytes arrive or the stream ends, so if the port sent fewer
	// bytes the hex comparison fails.
	private static String read(InputStream in, int n) throws Exception
	{
		return WiFiPrinter.hex(in.readNBytes(n));
	}

	// Sends the printer real-time status request and asserts that one byte came back; callers
	// queue the reply first so it is waiting when the helper reads.
	private static String status() throws Exception
	{
		byte[] value = new byte[1];
		assertEquals(1, HPRTPrinterHelper.GetRealTimeStatus((byte) HPRTPrinterHelper.PRINTER_REAL_TIME_STATUS_ITEM_PRINTER, value));
		return WiFiPrinter.hex(value);
	}

	@Test
	public void wifiPortOpensSendsReadsAndCloses() throws Exception
	{
		// try-with-resources closes the far end and the port even when an assertion fails.
		try (WiFiPrinter printer = new WiFiPrinter().open("TP805"))
		{
			assertEquals("WiFi", HPRTPrinterHelper.PortType());
			assertTrue(HPRTPrinterHelper.IsOpened());
			HPRTPrinterHelper.Initialize();
			// Nothing is read from the socket between Initialize and status(), so the expect below
			// sees both requests together.
			printer.reply(0x12);
			assertEquals("12", status());
			printer.expect("1B40 100401");
			assertTrue(HPRTPrinterHelper.PortClose());
			assertFalse(HPRTPrinterHelper.IsOpened());
		}
	}

	@Test
	public void malformedPortStringsAndNullDeviceGiveMinusOne() throws Exception
	{
		helper().IsBLEType(false);
		// A Wi-Fi string needs exactly an address and a numeric port; a missing field, an extra
		// field and a non-numeric port each give -1.
		assertEquals(-1, HPRTPrinterHelper.PortOpen("WiFi"));
		assertEquals(-1, HPRTPrinterHelper.PortOpen("WiFi,127.0.0.1"));
		assertEquals(-1, HPRTPrinterHelper.PortOpen("WiFi,127.0.0.1,9100,1"));
		assertEquals(-1, HPRTPrinterHelper.PortOpen("WiFi,127.0.0.1,port"));
		// nothing listens on port 1
		assertEquals(-1, HPRTPrinterHelper.PortOpen("WiFi,127.0.0.1,1"));
		// Failed opens still leave the type at WiFi with the port closed, so PortType reports the
		// type last asked for, not a working port.
		assertEquals("WiFi", HPRTPrinterHelper.PortType());
		assertFalse(HPRTPrinterHelper.IsOpened());
		// An unrecognised type is refused and PortType is left unchanged.
		assertEquals(-1, HPRTPrinterHelper.PortOpen("Serial,COM1"));
		assertEquals("WiFi", HPRTPrinterHelper.PortType());
		// A trailing field or a malformed address fails, yet the type still switches to Bluetooth;
		// the final check shows that a null device fails before the type becomes USB.
		assertEquals(-1, HPRTPrinterHelper.PortOpen("Bluetooth," + MAC + ",x"));
		assertEquals(-1, HPRTPrinterHelper.PortOpen("Bluetooth,not-a-mac"));
		assertEquals(-1, HPRTPrinterHelper.PortOpen((UsbDevice) null));
		assertEquals("Bluetooth", HPRTPrinterHelper.PortType());
	}

	@Test
	public void bluetoothClassicPortOpensSendsReadsAndCloses() throws Exception
	{
		HPRTPrinterHelper helper = helper();
		helper.IsBLEType(false);
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
		// far is the test's end of the RFCOMM socket for the serial-port UUID: what the port
		// writes appears in its sink, and bytes written to its feeder are what the port reads.
		ShadowBluetoothSocket far = shadowOf(device.createRfcommSocketToServiceRecord(
				UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
		assertEquals(0, HPRTPrinterHelper.PortOpen("Bluetooth," + MAC));
		assertEquals("Bluetooth", HPRTPrinterHelper.PortType());
		HPRTPrinterHelper.Initialize();
		// Reads only the two Initialize bytes, leaving the status request for the read after
		// status().
		assertEquals("1B40", read(far.getOutputStreamSink(), 2));
		far.getInputStreamFeeder().write(0x12);
		assertEquals("12", status());
		assertEquals("100401", read(far.getOutputStreamSink(), 3));
		assertTrue(HPRTPrinterHelper.PortClose());
		assertFalse(HPRTPrinterHelper.IsOpened());
	}

	@Test
	public void bluetoothLePortWritesToTheCharacteristicAndReadsNotifications() throws Exception
	{
		HPRTPrinterHelper helper = helper();
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
		BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.randomUUID(),
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.randomUUID(),
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
		service.addCharacteristic(notify);
		service.addCharacteristic(write);
		// Runs when the helper connects: it exposes the service, allows notification on the notify
		// characteristic and reports the connection. The UUIDs are random, so PortOpen has to find
		// the characteristics by their notify and write properties.
		shadowOf(device).setGattConnectionInterceptor(gatt ->
		{
			shadowOf(gatt).addDiscoverableService(service);
			shadowOf(gatt).allowCharacteristicNotification(notify);
			shadowOf(gatt).notifyConnection(MAC);
		});
		// The LE flag is on only for the open and is reset in finally so that a failing open
		// cannot leave later tests in LE mode; the writes below still go over GATT.
		helper.IsBLEType(true);
		try
		{
			assertEquals(0, HPRTPrinterHelper.PortOpen("Bluetooth," + MAC));
		}
		finally
		{
			helper.IsBLEType(false);
		}
		BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
		ShadowBluetoothGatt far = shadowOf(gatt);
		HPRTPrinterHelper.Initialize();
		// getLatestWrittenBytes holds only the last characteristic write, so each expectation is
		// checked right after the call that wrote it.
		assertEquals("1B40", WiFiPrinter.hex(far.getLatestWrittenBytes()));
		// The printer's reply reaches the helper as a notification on the notify characteristic,
		// delivered before status() so the byte is waiting.
		far.getGattCallback().onCharacteristicChanged(gatt, notify, new byte[] { 0x12 });
		assertEquals("12", status());
		assertEquals("100401", WiFiPrinter.hex(far.getLatestWrittenBytes()));
		assertTrue(HPRTPrinterHelper.PortClose());
	}

	private static UsbDevice printerDevice()
	{
		// A printer-class interface with one bulk OUT endpoint (0x01) and one bulk IN endpoint
		// (0x82, direction bit 0x80 set), each with 64-byte packets.
		UsbInterface intf = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
		intf.setEndpoints(new Parcelable[] { new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
				new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0) });
		UsbConfiguration config = new UsbConfiguration(1, "config", 0x80, 50);
		config.setInterfaces(new Parcelable[] { intf });
		return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0483, 0x5720, 0, 0, 0, "maker", "printer", "1.0",
				new UsbConfiguration[] { config }, "SN1", false, false, false, false, false)
				.build(new IUsbSerialReader.Default());
	}

	@Test
	public void usbPortOpensWithPermissionSendsReadsAndCloses() throws Exception
	{
		helper();
		UsbDevice device = printerDevice();
		UsbManager manager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
		shadowOf(manager).addOrUpdateUsbDevice(device, false);
		// Without permission the open fails with -1; the same device then opens once permission is
		// granted.
		assertEquals(-1, HPRTPrinterHelper.PortOpen(device));
		shadowOf(manager).addOrUpdateUsbDevice(device, true);
		assertEquals(0, HPRTPrinterHelper.PortOpen(device));
		assertEquals("USB", HPRTPrinterHelper.PortType());
		// The connection the helper opened, captured by RecordingUsbManager; its outgoing stream
		// holds what the port sent, and writeIncomingData supplies the bulk IN reply.
		ShadowUsbDeviceConnection far = shadowOf(RecordingUsbManager.last);
		HPRTPrinterHelper.Initialize();
		assertEquals("1B40", read(far.getOutgoingDataStream(), 2));
		far.writeIncomingData(new byte[] { 0x12 });
		assertEquals("12", status());
		assertEquals("100401", read(far.getOutgoingDataStream(), 3));
		assertTrue(HPRTPrinterHelper.PortClose());
	}
}
