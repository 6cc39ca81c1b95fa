package hp.laserjet.security.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import securityagent.Device;

/**
 * Job 1: the first use of AgentMgr loads the library, initializes the device and starts the
 * message thread, which runs until the device shuts down. Runs in a JVM of its own.
 */
class MessageLoopTest
{
	@Test
	void messageThreadHandlesRequestsUntilShutdown() throws Exception
	{
		List<Thread> threads = new ArrayList<>();
		BaseAuthAgent agent = new BaseAuthAgent("Loop")
		{
			public void requestAuthentication(SecuritySubject subject, AuthCallback cb)
			{
				threads.add(Thread.currentThread());
				subject.setResult(AuthResult.GRANTED);
				cb.authDone(subject);
			}

			public void cancelAuthenticationRequest()
			{
			}
		};
		AgentMgr.registerAuthAgent(agent);
		// Device.initialize ran: the device's own agent is listed.
		assertTrue(AgentMgr.getAgents().stream()
		        .anyMatch(a -> NativeAgent.HP_AUTHAGENT_GUID.equals(((IAgent) a).getID())));

		assertEquals(AuthResult.GRANTED, Device.signIn(agent.getID(), 5000).result);
		assertEquals(AuthResult.GRANTED, Device.signIn(agent.getID(), 5000).result);
		assertEquals(2, threads.size());
		assertNotSame(Thread.currentThread(), threads.get(0));
		assertEquals(threads.get(0), threads.get(1));

		Device.shutdown();
		threads.get(0).join(5000);
		assertFalse(threads.get(0).isAlive());
	}
}
