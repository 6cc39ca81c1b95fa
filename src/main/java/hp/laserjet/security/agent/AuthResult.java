package hp.laserjet.security.agent;

/**
 * This class describes the Base result for authentication.
 */
public class AuthResult
{
	/**
	 * Authentication was granted.
	 */
	public static final int GRANTED = 0;

	/**
	 * User configurable PERMISSION DENIED.
	 */
	public static final int REJECTED = 1;

	/**
	 * User has cancelled the job/activity.
	 */
	public static final int CANCELLED = 2;

	/**
	 * Used when agent fails for non-user reasons.
	 */
	public static final int FAILED = 3;

	/**
	 * Used when the result of the auth agent is not set
	 */
	public static final int NOT_SET = 4;
}
