/*
 * SQLDelight column adapter that stores an AccountingType as its integer dbValue widened to Long.
 * On read it looks the value up again through AccountingType.Companion.fromDbValue.
 */
package data.converters;

import app.portfolio6.AccountingType;
import com.squareup.sqldelight.ColumnAdapter;

public abstract class EnumDbConverter {
    private static final ColumnAdapter converter = new ColumnAdapter() {
        @Override
        public Object encode(Object value) {
            return toDbValue((AccountingType) value);
        }

        @Override
        public Object decode(Object value) {
            return fromDbValue(((Number) value).longValue());
        }

        public AccountingType fromDbValue(long value) {
            // The cast keeps only the low 32 bits, so a stored value must lie in int range to map
            // back to the value it came from.
            return AccountingType.Companion.fromDbValue((int) value);
        }

        public Long toDbValue(AccountingType value) {
            return (long) value.getDbValue();
        }
    };

    public static final ColumnAdapter converter() {
        return converter;
    }
}
