/*
 * Stands for an agent held by the native layer, known only by its GUID. Its name is not kept: each
 * getName call fetches the agent XML through AgentMgrNative and walks it, pairing each guid
 * element with the name element read before it.
 */
package hp.laserjet.security.agent;

import hp.laserjet.APIException;
import hp.laserjet.GUID;

import java.io.IOException;
import java.io.StringReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This agent class creates a way from within java to interact with native Security Agents.
 */
public class NativeAgent implements IAgent
{
	/**
	 * Default HP Auth Agent GUID.
	 */
	public static final GUID HP_AUTHAGENT_GUID = new GUID(0xF49F3038, (short) 0x6B78,
	        (short) 0x11D7, new byte[]
	        {
	                (byte) 0x9F, (byte) 0x81, (byte) 0x00, (byte) 0x10, (byte) 0x83, (byte) 0x78,
	                (byte) 0x92, (byte) 0x8A
	        });

	/**
	 * Default HP Authentication DAL Agent.
	 */
	public static final NativeAgent HP_AUTHAGENT = new NativeAgent("HP Auth Agent",
	        HP_AUTHAGENT_GUID);

	private GUID id;

	public NativeAgent(GUID id)
	{
		this.id = id;
	}

	/**
	 * The name argument is not stored; getName always reads the name from the native agent list.
	 */
	public NativeAgent(String name, GUID id)
	{
		this.id = id;
	}

	public String getName()
	{
		// Slow operation: fetches and parses the whole agent list to find the name

		AgentMgrNative amn = new AgentMgrNative();
		String agentsXML = amn.getAgentsXML();

		XmlPullParser parser = new KXmlParser();
		String name = null;
		try
		{
			parser.setInput(new StringReader(agentsXML));
			while (parser.next() != XmlPullParser.END_DOCUMENT)
			{
				if ((parser.getEventType() == XmlPullParser.START_TAG)
				        && (parser.getName().equals("name")))
				{
					name = parser.nextText();
				}
				if ((parser.getEventType() == XmlPullParser.START_TAG)
				        && (parser.getName().equals("guid")))
				{
					// Dashes go in one at a time, so each offset counts the dashes inserted before
					// it; the text needs at least 34 characters for the last insert to stay in
					// range.
					StringBuffer buffer = new StringBuffer(parser.nextText());
					buffer.insert(21, "-");
					buffer.insert(27, "-");
					buffer.insert(30, "-");
					buffer.insert(33, "-");
					buffer.insert(36, "-");
					buffer.insert(39, "-");
					try
					{
						GUID guid = new GUID(buffer.toString());
						if (guid.equals(this.id))
						{
							// if found break out
							return name;
						}
						// Clears the name so a later guid with no name before it does not pick up
						// this agent's name.
						name = null;
					}
					catch (APIException e)
					{

						System.err.println("Malformed GUID");
					}
				}

			}

			// No guid in the list matched this agent.
			return null;
		}
		catch (XmlPullParserException e)
		{
			// A parse or read error also gives null.
			e.printStackTrace(System.err);
			return null;
		}
		catch (IOException e)
		{
			e.printStackTrace(System.err);
			return null;
		}

	}

	public GUID getID()
	{
		return id;
	}
}
