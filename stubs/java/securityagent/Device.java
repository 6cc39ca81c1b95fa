/*
 * Stand-in for the device: the state of its security component and its control panel, which the
 * native library securityagent (stubs/native/securityagent.c) reaches for every native method of
 * the library. It is not the device's code; it does just enough for the library to run.
 */
package securityagent;

import hp.laserjet.GUID;
import hp.laserjet.GUIDGenerator;
import hp.laserjet.security.agent.AuthCallback;
import hp.laserjet.security.agent.AuthResult;
import hp.laserjet.security.agent.BaseAuthAgent;
import hp.laserjet.security.agent.BasePolicyAgent;
import hp.laserjet.security.agent.IAgent;
import hp.laserjet.security.agent.NativeAgent;
import hp.laserjet.security.agent.SecuritySubject;
import hp.laserjet.security.agent.prompt.PromptButton;
import hp.laserjet.security.agent.prompt.PromptField;
import hp.laserjet.security.agent.prompt.UserPrompt;
import hp.laserjet.security.services.AttrValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

/**
 * The device's security component and its panel. Tests and the example play the device through
 * signIn, cancel, setPolicy and shutdown; AgentMgr's message thread delivers each request in
 * waitForMessage. The panel shows prompts on standard output and reads the answers from standard
 * input.
 */
public class Device
{
	/**
	 * What the device knows of a subject: the agents read and write it through
	 * SecuritySubjectNative, and the caller of signIn reads it afterwards.
	 */
	public static class Subject
	{
		public final int handle;
		public final GUID sessionID = GUIDGenerator.getGUID();
		public final GUID activityID = GUIDGenerator.getGUID();
		public int result = AuthResult.NOT_SET;
		public String errorData;
		public final Map<String, AttrValue> attributes = new HashMap<>();
		public final Map<GUID, Map<String, AttrValue>> activityAttributes = new HashMap<>();

		Subject(int handle)
		{
			this.handle = handle;
		}
	}

	/**
	 * Names of every agent that the device knows, its own ones first.
	 */
	private static final Map<GUID, String> names = new LinkedHashMap<>();

	/**
	 * The registered agents, which the device calls.
	 */
	private static final Map<GUID, IAgent> agents = new ConcurrentHashMap<>();

	private static final Map<Integer, Subject> subjects = new HashMap<>();

	/**
	 * Handles of the callbacks whose request has been answered with authDone or policyDone.
	 */
	private static final Set<Integer> answered = new HashSet<>();

	private static final LinkedBlockingQueue<Runnable> messages = new LinkedBlockingQueue<>();

	private static int lastHandle;

	private static boolean shutDown;

	/**
	 * How often an agent has said that its request is pending.
	 */
	public static int pendingCount;

	private static native SecuritySubject newSubject(int handle);

	private static native AuthCallback newCallback(int handle);

	static synchronized void initialize()
	{
		names.put(NativeAgent.HP_AUTHAGENT_GUID, "HP Auth Agent");
	}

	static synchronized void registerAgent(IAgent agent)
	{
		names.put(agent.getID(), agent.getName());
		agents.put(agent.getID(), agent);
	}

	static synchronized void removeAgent(IAgent agent)
	{
		names.remove(agent.getID());
		agents.remove(agent.getID());
	}

	/**
	 * @return every agent that the device knows, each GUID in the 36-character form.
	 */
	static synchronized String getAgentsXML()
	{
		StringBuilder xml = new StringBuilder("<agents>");
		for (Map.Entry<GUID, String> agent : names.entrySet())
		{
			String digits = agent.getKey().toString().replace("-", "");
			xml.append("<agent><name>").append(escape(agent.getValue())).append("</name><guid>")
			        .append(digits, 0, 8).append('-').append(digits, 8, 12).append('-')
			        .append(digits, 12, 16).append('-').append(digits, 16, 20).append('-')
			        .append(digits, 20, 32).append("</guid></agent>");
		}
		return xml.append("</agents>").toString();
	}

