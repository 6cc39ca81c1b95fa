package hp.laserjet.security.agent;

import hp.laserjet.GUID;

/**
 * This interface is implemented by all agents.
 */
public interface IAgent {
	/**
	 * Gets the name of the agent.
	 * 
	 * @return The name of the agent.
	 */

	public String getName();

	/**
	 * Gets the GUID for the specific agent.
	 * 
	 * @return The GUID of the agent
	 */
	public GUID getID();
}
