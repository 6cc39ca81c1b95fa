/*
 * Stand-in for the device platform's class hp.laserjet.GUID, which the device normally provides.
 */
package hp.laserjet;

import java.util.Arrays;

/**
 * A globally unique identifier, compared by value. Its text form is data1, data2, data3 and each
 * of the 8 bytes, in hex and dash-separated: F49F3038-6B78-11D7-9F-81-00-10-83-78-92-8A.
 */
public class GUID
{
	private final int data1;
	private final short data2;
	private final short data3;
	private final byte[] data4;

	public GUID(int data1, short data2, short data3, byte[] data4)
	{
		this.data1 = data1;
		this.data2 = data2;
		this.data3 = data3;
		this.data4 = data4.clone();
	}

	/**
	 * Parses the text form that toString gives.
	 * 
	 * @param text
	 *            the GUID as text.
	 * @throws APIException
	 *             when the text is not in that form.
	 */
	public GUID(String text) throws APIException
	{
		String[] parts = text.split("-", -1);
		if (parts.length != 11 || parts[0].length() != 8 || parts[1].length() != 4
		        || parts[2].length() != 4)
		{
			throw new APIException("Malformed GUID: " + text);
		}
		try
		{
			data1 = Integer.parseUnsignedInt(parts[0], 16);
			data2 = (short) Integer.parseInt(parts[1], 16);
			data3 = (short) Integer.parseInt(parts[2], 16);
			data4 = new byte[8];
			for (int i = 0; i < 8; i++)
			{
				if (parts[3 + i].length() != 2)
				{
					throw new APIException("Malformed GUID: " + text);
				}
				data4[i] = (byte) Integer.parseInt(parts[3 + i], 16);
			}
		}
		catch (NumberFormatException e)
		{
			throw new APIException("Malformed GUID: " + text);
		}
	}

	public boolean equals(Object other)
	{
		if (!(other instanceof GUID))
		{
			return false;
		}
		GUID guid = (GUID) other;
		return data1 == guid.data1 && data2 == guid.data2 && data3 == guid.data3
		        && Arrays.equals(data4, guid.data4);
	}

	public int hashCode()
	{
		return data1 ^ (data2 << 16) ^ data3 ^ Arrays.hashCode(data4);
	}

	public String toString()
	{
		StringBuilder text = new StringBuilder(String.format("%08X-%04X-%04X", data1, data2, data3));
		for (byte b : data4)
		{
			text.append(String.format("-%02X", b));
		}
		return text.toString();
	}
}
