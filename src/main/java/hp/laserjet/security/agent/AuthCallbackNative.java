package hp.laserjet.security.agent;

/**
 * Native implementation of the authentication callback.
 */
class AuthCallbackNative implements IAuthCallback
{
	/**
	 * Handle of the native callback, passed with the done calls.
	 */
	private int mHandle;

	AuthCallbackNative(int handle)
	{
		mHandle = handle;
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
		// The subject must be non-null. Only its handle reaches native code.
		authDoneNative(mHandle, subject.getHandle());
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
		policyDoneNative(mHandle, subject.getHandle());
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
		// Neither the subject nor mHandle is passed here, unlike authDone and policyDone.
		authPendingNative();
	}

	private native void authDoneNative(int handle, int subjectHandle);

	private native void policyDoneNative(int handle, int subjectHandle);

	private native void authPendingNative();
}
