package app.portfolio4;

import tm.o_2;

public abstract class QuoteFieldsUtils {
    /**
     * Copies only symbol, label and alias. Every other field of target keeps its value.
     */
    public static final void copySymbolLabelAlias(QuoteFields target, QuoteFields source) {
        target.setSymbol(source.getSymbol());
        target.setLabel(source.getLabel());
        target.setAlias(source.getAlias());
    }

    /**
     * True when o_2.x holds for the full name, which is checked first, or for the code.
     */
    public static final boolean hasBlankCode(QuoteFields fields) {
        if (o_2.x(fields.getFullName())) {
            return true;
        }
        return o_2.x(fields.getCode());
    }
}
