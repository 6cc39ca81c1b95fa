package hp.laserjet.security.agent;

/**
 * The callback mechanism used for all the asynchronous agent authentication functions.
 */
public class AuthCallback
{
	private IAuthCallback mAuthCallback;

	/**
	 * Both constructors are private, so no other Java class can create an instance.
	 */
	private AuthCallback(IAuthCallback callback)
	{
		mAuthCallback = callback;
	}

	/**
	 * Leaves mAuthCallback null, so every method then throws NullPointerException.
	 */
	private AuthCallback()
	{

	}

	/**
	 * Called when authentication is complete.
	 * 
	 * @param subject
	 *            The non-null, completed Security Subject.
	 * @see hp.laserjet.security.agent.SecuritySubject
	 */
	public void authDone(SecuritySubject subject)
	{
		mAuthCallback.authDone(subject);
	}

	/**
	 * Called when authentication is pending, other events may still arrive though.
	 * 
	 * @param subject
	 *            The non-null Security Subject that is still pending
	 * @see hp.laserjet.security.agent.SecuritySubject
	 */
	public void authPending(SecuritySubject subject)
	{
		mAuthCallback.authPending(subject);
	}

	/**
	 * Called when the policy has been set.
	 * 
	 * @param subject
	 *            The non-null Security Subject.
	 * @see hp.laserjet.security.agent.SecuritySubject
	 */
	public void policyDone(SecuritySubject subject)
	{
		mAuthCallback.policyDone(subject);
	}

}
