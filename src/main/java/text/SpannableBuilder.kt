/*
 * Wraps a SpannableStringBuilder with chained appends that treat null text as empty. build returns
 * that same builder, so a later append still changes a result already taken.
 */
package text

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Builds a text from parts, each optionally styled by its own span.
 */
class SpannableBuilder {
    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence?): SpannableBuilder {
        builder.append(text ?: "")
        return this
    }

    /** The span covers only the appended part. */
    fun append(text: CharSequence?, span: Any): SpannableBuilder {
        builder.append(text ?: "", span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build(): CharSequence = builder
}
