/*
 * Builds an indenter that copies its indent string sixteen times into one char buffer and keeps a
 * line separator. The shared DEFAULT_SPACE_INDENTER uses two spaces and the platform line
 * separator.
 */
package app.format;

public class SpaceIndenter
    extends PrettyPrinter.NoIndenter
{
    public static final String LINE_SEPARATOR;
    public static final SpaceIndenter DEFAULT_SPACE_INDENTER;
    static {
        // Platform line separator, falling back to "\n" if it can't be read
        String lf;
        // Any Throwable raised while reading the property, such as a SecurityException, falls back
        // to "\n".
        try {
            lf = System.getProperty("line.separator");
        } catch (Throwable t) {
            lf = "\n";
        }
        LINE_SEPARATOR = lf;
        DEFAULT_SPACE_INDENTER = new SpaceIndenter("  ", LINE_SEPARATOR);
    }
    private final char[] indentChars;
    private final String lineSeparator;
    private final int indentLength;
    
    public SpaceIndenter() {
        this("  ", SpaceIndenter.LINE_SEPARATOR);
    }
    
    public SpaceIndenter(final String indent, final String lineFeed) {
        this.indentLength = indent.length();
        // The buffer holds sixteen copies of the indent, so "  " gives 32 spaces. An empty indent
        // gives an empty array.
        this.indentChars = new char[indent.length() * 16];
        int offset = 0;
        for (int i = 0; i < 16; ++i) {
            indent.getChars(0, indent.length(), this.indentChars, offset);
            offset += indent.length();
        }
        this.lineSeparator = lineFeed;
    }
}
