/*
 * Builds Android TtsSpan objects from text annotations. Only VerbatimAnnotation is handled, and it
 * becomes a verbatim span carrying the annotation's text.
 */
package app.text.style;

import android.text.style.TtsSpan;

import kotlin.NoWhenBranchMatchedException;

import richtext.TransactionType;
import richtext.VerbatimAnnotation;

public abstract class TtsSpanHelper {
    public static final TtsSpan toTtsSpan(TransactionType transactionType) {
        if (transactionType instanceof VerbatimAnnotation) {
            return toVerbatimTtsSpan((VerbatimAnnotation) transactionType);
        }
        // Any other TransactionType, and also null (instanceof is false for null), throws
        // NoWhenBranchMatchedException.
        throw new NoWhenBranchMatchedException();
    }

    public static final TtsSpan toVerbatimTtsSpan(VerbatimAnnotation annotation) {
        return new TtsSpan.VerbatimBuilder(annotation.getVerbatim()).build();
    }
}
