package hp.laserjet.security.agent;

import hp.laserjet.GUID;
import hp.laserjet.security.services.AttrValue;
import hp.laserjet.security.services.SecurityActivity;

/**
 * This class contains the information for a security subject, such as session ids and
 * attributes.
 */
public class SecuritySubject
{

	/**
	 * Every public method delegates here without a null check.
	 */
	private ISecuritySubject mSecuritySubject = null;

	/**
	 * AuthCallbackNative passes this handle to native code.
	 */
	public int getHandle()
	{
		return mSecuritySubject.getHandle();
	}

	/**
	 * Private, so only this class can build a SecuritySubject from Java.
	 */
	private SecuritySubject(ISecuritySubject securitySubject)
	{
		mSecuritySubject = securitySubject;
	}

	/**
	 * Leaves the backend null, so every method then throws NullPointerException.
	 */
	private SecuritySubject()
	{

	}

	/**
	 * Gets the session ID. Useful for getting information about the session.
	 * 
	 * @return The session ID as a GUID
	 */
	public GUID getSessionID()
	{
		return mSecuritySubject.getSessionID();
	}

	/**
	 * Gets the current activity ID. Useful for getting information about the activity.
	 * 
	 * @return The activity ID as a GUID
	 */
	public GUID getCurrentActivityID()
	{
		return mSecuritySubject.getCurrentActivityID();
	}

	/**
	 * Sets the result integer. This should be one of the fields of
	 * hp.laserjet.security.agent.AuthResult:
	 * GRANTED
	 * REJECTED
	 * CANCELLED
	 * FAILED
	 * NOT_SET
	 * 
	 * @param result
	 *            The result value.
	 */
	public void setResult(int result)
	{
		// No range check: values outside the AuthResult constants are passed through unchanged.
		mSecuritySubject.setResult(result);
	}

	/**
	 * Gets the result integer.
	 * 
	 * @return The result
	 */
	public int getResult()
	{
		return mSecuritySubject.getResult();
	}

	/**
	 * Sets a string describing the error.
	 * 
	 * @param errorString
	 *            The device firmware can define the format of this.
	 */
	public void setErrorData(String errorString)
	{
		mSecuritySubject.setErrorData(errorString);
	}

	/**
	 * Gets the a string describing the error.
	 * 
	 * @return The error string.
	 */
	public String getErrorData()
	{
		return mSecuritySubject.getErrorData();
	}

	/**
	 * Gets an attribute of the subject.
	 * 
	 * @param name
	 *            The non-null name of the attribute.
	 * @return
	 *         The value of the attribute defined by name.
	 */
	public AttrValue getAttribute(String name)
	{
		return mSecuritySubject.getAttribute(name);
	}

	/**
	 * Sets the attribute defined by the name to the value.
	 * 
	 * @param name
	 *            The non-null name of the attribute to be set.
	 * @param value
	 *            The non-null attribute value.
	 */
	public void setAttribute(String name, AttrValue value)
	{
		mSecuritySubject.setAttribute(name, value);
	}

	/**
	 * Set the attribute on a parent activity.
	 * 
	 * @param activity
	 *            The non-null activity to set the attribute on.
	 * @param name
	 *            The non-null name of the attribute to be set.
	 * @param value
	 *            The non-null attribute value.
	 */
	public void setActivityAttribute(SecurityActivity activity, String name, AttrValue value)
	{
		// Only the activity's ID is forwarded. A null activity throws NullPointerException here.
		mSecuritySubject.setActivityAttribute(activity.getId(), name, value);
	}

	/**
	 * Gets an attribute on a parent activity.
	 * 
	 * @param activity
	 *            The non-null activity to get the attribute from.
	 * @param name
	 *            The non-null name of the attribute to be gotten.
	 * @return
	 *         The attribute value.
	 */
	public AttrValue getActivityAttribute(SecurityActivity activity, String name)
	{
		// A null activity throws NullPointerException before the backend is reached.
		return mSecuritySubject.getActivityAttribute(activity.getId(), name);
	}

}
