package hp.laserjet.security.agent;

import hp.laserjet.GUID;

import java.util.Vector;

/**
 * Backend used by AgentMgr to talk to the security component.
 */
interface IAgentMgr {

	void registerAuthAgent(BaseAuthAgent authAgent);

	void removeAuthAgent(BaseAuthAgent authAgent);

	void registerPolicyAgent(BasePolicyAgent agent);

	void removePolicyAgent(BasePolicyAgent agent);

	Vector getAgents();

	/**
	 * AgentMgr's event loop keeps calling this while it returns 0 and stops on any other value.
	 */
	int waitForMessage();

	/**
	 * May return null when no agent has the GUID.
	 */
	IAgent getAgent(GUID guid);
	
}
