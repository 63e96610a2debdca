/*
 * Behaves as an ordinary text view apart from its sizing. On construction it hands itself, its XML
 * attributes and its default style to AutoSizeHelper, which does the shrinking; @JvmOverloads
 * provides the constructors that XML inflation calls.
 */
package co.calderen.stocks.ui.controls.AutofitTextView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import text.autosize.AutoSizeHelper

/** A text view whose text size shrinks until its text fits (AutoSizeHelper, on unless the layout turns it off). */
open class AutofitTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        AutoSizeHelper.create(this, attrs, defStyleAttr)
    }
}
