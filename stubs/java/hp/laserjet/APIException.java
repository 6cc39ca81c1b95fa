/*
 * Stand-in for the device platform's class hp.laserjet.APIException, which the device normally
 * provides.
 */
package hp.laserjet;

/**
 * Thrown by the platform's API calls, such as parsing a malformed GUID.
 */
public class APIException extends Exception
{
	public APIException(String message)
	{
		super(message);
	}
}
