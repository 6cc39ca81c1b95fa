/*
 * Builds a prompt with Okay and Cancel hidden that stays marked as displayed after display()
 * returns.
 */
package hp.laserjet.security.agent.prompt;

public class NonBlockingUserPrompt extends UserPrompt
{
    public NonBlockingUserPrompt()
    {
        this("");
    }
        
    public NonBlockingUserPrompt(String title)
    {
        super(title);
        type = UserPrompt.nonblocking;
        setCancelState(false);
        setOkayState(false);
    }

    /**
     * Public here so callers can end the display and release the shared flag.
     */
    public void clear()
    {
        super.clear();
    }
}
