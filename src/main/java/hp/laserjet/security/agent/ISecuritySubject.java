/*
 * Declares what a security subject backend offers: session and activity IDs, the result code,
 * error text, subject and per-activity attributes, and its handle.
 */
package hp.laserjet.security.agent;

import hp.laserjet.GUID;
import hp.laserjet.security.services.AttrValue;

interface ISecuritySubject
{
	GUID getSessionID();

	GUID getCurrentActivityID();

	void setResult(int result);

	int getResult();

	void setErrorData(String errorString);

	String getErrorData();

	AttrValue getAttribute(String name);

	void setAttribute(String name, AttrValue value);

	int getHandle();

	void setActivityAttribute(GUID guid, String attrName, AttrValue value);

	AttrValue getActivityAttribute(GUID guid, String attrName);
}
