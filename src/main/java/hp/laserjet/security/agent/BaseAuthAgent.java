package hp.laserjet.security.agent;

import hp.laserjet.GUID;
import hp.laserjet.GUIDGenerator;
import hp.laserjet.security.agent.prompt.UserPrompt;

/**
 * Base for Java authentication agents. Subclasses implement the two request methods and are
 * registered through AgentMgr.registerAuthAgent.
 */
public abstract class BaseAuthAgent implements IAgent {

	/**
	 * The unique identifier of this agent.
	 */
	private GUID mID;

	/**
	 * The user prompt used by this agent.
	 */
	private UserPrompt userprompt;

	/**
	 * The user friendly name of this agent.
	 */
	private String name;

	private int handle;

	/**
	 * Creates a new authentication agent using a automatically generated GUID.
	 */
	public BaseAuthAgent() {
		// The cast selects the GUID constructor; a bare null would be ambiguous between the String
		// and GUID ones.
		this((GUID) null);
	}

	/**
	 * Creates a new authentication agent using the specified GUID.
	 * 
	 * @param id
	 *            the unique identifier of the agent.
	 */
	public BaseAuthAgent(GUID id) {
		this(null, id);
	}

	/**
	 * Creates a new authentication agent using the specified friendly name and
	 * using an automatically generated GUID.
	 * 
	 * @param name
	 *            the user friendly name of the agent.
	 */
	public BaseAuthAgent(String name) {
		this(name, null);
	}

	/**
	 * Creates a new authentication agent using the specified friendly name and
	 * the GUID.
	 * 
	 * @param name
	 *            the user friendly name of the agent.
	 * @param id
	 *            the unique identifier of the agent.
	 */
	public BaseAuthAgent(String name, GUID id) {
		mID = id;
		this.name = name;
		// A null id is replaced by a generated GUID here.
		if (null == mID) {
		    mID = GUIDGenerator.getGUID();
		}
	}

	/**
	 * Initiates the process of authenticating the subject.
	 * 
	 * @param subject
	 *            The subject to Authenticate
	 * @param cb
	 *            Call the CallBack function when complete
	 * @see hp.laserjet.security.agent.SecuritySubject
	 * @see hp.laserjet.security.agent.AuthCallback
	 * @see hp.laserjet.security.agent.BaseAuthAgent
	 */
	public abstract void requestAuthentication(SecuritySubject subject,
			AuthCallback cb);

	/**
	 * Cancels the active authentication request.
	 */
	public abstract void cancelAuthenticationRequest();

	/**
	 * Get the unique GUID of the authentication agent.
	 * 
	 * @return The non-null, unique identifier of the agent.
	 */
	public final GUID getID() {
		// Final and never reassigned, so AgentMgr registers and unregisters under the same key.
		return mID;
	}

	/**
	 * Get the friendly name of the agent.
	 * 
	 * @return The friendly name of this authentication agent.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the friendly name of the agent.
	 * 
	 * @param name
	 *            The non-null name of this authentication agent.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the user prompt for the authentication agent.
	 * 
	 * @param uprompt
	 *            The non-null user prompt that this authentication agent uses.
	 * @see hp.laserjet.security.agent.prompt.UserPrompt
	 */
	public final void setUserPrompt(UserPrompt uprompt) {
		userprompt = uprompt;
	}

	/**
	 * Gets the current user prompt for the authentication agent.
	 * 
	 * @return The user prompt that this authentication agent uses.
	 * @see hp.laserjet.security.agent.prompt.UserPrompt
	 */
	public final UserPrompt getUserPrompt() {
		return userprompt;
	}
}
