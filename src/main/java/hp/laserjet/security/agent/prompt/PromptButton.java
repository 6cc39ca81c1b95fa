/*
 * Pairs a display label with an integer id; the static constants supply ids for Okay, Cancel,
 * reset, timeout and the keyboard Okay and Cancel buttons.
 */
package hp.laserjet.security.agent.prompt;

public class PromptButton
{
    public static int OKAY = 1;
    public static int CANCEL = 2;
    public static int RESET = 99998;
    public static int TIMEOUT = 99999;

    public static int KEYBOARD_OKAY = 100000;
    public static int KEYBOARD_CANCEL = 100001;

    private String buttonLabel;
    private int buttonId;

    /**
     * The id is fixed at construction; only the label can change later.
     */
    public PromptButton(String buttonLabel, int buttonId)
    {
        this.buttonLabel = buttonLabel;
        this.buttonId = buttonId;
    }

    public String getLabel()
    {
        return buttonLabel;
    }

    public void setLabel(String buttonLabel)
    {
        this.buttonLabel = buttonLabel;
    }

    public int getId()
    {
        return buttonId;
    }
}
