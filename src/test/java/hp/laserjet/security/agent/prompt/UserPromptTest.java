/*
 * Shows prompts on the device's panel and answers them through System.in, which each test replaces
 * with a byte stream. Device keeps one reader per stream, so one answer string serves several
 * display calls in order. restoreInput puts the original stream back after each test.
 */
package hp.laserjet.security.agent.prompt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import hp.laserjet.security.agent.AgentMgr;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Jobs 10 to 12: prompts shown on the device's panel, answered through standard input.
 */
class UserPromptTest
{
	/**
	 * This is captured when the test instance is made, so restoring it undoes each test's answer.
	 */
	private final InputStream stdin = System.in;

	@BeforeAll
	static void loadLibrary()
	{
		// The library is loaded by the first use of AgentMgr, as on the device.
		AgentMgr.getAgents();
	}

	@AfterEach
	void restoreInput()
	{
		System.setIn(stdin);
	}

	private static void answer(String lines)
	{
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
	}

	@Test
	void promptReturnsTheButtonAndTheEnteredValues()
	{
		UserPrompt prompt = new UserPrompt("Sign in");
		NumericPromptField pin = new NumericPromptField("PIN", true);
		PromptField user = new PromptField("User", "guest");
		prompt.addPromptField(pin);
		prompt.addPromptField(user);
		prompt.addPromptButton(new PromptButton("Help", 7));

		// For the first display, "1234" fills PIN, and the blank line keeps the default "guest"
		// for User. "OK" then picks OKAY. For the second display, "5678" and "bob" fill the
		// fields, and "7" matches the Help button by its id.
		answer("1234\n\nOK\n5678\nbob\n7\n");
		assertEquals(PromptButton.OKAY, prompt.display());
		assertEquals("1234", pin.getPromptValue());
		assertEquals("guest", user.getPromptValue());
		assertEquals(7, prompt.display());
		assertEquals("bob", user.getPromptValue());
		// The input has run out before the first field, so display gives TIMEOUT.
		assertEquals(PromptButton.TIMEOUT, prompt.display());

		// reset discards "bob": PIN goes back to empty and User to its default.
		prompt.reset();
		assertEquals("", pin.getPromptValue());
		assertEquals("guest", user.getPromptValue());
	}

	@Test
	void keyboardPromptHasOneField()
	{
		PromptField text = new PromptField("Name", "");
		KeyboardUserPrompt prompt = new KeyboardUserPrompt(text);
		// Expected to be ignored, because a keyboard prompt keeps only the field it was built
		// with.
		prompt.addPromptField(new PromptField("Other", ""));
		assertSame(text, prompt.getPromptField());
		assertEquals(1, prompt.getPromptFields().size());

		answer("alice\nOK\n");
		// For a keyboard prompt, Device.display maps the OK label to KEYBOARD_OKAY rather than
		// OKAY.
		assertEquals(PromptButton.KEYBOARD_OKAY, prompt.display());
		assertEquals("alice", text.getPromptValue());
	}

	@Test
	void nonBlockingPromptStaysUntilCleared()
	{
		NonBlockingUserPrompt shown = new NonBlockingUserPrompt("Printing");
		UserPrompt other = new UserPrompt("Other");
		answer("Cancel\n");

		// A non-blocking prompt returns 0 without reading input and stays on the panel. While it
		// is shown, another prompt is expected to return -1 and leave "Cancel" unread, ready for
		// the display after clear.
		assertEquals(0, shown.display());
		assertEquals(-1, other.display());
		shown.clear();
		assertEquals(PromptButton.CANCEL, other.display());
	}
}
