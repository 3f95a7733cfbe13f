package NorneZo;

import android.hardware.usb.UsbDevice;

// A printer connection: Bluetooth, Wi-Fi or USB, opened by the OpenPort form that fits it.
// An OpenPort form that does not fit a port returns false.
public interface IPort
{
	// Opens a port named by one string (a Bluetooth address).
	default boolean OpenPort(String address)
	{
		return false;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// Opens a port named by two strings (host and port number).
	default boolean OpenPort(String host, String port)
	{
		return false;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// Opens a USB device.
	default boolean OpenPort(UsbDevice device)
	{
		return false;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// True when the port closed cleanly or was not open; false when closing reported an error
	// (the connection is dropped all the same).
	boolean ClosePort();
////////////////////////////////////////////////////////////////////////////////////////////////////
	// The Write forms return the count written, 0 when nothing could be written.
	default int WriteData(byte[] data)
	{
		return WriteData(data, 0, data == null ? 0 : data.length);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	default int WriteData(byte[] data, int length)
	{
		return WriteData(data, 0, length);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	int WriteData(byte[] data, int offset, int length);
////////////////////////////////////////////////////////////////////////////////////////////////////
	// The Read forms return the count read, 0 when nothing arrives within the read timeout,
	// -1 when the port is closed or broken.
	default int ReadData(byte[] buffer)
	{
		return ReadData(buffer, 0, buffer == null ? 0 : buffer.length);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	int ReadData(byte[] buffer, int offset, int length);
}
