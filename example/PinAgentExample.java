/*
 * Example: what an agent's author writes. A PIN authentication agent and a policy agent are
 * registered through AgentMgr; the device stand-in (stubs/) plays the device, and its panel reads
 * the person's answers from standard input.
 */
import hp.laserjet.security.agent.AgentMgr;
import hp.laserjet.security.agent.AuthCallback;
import hp.laserjet.security.agent.AuthResult;
import hp.laserjet.security.agent.BaseAuthAgent;
import hp.laserjet.security.agent.BasePolicyAgent;
import hp.laserjet.security.agent.IAgent;
import hp.laserjet.security.agent.SecuritySubject;
import hp.laserjet.security.agent.prompt.NumericPromptField;
import hp.laserjet.security.agent.prompt.PromptButton;
import hp.laserjet.security.agent.prompt.UserPrompt;
import hp.laserjet.security.services.AttrValue;
import hp.laserjet.security.services.SecurityActivity;

import securityagent.Device;

public class PinAgentExample
{
	/**
	 * The only PIN that requestAuthentication grants; any other value confirmed with OK is
	 * rejected.
	 */
	private static final String PIN = "1234";

	/**
	 * main prints RESULTS[subject.result], so these names read right only if AuthResult's codes
	 * run from 0 in this order.
	 */
	private static final String[] RESULTS = { "GRANTED", "REJECTED", "CANCELLED", "FAILED", "NOT_SET" };

	/**
	 * Asks for a PIN on the panel.
	 */
	static class PinAgent extends BaseAuthAgent
	{
		PinAgent()
		{
			super("PIN Agent");
		}

		/**
		 * Blocks on the panel, then maps the answer: OKAY with the right PIN grants and adds a
		 * user attribute, OKAY otherwise rejects, CANCEL cancels, and any other button, such as
		 * the panel's TIMEOUT when input ends, fails.
		 */
		public void requestAuthentication(SecuritySubject subject, AuthCallback cb)
		{
			UserPrompt prompt = new UserPrompt("Sign in");
			prompt.setPrompt("Enter your PIN");
			NumericPromptField pin = new NumericPromptField("PIN", true);
			prompt.addPromptField(pin);
			setUserPrompt(prompt);

			int button = prompt.display();
			// Calling equals on the constant keeps a null field value from throwing.
			if (button == PromptButton.OKAY && PIN.equals(pin.getPromptValue()))
			{
				subject.setResult(AuthResult.GRANTED);
				subject.setAttribute("user", new AttrValue("pin-user"));
			}
			else if (button == PromptButton.OKAY)
			{
				subject.setResult(AuthResult.REJECTED);
				subject.setErrorData("wrong PIN");
			}
			else if (button == PromptButton.CANCEL)
			{
				subject.setResult(AuthResult.CANCELLED);
			}
			else
			{
				subject.setResult(AuthResult.FAILED);
				subject.setErrorData("no answer");
			}
			// Every branch reaches authDone, which releases the caller of Device.signIn.
			cb.authDone(subject);
		}

		public void cancelAuthenticationRequest()
		{
		}
	}

	/**
	 * Gives a signed-in person's activity a page quota.
	 */
	static class QuotaAgent extends BasePolicyAgent
	{
		QuotaAgent()
		{
			super("Quota Agent");
		}

		/**
		 * Tags the subject's current activity with a 100-page quota and reports back through
		 * policyDone.
		 */
		public void setPolicy(SecuritySubject subject, AuthCallback cb)
		{
			SecurityActivity activity = new SecurityActivity(subject.getCurrentActivityID());
			subject.setActivityAttribute(activity, "pageQuota", new AttrValue("100"));
			cb.policyDone(subject);
		}
	}

	public static void main(String[] args) throws InterruptedException
	{
		PinAgent pinAgent = new PinAgent();
		QuotaAgent quotaAgent = new QuotaAgent();
		AgentMgr.registerAuthAgent(pinAgent);
		AgentMgr.registerPolicyAgent(quotaAgent);
		// The list also holds the device's own agents, besides the two just registered.
		for (Object item : AgentMgr.getAgents())
		{
			IAgent agent = (IAgent) item;
			System.out.println("agent: " + agent.getName() + " " + agent.getID());
		}

		// Waits up to 300000 ms for authDone; on timeout the subject comes back with its result
		// still NOT_SET.
		Device.Subject subject = Device.signIn(pinAgent.getID(), 300000);
		if (subject.result == AuthResult.GRANTED)
		{
			Device.setPolicy(quotaAgent.getID(), subject, 10000);
		}
		System.out.println("result: " + RESULTS[subject.result]);
		System.out.println("error data: " + subject.errorData);
		System.out.println("attributes: " + subject.attributes);
		System.out.println("activity attributes: " + subject.activityAttributes);

		// Agents are unregistered before shutdown ends AgentMgr's message loop.
		AgentMgr.unregisterAuthAgent(pinAgent);
		AgentMgr.unregisterPolicyAgent(quotaAgent);
		Device.shutdown();
	}
}
