/*
 * Converts Date to epoch milliseconds and back, mapping null to null both ways.
 */
package converters;

import java.util.Date;

public final class DateConverter {
    public final Long toMillis(final Date value) {
        return value != null ? Long.valueOf(value.getTime()) : null;
    }
    public final Date fromMillis(final Long value) {
        return value == null ? null : new Date(value);
    }
}
