/*
 * Converts BigDecimal to plain text without exponent notation and parses it back via MoneyFactory;
 * null passes through.
 */
package converters;

import app.support.MoneyFactory;

import java.math.BigDecimal;

public final class BigDecimalConverter {
    public final String format(final BigDecimal value) {
        return value != null ? value.toPlainString() : null;
    }
    public final BigDecimal parse(final String value) {
        return value != null ? MoneyFactory.parse(value) : null;
    }
}
