/*
 * Plays the device against anonymous authentication agents, each built by register around a lambda
 * that decides the answer. Device.signIn queues the request for AgentMgr's message thread and
 * waits, up to its timeout, until the agent calls authDone. The assertions then read the
 * Device.Subject that signIn returns. Device.setPolicy works the same way for a policy agent, on a
 * subject that has already signed in.
 */
package hp.laserjet.security.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hp.laserjet.security.services.AttrValue;
import hp.laserjet.security.services.SecurityActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import org.junit.jupiter.api.Test;

import securityagent.Device;

/**
 * Jobs 7 to 9: the device asks registered agents, on AgentMgr's message thread, to authenticate
 * subjects and set their policy.
 */
class AuthenticationTest
{
	/**
	 * JUnit makes a new test instance for each test, so each test gets its own latch, counted down
	 * once by cancelAuthenticationRequest.
	 */
	private final CountDownLatch cancelled = new CountDownLatch(1);

	private BaseAuthAgent register(BiConsumer<SecuritySubject, AuthCallback> answer)
	{
		BaseAuthAgent agent = new BaseAuthAgent("Test")
		{
			public void requestAuthentication(SecuritySubject subject, AuthCallback cb)
			{
				answer.accept(subject, cb);
			}

			public void cancelAuthenticationRequest()
			{
				cancelled.countDown();
			}
		};
		AgentMgr.registerAuthAgent(agent);
		return agent;
	}

	@Test
	void grantedSubjectCarriesItsAttribute() throws Exception
	{
		// Arrays let the lambda, which runs on the message thread, hand values back to the test
		// after signIn returns.
		Thread[] handledOn = new Thread[1];
		String[] seen = new String[3];
		BaseAuthAgent agent = register((subject, cb) -> {
			handledOn[0] = Thread.currentThread();
			// Captured before the agent writes anything: the result is still NOT_SET, and the
			// missing attribute turns into the text "null".
			seen[0] = String.valueOf(subject.getResult());
			seen[1] = String.valueOf(subject.getAttribute("user"));
			// The value is built from the IDs the agent sees, so comparing it with the
			// Device.Subject's own IDs shows that both sides share one subject.
			subject.setAttribute("user", new AttrValue(
			        subject.getSessionID() + " " + subject.getCurrentActivityID()));
			seen[2] = subject.getAttribute("user").toString();
			subject.setResult(AuthResult.GRANTED);
			cb.authDone(subject);
		});

		Device.Subject subject = Device.signIn(agent.getID(), 5000);
		assertEquals(AuthResult.GRANTED, subject.result);
		String ids = subject.sessionID + " " + subject.activityID;
		assertEquals(ids, subject.attributes.get("user").toString());
		assertEquals(String.valueOf(AuthResult.NOT_SET), seen[0]);
		assertEquals("null", seen[1]);
		assertEquals(ids, seen[2]);
		// The request ran on the message thread, not on the thread that called signIn.
		assertNotSame(Thread.currentThread(), handledOn[0]);
		assertNull(subject.errorData);
	}

	@Test
	void rejectedSubjectCarriesErrorData() throws Exception
	{
		BaseAuthAgent agent = register((subject, cb) -> {
			subject.setResult(AuthResult.REJECTED);
			subject.setErrorData("unknown badge");
			cb.authDone(subject);
		});

		Device.Subject subject = Device.signIn(agent.getID(), 5000);
		assertEquals(AuthResult.REJECTED, subject.result);
		assertEquals("unknown badge", subject.errorData);
	}

	@Test
	void pendingAuthenticationEndsWithTheLaterResult() throws Exception
	{
		// authPending only raises Device.pendingCount, so signIn keeps waiting until the later
		// authDone from the other thread.
		BaseAuthAgent agent = register((subject, cb) -> {
			cb.authPending(subject);
			new Thread(() -> {
				subject.setResult(AuthResult.FAILED);
				cb.authDone(subject);
			}).start();
		});

		Device.Subject subject = Device.signIn(agent.getID(), 5000);
		assertEquals(AuthResult.FAILED, subject.result);
		// pendingCount is static, so this holds only while no other agent in the JVM calls
		// authPending.
		assertEquals(1, Device.pendingCount);
	}

	@Test
	void cancelReachesTheAgent() throws Exception
	{
		// This agent never answers. Device.cancel queues the cancel and returns at once, so await
		// gives the message thread up to five seconds.
		BaseAuthAgent agent = register((subject, cb) -> {
		});
		Device.cancel(agent.getID());
		assertTrue(cancelled.await(5, TimeUnit.SECONDS));
	}

	@Test
	void policyAgentSetsAnActivityAttribute() throws Exception
	{
		// A policy needs a subject that has signed in, so the authentication agent grants first.
		BaseAuthAgent authAgent = register((subject, cb) -> {
			subject.setResult(AuthResult.GRANTED);
			cb.authDone(subject);
		});
		String[] readBack = new String[1];
		BasePolicyAgent policyAgent = new BasePolicyAgent("Quota")
		{
			public void setPolicy(SecuritySubject subject, AuthCallback cb)
			{
				// The activity is named by the current activity ID, so the attribute lands under
				// subject.activityID in Device.Subject.activityAttributes.
				SecurityActivity activity = new SecurityActivity(subject.getCurrentActivityID());
				subject.setActivityAttribute(activity, "pages", new AttrValue("20"));
				readBack[0] = subject.getActivityAttribute(activity, "pages").toString();
				cb.policyDone(subject);
			}
		};
		AgentMgr.registerPolicyAgent(policyAgent);

		Device.Subject subject = Device.signIn(authAgent.getID(), 5000);
		// Uses the same Device.Subject as the sign-in, with a new callback handle.
		Device.setPolicy(policyAgent.getID(), subject, 5000);
		assertEquals("20", subject.activityAttributes.get(subject.activityID).get("pages").toString());
		assertEquals("20", readBack[0]);
	}
}
