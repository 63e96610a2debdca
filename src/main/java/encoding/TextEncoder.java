/*
 * Turns a value into text, either returned as a String or written to a Writer.
 */
package encoding;

import java.io.IOException;
import java.io.Writer;

public interface TextEncoder {
    String encode(Object value);

    void encodeTo(Object value, Writer writer) throws IOException;
}
