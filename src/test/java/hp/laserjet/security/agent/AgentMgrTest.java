/*
 * Checks that an agent registered through AgentMgr can be found by its ID only as its own kind, is
 * listed, and is named in the device's agent list, and that unregistering undoes all three.
 * getAgent is checked against three kinds of GUID: one registered here, the device's own agent,
 * and one no one knows. Device state is static and shared by every test, so each test makes new
 * agents with new GUIDs.
 */
package hp.laserjet.security.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hp.laserjet.GUID;
import hp.laserjet.GUIDGenerator;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * Jobs 2 to 6: agents registered through AgentMgr, looked up and listed from the device's XML.
 */
class AgentMgrTest
{
	/**
	 * Only registration and lookup are tested, so these agents are never asked to authenticate or
	 * set a policy.
	 */
	static class AuthAgent extends BaseAuthAgent
	{
		AuthAgent(String name)
		{
			super(name);
		}

		public void requestAuthentication(SecuritySubject subject, AuthCallback cb)
		{
		}

		public void cancelAuthenticationRequest()
		{
		}
	}

	static class PolicyAgent extends BasePolicyAgent
	{
		PolicyAgent(String name)
		{
			super(name);
		}

		public void setPolicy(SecuritySubject subject, AuthCallback cb)
		{
		}
	}

	@Test
	void authAgentIsKnownUntilUnregistered()
	{
		// The ampersand must survive the device's agent XML, where Device.escape writes it as
		// &amp;.
		AuthAgent agent = new AuthAgent("Badge & PIN");
		AgentMgr.registerAuthAgent(agent);
		assertSame(agent, AgentMgr.getAuthAgent(agent.getID()));
		assertNull(AgentMgr.getPolicyAgent(agent.getID()));
		assertTrue(AgentMgr.getAgents().contains(agent));
		// A NativeAgent for the same ID takes its name from the device's list.
		assertEquals("Badge & PIN", new NativeAgent(agent.getID()).getName());

		AgentMgr.unregisterAuthAgent(agent);
		assertNull(AgentMgr.getAuthAgent(agent.getID()));
		assertFalse(AgentMgr.getAgents().contains(agent));
		// Device.removeAgent drops the name as well, so the device no longer names this ID.
		assertNull(new NativeAgent(agent.getID()).getName());
	}

	@Test
	void policyAgentIsKnownUntilUnregistered()
	{
		PolicyAgent agent = new PolicyAgent("Quota");
		// A negative priority is expected to be stored as 0.
		agent.setPriority(-5);
		assertEquals(0, agent.getPriority());
		AgentMgr.registerPolicyAgent(agent);
		assertSame(agent, AgentMgr.getPolicyAgent(agent.getID()));
		assertNull(AgentMgr.getAuthAgent(agent.getID()));
		assertTrue(AgentMgr.getAgents().contains(agent));
		assertEquals("Quota", new NativeAgent(agent.getID()).getName());

		AgentMgr.unregisterPolicyAgent(agent);
		assertNull(AgentMgr.getPolicyAgent(agent.getID()));
		assertFalse(AgentMgr.getAgents().contains(agent));
		assertNull(new NativeAgent(agent.getID()).getName());
	}

	@Test
	void getAgentLooksLocallyThenOnTheDevice()
	{
		AuthAgent agent = new AuthAgent("Local");
		AgentMgr.registerAuthAgent(agent);
		assertSame(agent, AgentMgr.getAgent(agent.getID()));

		// The device's own GUID is named by Device but not registered as an agent, so
		// Device.getAgent returns a new NativeAgent for it.
		IAgent device = AgentMgr.getAgent(NativeAgent.HP_AUTHAGENT_GUID);
		assertTrue(device instanceof NativeAgent);
		assertEquals(NativeAgent.HP_AUTHAGENT_GUID, device.getID());
		assertEquals("HP Auth Agent", device.getName());

		// A new GUID is known neither here nor on the device, so getAgent gives null until
		// addAgent stores this exact instance.
		GUID unknown = GUIDGenerator.getGUID();
		assertNull(AgentMgr.getAgent(unknown));
		NativeAgent added = new NativeAgent(unknown);
		AgentMgr.addAgent(added);
		assertSame(added, AgentMgr.getAgent(unknown));
		assertNull(added.getName());
	}

	@Test
	void getAgentsListsTheDevicesOwnAgent()
	{
		// Device.initialize adds the device's agent first to an insertion-ordered map, so it stays
		// at index 0 whatever other tests register.
		Vector agents = AgentMgr.getAgents();
		IAgent own = (IAgent) agents.get(0);
		assertTrue(own instanceof NativeAgent);
		assertEquals(NativeAgent.HP_AUTHAGENT_GUID, own.getID());
		assertEquals("HP Auth Agent", NativeAgent.HP_AUTHAGENT.getName());
	}
}
