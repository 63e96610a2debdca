package app.portfolio4;

import kotlin.text.StringsKt;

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
     * True when the full name, which is checked first, or the code is blank.
     */
    public static final boolean hasBlankCode(QuoteFields fields) {
        if (StringsKt.isBlank(fields.getFullName())) {
            return true;
        }
        return StringsKt.isBlank(fields.getCode());
    }
}
