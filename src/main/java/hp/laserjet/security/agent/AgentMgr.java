package hp.laserjet.security.agent;

import hp.laserjet.GUID;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Security Manager is the implementation of the Security Agent API.
 */
public class AgentMgr
{
	// Singleton objects
	private static IAgentMgr mAgentMgr;

	private static boolean mWaitingForAgentEvents = false;
	private static boolean waitThreadInit = false;

	/**
	 * One table holds auth, policy and native agents keyed by GUID, so a second agent with an
	 * equal GUID replaces the first here.
	 */
	private static Hashtable agentDB;

	/**
	 * Initialize the internal data structures.
	 */
	static
	{
		// Runs once when the class loads. The first use of AgentMgr therefore loads the native
		// library through AgentMgrNative and starts the message thread.
		init();
	}

	private AgentMgr()
	{

	}

	private static synchronized void init()
	{
		agentDB = new Hashtable();

		if (mAgentMgr == null)
		{
			// Created before the thread starts, so run() always sees a non-null backend.
			mAgentMgr = new AgentMgrNative();
		}

		if (!mWaitingForAgentEvents)
		{
			Thread thread = new Thread()
			{
				public void run()
				{
					this.setPriority(Thread.MAX_PRIORITY); // highest priority

					// The result of this first wait is not checked. The flags below are set only
					// after it returns.
					mAgentMgr.waitForMessage();

					waitThreadInit = true;
					mWaitingForAgentEvents = true;

					// Loops until waitForMessage returns nonzero. The thread then ends, and
					// nothing in this class starts another one.
					while (mWaitingForAgentEvents)
					{
						int error = mAgentMgr.waitForMessage();
						if (error != 0)
						{
							mWaitingForAgentEvents = false;
						}
					}
				}
			};
			thread.start();
		}
		// An interrupt only shortens the pause; init still completes.
		try
		{
			// Short pause after starting the message thread
			Thread.sleep(100);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Register an Authentication Agent to the security component.
	 * 
	 * @param agent
	 *            the non-null authentication agent.
	 * @see hp.laserjet.security.agent.BaseAuthAgent
	 */
	public static synchronized void registerAuthAgent(BaseAuthAgent agent)
	{
		// Hashtable rejects a null key, so an agent whose ID is null throws NullPointerException
		// before the native call.
		agentDB.put(agent.getID(), agent);
		mAgentMgr.registerAuthAgent(agent);
	}

	/**
	 * Unregister an Authentication Agent from the security component.
	 * 
	 * @param agent
	 *            any non-null authentication agent.
	 * @see hp.laserjet.security.agent.BaseAuthAgent
	 */
	public static synchronized void unregisterAuthAgent(BaseAuthAgent agent)
	{
		agentDB.remove(agent.getID());
		mAgentMgr.removeAuthAgent(agent);
	}

	/**
	 * Register a Policy Agent.
	 * 
	 * @param agent
	 *            the non-null policy agent.
	 * @see hp.laserjet.security.agent.BasePolicyAgent
	 */
	public static synchronized void registerPolicyAgent(BasePolicyAgent agent)
	{
		agentDB.put(agent.getID(), agent);
		mAgentMgr.registerPolicyAgent(agent);
	}

	/**
	 * Unregister a Policy Agent.
	 * 
	 * @param agent
	 *            any non-null policy agent.
	 * @see hp.laserjet.security.agent.BasePolicyAgent
	 */
	public static synchronized void unregisterPolicyAgent(BasePolicyAgent agent)
	{
		agentDB.remove(agent.getID());
		mAgentMgr.removePolicyAgent(agent);
	}

	/**
	 * Access an authentication agent.
	 * 
	 * @param guid
	 *            the unique identifier of the agent.
	 * @return the registered authentication agent, or null if none is registered.
	 */
	public static synchronized BaseAuthAgent getAuthAgent(GUID guid)
	{
		// The table is shared by all agent kinds, so a GUID that maps to a policy or native agent
		// gives null here.
		Object agent = agentDB.get(guid);
		return agent instanceof BaseAuthAgent ? (BaseAuthAgent) agent : null;
	}

	/**
	 * Access a Policy agent.
	 * 
	 * @param guid
	 *            the unique identifier of the agent.
	 * @return the registered Policy Agent, or null if none is registered.
	 */
	public static synchronized BasePolicyAgent getPolicyAgent(GUID guid)
	{
		// A GUID mapped to an auth or native agent gives null here.
		Object agent = agentDB.get(guid);
		return agent instanceof BasePolicyAgent ? (BasePolicyAgent) agent : null;
	}

	/**
	 * Adds a DAL agent to the local database.
	 * 
	 * @param agent
	 *            The non-null agent object.
	 */
	public static synchronized void addAgent(NativeAgent agent)
	{
		// Only the local table is updated. The native layer is not told.
		agentDB.put(agent.getID(), agent);
	}

	/**
	 * The list comes from native data, and each entry is resolved through getAgent. Entries that
	 * neither source can resolve are left out.
	 */
	public static synchronized Vector getAgents()
	{
		return mAgentMgr.getAgents();
	}

	/**
	 * The local table is checked first, so a registered agent shadows a native agent with the same
	 * GUID.
	 */
	public static synchronized IAgent getAgent(GUID guid)
	{
		// First check user agents
		IAgent agent = (IAgent) agentDB.get(guid);

		if (null == agent)
		{
			// If not found, check DAL agents
			agent = mAgentMgr.getAgent(guid);
		}

		return agent;
	}

}
