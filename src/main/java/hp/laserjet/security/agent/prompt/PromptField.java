/*
 * Holds one input field of a prompt: its name, a default value, whether input is masked, and the
 * value entered. Every constructor and setter turns a null name or default into an empty string,
 * so those two are never null.
 */
package hp.laserjet.security.agent.prompt;

public class PromptField 
{
    protected static int normal = 0;
    protected static int normal_directnumeric = 3;

    private boolean mask;
    private String name;
    private String defaultValue;
    private String promptValue;

    /**
     * Subclass constructors overwrite this, as NumericPromptField does with normal_directnumeric;
     * getType() reports it.
     */
    protected int fieldType = PromptField.normal; 

    public PromptField()
    {
        this("", "", false);
    }
        
    public PromptField(String name, boolean mask)
    {
        this(name, "", mask);
    }
        
    public PromptField(String name, String defaultValue)
    {
        this(name, defaultValue, false);
    }
        
    public PromptField(String name, String defaultValue, boolean mask)
    {
        if(null == name) name = "";
        if(null == defaultValue) defaultValue = "";

        this.name = name;
        this.defaultValue = defaultValue;
        this.mask = mask;
    }

    public void setName(String name)
    {
        if(null == name) name = "";
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setDefaultValue(String defaultValue)
    {
        if(null == defaultValue) defaultValue = "";
        this.defaultValue = defaultValue;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    public void setMaskInput(boolean mask)
    {
        this.mask = mask;
    }

    public boolean getMaskInput()
    {
        return mask;
    }

    protected int getType()
    {
        return fieldType;
    }

    /**
     * Stays null until UserPrompt sets it from input or reset() copies in the default.
     */
    public String getPromptValue()
    {
        return promptValue;
    }

    protected void setPromptValue(String promptValue)
    {
        this.promptValue = promptValue;
    }

    protected void resetPromptValue()
    {
        // After this the value equals the default, which is an empty string when none was given.
        promptValue = defaultValue;
    }
}
