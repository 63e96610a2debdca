/*
 * Supplies text for string resources, with or without arguments, and formats timestamps.
 */
package app.portfolio2;

import java.util.List;

public interface StringProvider {
    String formatLabel(StringResource key, List args);

    String formatKey(StringResource key);

    String formatTimestamp(Long millis);
}
