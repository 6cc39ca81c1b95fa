package hp.laserjet.security.agent.prompt;

import java.util.Vector;

/*
Text Prompt with 1 or more text fields and buttons.
*/
public class UserPrompt
{
    private String title;
    private String prompt;
    /**
     * These are type codes; subclasses overwrite type after calling this class's constructor.
     */
    protected static int normal = 0;
    protected static int keyboard = 4;
    protected static int nonblocking = 3;
    protected int type;

    /**
     * This is static, so it is shared by every prompt: only one can be displayed at a time.
     */
    private static volatile boolean displaying = false;

    private int timeout = 65;
    private int promptId;

    Vector textFields;

    public UserPrompt()
    {
        this("");
    }

    public UserPrompt(String title)
    {
        if(null == title) title = "";
        this.prompt = "";
        this.title = title;

        this.textFields = new Vector();
        this.type = normal;
        // buttons is declared further down but must exist before addPromptButton is used.
        buttons = new Vector();
    }

    public void setTitle(String title)
    {
        if(null == title) title = "";
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setPrompt(String prompt)
    {
        if(null == prompt) prompt = "";
        this.prompt = prompt;
    }

    public String getPrompt()
    {
        return prompt;
    }

    public void addPromptField(PromptField field)
    {
        textFields.addElement(field);
    }

    public void removePromptField(PromptField field)
    {
        textFields.removeElement(field);
    }

    /**
     * This returns the internal Vector itself, so changes made through it alter this prompt.
     */
    public Vector getPromptFields()
    {
        return textFields;
    }

    /* Returns -1 if another prompt is already being displayed.
     * A non-blocking prompt stays marked as displayed until clear().
     */
    public int display()
    {
        // The flag is checked and set under one lock before the native call, so a second display()
        // made meanwhile, from any thread, gets -1.
        synchronized(UserPrompt.class)
        {
            if(displaying) return -1;
            displaying = true;
        }
        int ret = nativeDisplay();

        // Only blocking prompts have finished once nativeDisplay returns, so only they release the
        // flag here.
        if(type != nonblocking)
        {
            displaying = false;
        }

        return ret;
    }

    protected void clear()
    {
        // This does nothing for normal or keyboard prompts.
        if(type == nonblocking && displaying)
        {
            // promptId is the value native code passed to setPromptId.
            nativeClear(promptId);
            displaying = false;
        }
    }

    /* Set from native code. */
    private void setPromptId(int id)
    {
        promptId = id;
    }

    private native int nativeDisplay();
    private native void nativeClear(int id);

    protected int getType()
    {
        return type;
    }

    /**
     * An index outside the field list is ignored without error.
     */
    protected void setPromptFieldValue(int i, String value)
    {
        if(i >= 0 && i < textFields.size())
        {
            ((PromptField)textFields.elementAt(i)).setPromptValue(value);
        }
    }

    public void reset()
    {
        for(int i = 0; i < textFields.size(); i++)
        {
            ((PromptField)textFields.elementAt(i)).resetPromptValue();
        }
    }

    /**
     * Zero or negative values are ignored and the previous timeout is kept.
     */
    public void setTimeout(int timeout)
    {
        if(timeout > 0)
        {
            this.timeout = timeout;
        }
    }

    public int getTimeout()
    {
        return timeout;
    }

    /* If displayOkay is true then Okay button will show up.
     * If displayOkay is false then Okay button will not show up.
     * Default is true;
     */
    private boolean displayOkay = true;
    private String okayLabel;

    public void setOkayState(boolean displayOkay)
    {
        this.displayOkay = displayOkay;
    }

    public boolean getOkayState()
    {
        return displayOkay;
    }

    /* Set/Get the label of the OK button.
     */
    public void setOkayText(String okayLabel)
    {
        this.okayLabel = okayLabel;
    }
    public String getOkayText()
    {
        return okayLabel;
    }

    /* If displayCancel is true then the Cancel button will show up.
     * If displayCancel is false then the Cancel button will not show up.
     * Default is true;
     */
    private boolean displayCancel = true;
    private String cancelText;
    private Vector buttons;

    public void setCancelState(boolean displayCancel)
    {
        this.displayCancel = displayCancel;
    }

    public boolean getCancelState()
    {
        return displayCancel;
    }

    /* Set/Get the label of the Cancel button.
     */
    public void setCancelText(String cancelText)
    {
        this.cancelText = cancelText;
    }
    public String getCancelText()
    {
        return cancelText;
    }


    /* Add prompt buttons to the dialog.
     */
    public void addPromptButton(PromptButton button)
    {
        buttons.addElement(button);
    }

    public void removePromptButton(PromptButton button)
    {
        buttons.removeElement(button);
    }

    protected Vector getPromptButtons()
    {
        return buttons;
    }
}
