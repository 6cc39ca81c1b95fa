package hp.laserjet.security.agent.prompt;

/**
 * The constructor argument fills the one field slot; addPromptField only takes a field after
 * removePromptField has emptied it.
 */
public class KeyboardUserPrompt extends UserPrompt
{
    /* Only 1 keyboard prompt field just like the real keyboard */
    private PromptField field;

    /**
     * field must not be null; its name becomes the prompt title.
     */
    public KeyboardUserPrompt(PromptField field)
    {
        super(field.getName());
        this.field = field;
        // This calls the base method because the override below would skip adding once field is
        // set.
        super.addPromptField(field);
        type = UserPrompt.keyboard;
    }

    public void addPromptField(PromptField field)
    {
        /* ignored while a field is already set */
        if(this.field == null)
        {
            this.field = field;
            super.addPromptField(field);
        }
    }

    /* Removes the single keyboard field so that a new one can be added. */
    public void removePromptField()
    {
       if(field != null)
       {
           super.removePromptField(field);
           field = null;
       }
    }

    /**
     * Only the current field is removed; any other argument is ignored.
     */
    public void removePromptField(PromptField field)
    {
       if(this.field != null && this.field.equals(field))
       {
           removePromptField();
       }
    }

    public PromptField getPromptField()
    {
        return field;
    }
}
