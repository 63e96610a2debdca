package app.format;

import java.io.Serializable;

/**
 * Separator characters for key/value pairs, object entries and array values.
 */
public class Separators implements Serializable
{
    private final char keyValueSeparator;

    private final char objectEntrySeparator;

    private final char arrayValueSeparator;

    /**
     * Constructor for creating instance that uses default separators.
     */
    public Separators()
    {
        // Defaults are ':' between key and value and ',' between object entries and between array
        // values.
        this(':', ',', ',');
    }

    public Separators(char keyValueSeparator, char objectEntrySeparator,
            char arrayValueSeparator)
    {
        this.keyValueSeparator = keyValueSeparator;
        this.objectEntrySeparator = objectEntrySeparator;
        this.arrayValueSeparator = arrayValueSeparator;
    }

    /**
     * Method for constructing default instance.
     */
    public static Separators defaultSeparators()
    {
        // Each call returns a new instance.
        return new Separators();
    }

    /* Accessors
    /*********************************************************
     */

    public char getKeyValueSeparator()
    {
        return keyValueSeparator;
    }
}
