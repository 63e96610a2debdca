/*
 * SQLDelight column adapter that stores an AppConstants value as a Long. encode unboxes it to a
 * double and converts that with AppConstants.toLong; decode reads any Number as a long and
 * reverses the steps through Companion.fromLong and boxValue.
 */
package data.converters;

import constants.AppConstants;
import com.squareup.sqldelight.ColumnAdapter;

public abstract class ValueDoubleConverter {
    private static final ColumnAdapter converter = new ColumnAdapter() {
        @Override
        public Object encode(Object value) {
            return toDbValue(((AppConstants) value).unboxValue());
        }

        @Override
        public Object decode(Object value) {
            return AppConstants.boxValue(fromDbValue(((Number) value).longValue()));
        }

        public double fromDbValue(long value) {
            return AppConstants.Companion.fromLong(value);
        }

        public Long toDbValue(double value) {
            return AppConstants.toLong(value);
        }
    };

    /**
     * Every call returns the same shared adapter instance.
     */
    public static final ColumnAdapter converter() {
        return converter;
    }
}
