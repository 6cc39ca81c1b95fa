/*
 * Stand-in for the device platform's class hp.laserjet.security.services.SecurityActivity, which
 * the device normally provides.
 */
package hp.laserjet.security.services;

import hp.laserjet.GUID;

/**
 * An activity of a security session, known by its ID.
 */
public class SecurityActivity
{
	private final GUID id;

	public SecurityActivity(GUID id)
	{
		this.id = id;
	}

	public GUID getId()
	{
		return id;
	}
}
