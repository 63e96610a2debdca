/*
 * Maps an integer code to an AlertCondition through its companion lookup.
 */
package converters;

import app.market.AlertCondition;

public final class CodeConverter {
    public final AlertCondition fromCode(final int value) {
        return AlertCondition.Companion.fromValue(value);
    }
}