	private static String escape(String text)
	{
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;");
	}

	/**
	 * @return a NativeAgent for one of the device's own agents, null for any other GUID.
	 */
	static synchronized IAgent getAgent(GUID id)
	{
		return names.containsKey(id) && !agents.containsKey(id) ? new NativeAgent(id) : null;
	}

	/**
	 * Runs on AgentMgr's message thread: waits for the next message and handles it.
	 * 
	 * @return 0, or 1 once the device is shut down.
	 */
	static int waitForMessage() throws InterruptedException
	{
		if (!shutDown)
		{
			messages.take().run();
		}
		return shutDown ? 1 : 0;
	}

	/**
	 * Ends AgentMgr's message loop.
	 */
	public static void shutdown()
	{
		messages.add(() -> shutDown = true);
	}

	/**
	 * A person signs in with a registered authentication agent.
	 * 
	 * @return the subject once the agent has called authDone, or once the time is up.
	 */
	public static Subject signIn(GUID agentID, long timeoutMillis) throws InterruptedException
	{
		BaseAuthAgent agent = (BaseAuthAgent) agents.get(agentID);
		Subject subject = addSubject();
		return request(subject, timeoutMillis,
		        callback -> agent.requestAuthentication(newSubject(subject.handle), callback));
	}

	/**
	 * Asks a registered policy agent to set the policy of a subject that signed in.
	 * 
	 * @return the subject once the agent has called policyDone, or once the time is up.
	 */
	public static Subject setPolicy(GUID agentID, Subject subject, long timeoutMillis)
	        throws InterruptedException
	{
		BasePolicyAgent agent = (BasePolicyAgent) agents.get(agentID);
		return request(subject, timeoutMillis,
		        callback -> agent.setPolicy(newSubject(subject.handle), callback));
	}

	/**
	 * Cancels the authentication that a registered agent is doing; returns at once.
	 */
	public static void cancel(GUID agentID)
	{
		BaseAuthAgent agent = (BaseAuthAgent) agents.get(agentID);
		messages.add(() -> agent.cancelAuthenticationRequest());
	}

	private static synchronized Subject addSubject()
	{
		Subject subject = new Subject(++lastHandle);
		subjects.put(subject.handle, subject);
		return subject;
	}

