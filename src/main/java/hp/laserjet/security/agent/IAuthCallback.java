package hp.laserjet.security.agent;

/**
 * The callback mechanism used for all the asynchronous agent authentication functions.
 */
interface IAuthCallback
{
	/**
	 * Called when authentication is complete.
	 * 
	 * @param subject
	 *            The non-null, completed Security Subject.
	 * @see hp.laserjet.security.agent.SecuritySubject
	 */
	void authDone(SecuritySubject subject);

	/**
	 * Called when the policy has been set.
	 * 
	 * @param subject
	 *            The non-null Security Subject.
	 * @see hp.laserjet.security.agent.SecuritySubject
	 */
	void policyDone(SecuritySubject subject);

	/**
	 * Called when authentication is pending, other events may still arrive though.
	 * 
	 * @param subject
	 *            The non-null Security Subject that is still pending
	 * @see hp.laserjet.security.agent.SecuritySubject
	 */
	void authPending(SecuritySubject subject);
}
