/*
 * Stand-in for the device platform's class hp.laserjet.security.services.AttrValue, which the
 * device normally provides.
 */
package hp.laserjet.security.services;

/**
 * The value of a security attribute.
 */
public class AttrValue
{
	private final String value;

	public AttrValue(String value)
	{
		this.value = value;
	}

	public String toString()
	{
		return value;
	}
}
