package NorneZo;

// Small array helper shared by the printer helper.
public class PublicFunction
{
////////////////////////////////////////////////////////////////////////////////////////////////////
	// Returns a new array of the first dstLen bytes of dst followed by len bytes of src from
	// srcPos. dst may be null when dstLen is 0.
	public byte[] ArrayCopy(byte[] dst, int dstLen, byte[] src, int srcPos, int len)
	{
		byte[] result = new byte[dstLen + len];
		if (dstLen > 0)
		{
			System.arraycopy(dst, 0, result, 0, dstLen);
		}
		System.arraycopy(src, srcPos, result, dstLen, len);
		return result;
	}
}
