/*
 * SQLDelight column adapter that stores Money as the text from toPlainString and parses it back on
 * read with MoneyFactory.INSTANCE.fromString.
 */
package data.converters;

import app.di.Money;
import app.support.MoneyFactory;
import com.squareup.sqldelight.ColumnAdapter;

public abstract class MeasureStringConverter {
    private static final ColumnAdapter converter = new ColumnAdapter() {
        @Override
        public Object encode(Object value) {
            return toText((Money) value);
        }

        @Override
        public Object decode(Object value) {
            return fromText((String) value);
        }

        public Money fromText(String value) {
            Money money = MoneyFactory.INSTANCE.fromString(value);
            // Any text for which fromString returns null decodes to Money.Companion.getMILLION(),
            // so such stored values read back as that constant instead of failing.
            if (money == null) {
                money = Money.Companion.getMILLION();
            }
            return money;
        }

        public String toText(Money value) {
            return value.toPlainString();
        }
    };

    public static final ColumnAdapter converter() {
        return converter;
    }
}
