/*
 * Stand-in for the device platform's class hp.laserjet.GUIDGenerator, which the device normally
 * provides.
 */
package hp.laserjet;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Makes new GUIDs.
 */
public class GUIDGenerator
{
	/**
	 * @return a new random GUID on each call.
	 */
	public static GUID getGUID()
	{
		UUID uuid = UUID.randomUUID();
		long high = uuid.getMostSignificantBits();
		byte[] low = ByteBuffer.allocate(8).putLong(uuid.getLeastSignificantBits()).array();
		return new GUID((int) (high >>> 32), (short) (high >>> 16), (short) high, low);
	}
}
