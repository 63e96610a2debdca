package touch;

/**
 * Base class for touch listeners that are named after their class.
 */
public abstract class TouchModifier implements TouchListener {
    protected final String name;

    /**
     * Uses the runtime subclass's simple name, so each subclass is named after itself.
     */
    public TouchModifier() {
        this.name = getClass().getSimpleName();
    }

    @Override
    public final String getName() {
        return name;
    }
}
