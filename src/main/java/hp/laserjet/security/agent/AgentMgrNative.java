package hp.laserjet.security.agent;

import hp.laserjet.APIException;
import hp.laserjet.GUID;

import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Backend that forwards agent calls to the securityagent library. The static block loads that
 * library before any native method runs.
 */
class AgentMgrNative implements IAgentMgr
{

	static
	{
		Init.initJNI();
	}

	/**
	 * Registers the authentication agent with the native layer.
	 * 
	 * @param authAgent
	 *            the authentication agent to register.
	 * @see hp.laserjet.security.agent.BaseAuthAgent
	 */
	private native void nativeRegisterAuthAgent(BaseAuthAgent authAgent);

	private native int nativeWaitForMessage();

	/**
	 * Removes the authentication agent from the native layer.
	 * 
	 * @param authAgent
	 *            the authentication agent to remove.
	 * @see hp.laserjet.security.agent.BaseAuthAgent
	 */
	private native void nativeRemoveAuthAgent(BaseAuthAgent authAgent);

	/**
	 * Registers the policy agent with the native layer.
	 * 
	 * @param agent
	 *            the policy agent to register.
	 * @see hp.laserjet.security.agent.BasePolicyAgent
	 */
	private native void nativeRegisterPolicyAgent(BasePolicyAgent agent);

	/**
	 * Removes the policy agent from the native layer.
	 * 
	 * @param agent
	 *            the policy agent to remove.
	 * @see hp.laserjet.security.agent.BasePolicyAgent
	 */
	private native void nativeRemovePolicyAgent(BasePolicyAgent agent);

	public void registerAuthAgent(BaseAuthAgent authAgent)
	{
		nativeRegisterAuthAgent(authAgent);
	}

	public void removeAuthAgent(BaseAuthAgent authAgent)
	{
		nativeRemoveAuthAgent(authAgent);
	}

	public void registerPolicyAgent(BasePolicyAgent agent)
	{
		nativeRegisterPolicyAgent(agent);
	}

	public void removePolicyAgent(BasePolicyAgent agent)
	{
		nativeRemovePolicyAgent(agent);
	}

	public int waitForMessage()
	{
		return nativeWaitForMessage();
	}

	/**
	 * Returns a list of all the DAL agents.
	 * 
	 * @return the agents found in the DAL agent data.
	 */
	public Vector getAgents()
	{
		Vector agents = new Vector();

		String agentsXML = getAgentsXML();
		XmlPullParser parser = new KXmlParser();
		try
		{
			parser.setInput(new StringReader(agentsXML));
			// Every guid element anywhere in the document is read; other elements are skipped.
			while (parser.next() != XmlPullParser.END_DOCUMENT)
			{
				if ((parser.getEventType() == XmlPullParser.START_TAG)
						&& (parser.getName().equals("guid")))
				{
					// Each insert offset counts the dashes already added, so the dashes land at
					// offsets 21, 26, 28, 30, 32 and 34 of the raw text. Raw text shorter than 34
					// characters makes insert throw StringIndexOutOfBoundsException.
					StringBuffer buffer = new StringBuffer(parser.nextText());
					buffer.insert(21, "-");
					buffer.insert(27, "-");
					buffer.insert(30, "-");
					buffer.insert(33, "-");
					buffer.insert(36, "-");
					buffer.insert(39, "-");
					try
					{
						// Goes through AgentMgr so locally registered agents take precedence.
						// AgentMgr's lock is reentrant when this runs under AgentMgr.getAgents.
						IAgent agent = AgentMgr.getAgent(new GUID(buffer.toString()));
						if (agent != null)
						{
							agents.add(agent);
						}
					}
					catch (APIException e)
					{
						// for now, ignore this error
						System.err.println("Malformed GUID");
					}

				}
			}
		}
		catch (XmlPullParserException e)
		{
			// On a parse error the agents collected so far are still returned.
			e.printStackTrace(System.err);
		}
		catch (IOException e)
		{
			e.printStackTrace(System.err);
		}
		return agents;

	}

	/**
	 * Fetches the DAL agent data and returns in xml.
	 * 
	 * @return DAL agent xml data.
	 */
	protected native String getAgentsXML();

	/**
	 * Access a DAL agent based on the passed in GUID.
	 * 
	 * @param guid
	 *            the guid of the agent to use.
	 * @return a DAL agent object. null if agent with <code>guid</code> is not found.
	 */
	public native IAgent getAgent(GUID guid);

}
