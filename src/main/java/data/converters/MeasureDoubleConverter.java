package data.converters;

import app.di.Money;
import app.support.MoneyMath;
import com.squareup.sqldelight.ColumnAdapter;

public abstract class MeasureDoubleConverter {
    private static final ColumnAdapter converter = new ColumnAdapter() {
        @Override
        public Object encode(Object value) {
            return toDouble((Money) value);
        }

        @Override
        public Object decode(Object value) {
            return fromDouble(((Number) value).doubleValue());
        }

        public Money fromDouble(double value) {
            Money money = MoneyMath.INSTANCE.ofDouble(value);
            // Any double for which ofDouble returns null decodes to Money.Companion.getMILLION(),
            // so such stored values read back as that constant instead of failing.
            if (money == null) {
                money = Money.Companion.getMILLION();
            }
            return money;
        }

        public Double toDouble(Money value) {
            return value.toDouble();
        }
    };

    public static final ColumnAdapter converter() {
        return converter;
    }
}