	private static synchronized Subject request(Subject subject, long timeoutMillis,
	        Consumer<AuthCallback> request) throws InterruptedException
	{
		int handle = ++lastHandle;
		messages.add(() -> request.accept(newCallback(handle)));
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!answered.contains(handle) && System.currentTimeMillis() < end)
		{
			Device.class.wait(Math.max(1, end - System.currentTimeMillis()));
		}
		return subject;
	}

	static synchronized void done(int handle, int subjectHandle)
	{
		answered.add(handle);
		Device.class.notifyAll();
	}

	static synchronized void pending()
	{
		pendingCount++;
	}

	static synchronized GUID getSessionID(int handle)
	{
		return subjects.get(handle).sessionID;
	}

	static synchronized GUID getCurrentActivityID(int handle)
	{
		return subjects.get(handle).activityID;
	}

	static synchronized void setResult(int handle, int result)
	{
		subjects.get(handle).result = result;
	}

	static synchronized int getResult(int handle)
	{
		return subjects.get(handle).result;
	}

	static synchronized void setErrorData(int handle, String errorData)
	{
		subjects.get(handle).errorData = errorData;
	}

	static synchronized String getErrorData(int handle)
	{
		return subjects.get(handle).errorData;
	}

	static synchronized void setAttribute(int handle, String name, AttrValue value)
	{
		subjects.get(handle).attributes.put(name, value);
	}

	static synchronized AttrValue getAttribute(int handle, String name)
	{
		return subjects.get(handle).attributes.get(name);
	}

	static synchronized void setActivityAttribute(int handle, GUID activityID, String name,
	        AttrValue value)
	{
		subjects.get(handle).activityAttributes.computeIfAbsent(activityID, id -> new HashMap<>())
		        .put(name, value);
	}

	static synchronized AttrValue getActivityAttribute(int handle, GUID activityID, String name)
	{
		return subjects.get(handle).activityAttributes.getOrDefault(activityID, Map.of()).get(name);
	}

	/**
	 * The panel reads System.in as it is when a prompt is displayed; one reader serves a stream, so
	 * that answers piped in for several prompts are not lost.
	 */
	private static InputStream input;

	private static BufferedReader reader;

	private static int lastPromptId;

	private static native void setPromptFieldValue(UserPrompt prompt, int i, String value);

	private static native void setPromptId(UserPrompt prompt, int id);

	/**
	 * Shows a prompt on the panel. A blocking prompt reads a line for each field, then the button.
	 * 
	 * @return the pressed button's id, TIMEOUT when the input ends first, or 0 for a non-blocking
	 *         prompt, which stays on the panel until it is cleared.
	 */
	static int display(UserPrompt prompt, int type, Vector<?> buttons)
	{
		System.out.println("[panel] " + prompt.getTitle());
		if (!prompt.getPrompt().isEmpty())
		{
			System.out.println("[panel] " + prompt.getPrompt());
		}
		Vector<?> fields = prompt.getPromptFields();
		for (Object item : fields)
		{
			PromptField field = (PromptField) item;
			System.out.println("[panel] field " + field.getName() + ": "
			        + (field.getMaskInput() ? "*".repeat(field.getDefaultValue().length())
			                : field.getDefaultValue()));
		}
		// UserPrompt's type codes, protected there: 4 is a keyboard prompt, 3 a non-blocking one.
		boolean keyboard = type == 4;
		Map<String, Integer> choices = new LinkedHashMap<>();
		if (prompt.getOkayState())
		{
			choices.put(Objects.requireNonNullElse(prompt.getOkayText(), "OK"),
			        keyboard ? PromptButton.KEYBOARD_OKAY : PromptButton.OKAY);
		}
		if (prompt.getCancelState())
		{
			choices.put(Objects.requireNonNullElse(prompt.getCancelText(), "Cancel"),
			        keyboard ? PromptButton.KEYBOARD_CANCEL : PromptButton.CANCEL);
		}
		for (Object item : buttons)
		{
			PromptButton button = (PromptButton) item;
			choices.put(button.getLabel(), button.getId());
		}
		System.out.println("[panel] buttons: " + choices);
		if (type == 3)
		{
			setPromptId(prompt, ++lastPromptId);
			System.out.println("[panel] shown as prompt " + lastPromptId);
			return 0;
		}
		System.out.println("[panel] enter a line for each field (blank keeps the default), "
		        + "then a button's label or id");
		for (int i = 0; i < fields.size(); i++)
		{
			String line = readLine();
			if (line == null)
			{
				return PromptButton.TIMEOUT;
			}
			String value = line.isEmpty() ? ((PromptField) fields.get(i)).getDefaultValue() : line;
			setPromptFieldValue(prompt, i, value);
		}
		for (String line = readLine(); line != null; line = readLine())
		{
			String answer = line.trim();
			for (Map.Entry<String, Integer> choice : choices.entrySet())
			{
				if (answer.equalsIgnoreCase(choice.getKey())
				        || answer.equals(String.valueOf(choice.getValue())))
				{
					return choice.getValue();
				}
			}
			System.out.println("[panel] no such button: " + line);
		}
		return PromptButton.TIMEOUT;
	}

	private static String readLine()
	{
		if (input != System.in)
		{
			input = System.in;
			reader = new BufferedReader(new InputStreamReader(input));
		}
		try
		{
			return reader.readLine();
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * Takes a non-blocking prompt off the panel.
	 */
	static void clear(int id)
	{
		System.out.println("[panel] prompt " + id + " cleared");
	}
}
