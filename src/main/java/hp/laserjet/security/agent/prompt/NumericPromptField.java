/*
 * A prompt field that tags itself with the direct-numeric field type.
 */
package hp.laserjet.security.agent.prompt;

public class NumericPromptField extends PromptField
{
    public NumericPromptField()
    {
        this("", "", false);
    }
        
    public NumericPromptField(String name, boolean mask)
    {
        this(name, "", mask);
    }
        
    public NumericPromptField(String name, String defaultValue)
    {
        this(name, defaultValue, false);
    }
        
    public NumericPromptField(String name, String defaultValue, boolean mask)
    {
        super(name, defaultValue, mask);
        // The PromptField constructor has already set fieldType to normal, so this line overrides
        // it after construction.
        fieldType = normal_directnumeric;
    }
}
