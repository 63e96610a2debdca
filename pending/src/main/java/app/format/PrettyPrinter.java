package app.format;

import app.format.api.PrettyPrintable;
import app.format.api.SerializedToken;
import app.format.text.SerializedText;

import java.io.Serializable;

public class PrettyPrinter
    implements PrettyPrintable, Serializable
{
    /**
     * Default separator used between root-level values; single space character.
     */
    public final static SerializedText DEFAULT_SEPARATOR = new SerializedText(" ");

    protected final SerializedToken generator;

    /* Config, indentation
    /**********************************************************
     */
    protected Indenter objectIndenter = DefaultIndenter.DEFAULT_INDENT;
    
    protected Indenter arrayIndenter = SpaceIndenter.DEFAULT_SPACE_INDENTER;

    protected boolean spaceAfterSeparator;

    /* State
    /**********************************************************
     */

    /**
     * Number of open levels of nesting.
     */
    protected transient int indentLevel;


    /* Configurable overrides
    /**********************************************************
     */

    protected Separators separators;

    {
        // Runs before every constructor body, so all constructors, including the copy ones, start
        // with this set to true.
        spaceAfterSeparator = true;
    }

    protected String keyValueSeparatorPadded;

    /* Life-cycle (construct, configure)
    /**********************************************************
     */

    /**
     * Copy constructor that keeps the settings of {@code base} and
     * uses the given root separator.
     */
    public PrettyPrinter(PrettyPrinter base, SerializedToken generator)
    {
        objectIndenter = base.objectIndenter;
        arrayIndenter = base.arrayIndenter;
        spaceAfterSeparator = base.spaceAfterSeparator;
        // The nesting level is copied as well, so a copy made mid-output carries on at the same
        // depth.
        indentLevel = base.indentLevel;

        separators = base.separators;
        // The padded form is copied rather than rebuilt, so it stays consistent with the copied
        // separators.
        keyValueSeparatorPadded = base.keyValueSeparatorPadded;

        this.generator = generator;
    }

    /**
     * Copy constructor that keeps the root separator of {@code base}.
     */
    public PrettyPrinter(PrettyPrinter base)
    {
        this(base, base.generator);
    }

    /**
     * Constructor that specifies separator String to use between root values.
     *<p>
     * Note: simply constructs {@link SerializedText} out of parameter (null stays null), calls
     * {@link #PrettyPrinter(SerializedToken)}.
     */
    public PrettyPrinter(String rootSeparator)
    {
        // A null separator stays null, so no separator is written between root values.
        this((rootSeparator == null) ? null : new SerializedText(rootSeparator));
    }

    /**
     * Constructor that specifies separator to use between root values.
     */
    public PrettyPrinter(SerializedToken root)
    {
        generator = root;
        // Sets up the default separators and their padded key/value form; without it, separators
        // stays null for this constructor.
        withSeparators(PrettyPrintable.DEFAULT_SEPARATORS);
    }
    
    public PrettyPrinter withSeparators(Separators separators)
    {
        this.separators = separators;
        // With the default ':' this becomes " : ", padded on both sides; it must be updated
        // together with separators to stay consistent.
        this.keyValueSeparatorPadded = " " + separators.getKeyValueSeparator() + " ";
        return this;
    }
    
    /**
     * Default constructor, uses {@link #DEFAULT_SEPARATOR}.
     */
    public PrettyPrinter()
    {
        this(DEFAULT_SEPARATOR);
    }
    
    public static class NoIndenter
        implements Indenter, Serializable
    {
        /**
         * Singleton instance; might as well share
         */
        public final static NoIndenter NO_INDENT = new NoIndenter();
     
    }
    
    public static class DefaultIndenter
        extends NoIndenter
    {
        public static final DefaultIndenter DEFAULT_INDENT = new DefaultIndenter();
    }

    public interface Indenter {
        
    }
}
