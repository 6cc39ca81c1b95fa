package hp.laserjet.security.agent;

import hp.laserjet.GUID;
import hp.laserjet.security.services.AttrValue;

/**
 * Native implementation of a security subject, backed by a native handle.
 */
class SecuritySubjectNative implements ISecuritySubject
{

	/**
	 * Native handle for this subject. Every call passes it, and the object holds no other state.
	 */
	private int mNativeHandle;

	public int getHandle()
	{
		return mNativeHandle;
	}

	/**
	 * Private, so no other Java class can create an instance.
	 */
	private SecuritySubjectNative(int theHandle)
	{
		mNativeHandle = theHandle;
	}

	/**
	 * Leaves the handle at the Java default of 0.
	 */
	private SecuritySubjectNative()
	{

	}

	/**
	 * Gets the session ID. Useful for getting information about the session.
	 * 
	 * @return The session ID as a GUID
	 */
	public GUID getSessionID()
	{
		return getSessionIDNative(mNativeHandle);
	}

	/**
	 * Gets the current activity ID. Useful for getting information about the activity.
	 * 
	 * @return The activity ID as a GUID
	 */
	public GUID getCurrentActivityID()
	{
		return getCurrentActivityIDNative(mNativeHandle);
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
		// No range check: the value goes to native code as given.
		setResultNative(mNativeHandle, result);
	}

	/**
	 * Gets the result integer.
	 * 
	 * @return The result
	 */
	public int getResult()
	{
		return getResultNative(mNativeHandle);
	}

	/**
	 * Sets a string describing the error.
	 * 
	 * @param errorString
	 *            The device firmware can define the format of this.
	 */
	public void setErrorData(String errorString)
	{
		setErrorDataNative(mNativeHandle, errorString);
	}

	/**
	 * Gets the a string describing the error.
	 * 
	 * @return The error string.
	 */
	public String getErrorData()
	{
		return getErrorDataNative(mNativeHandle);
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
		return getAttributeNative(mNativeHandle, name);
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
		setAttributeNative(mNativeHandle, name, value);
	}

	/**
	 * set the attribute on an activity
	 * 
	 * @param activityId
	 *            The id of the activity.
	 * @param name
	 *            The name of the attribute.
	 * @param value
	 *            The attribute value.
	 */
	public void setActivityAttribute(GUID activityId, String name, AttrValue value)
	{
		// The activity is identified by GUID here. SecuritySubject converts a SecurityActivity to
		// its ID before calling.
		setActivityAttributeNative(mNativeHandle, activityId, name, value);
	}

	/**
	 * get an attribute on an activity.
	 * 
	 * @param activityId
	 *            The id of the activity.
	 * @param name
	 *            The name of the attribute.
	 * @return The attribute value.
	 */
	public AttrValue getActivityAttribute(GUID activityId, String name)
	{
		return getActivityAttributeNative(mNativeHandle, activityId, name);
	}

	/**
	 * All native methods are private. Callers reach them only through the ISecuritySubject methods
	 * above, which always supply mNativeHandle.
	 */
	private native GUID getSessionIDNative(int handle);

	private native GUID getCurrentActivityIDNative(int handle);

	private native void setResultNative(int handle, int result);

	private native int getResultNative(int handle);

	private native void setErrorDataNative(int handle, String errorString);

	private native String getErrorDataNative(int handle);

	private native AttrValue getAttributeNative(int handle, String name);

	private native void setAttributeNative(int handle, String name, AttrValue value);

	private native void setActivityAttributeNative(int handle, GUID activityId, String name,
	        AttrValue value);

	private native AttrValue getActivityAttributeNative(int handle, GUID activityId, String name);

}
