/*
 * Writes a single value through an untyped encoder context, reporting failures as IOException.
 */
package encoding;

import java.io.IOException;

public interface ValueEncoder {
    void encode(Object obj, Object valueEncoderContext) throws IOException;
}
