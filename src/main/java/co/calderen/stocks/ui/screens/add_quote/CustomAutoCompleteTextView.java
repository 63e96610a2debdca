/*
 * Provides an auto-complete field whose suggestion list is not narrowed by what the user types.
 */
package co.calderen.stocks.ui.screens.add_quote;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public final class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    @SuppressWarnings("unused")
    public CustomAutoCompleteTextView(final Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public CustomAutoCompleteTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public CustomAutoCompleteTextView(final Context context, final AttributeSet attrs,
                               final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Because the adapter's Filter is never run on text changes, whatever other code puts in the
     * adapter is shown as is.
     */
    @Override
    public final void performFiltering(final CharSequence text, final int keyCode) {
        /*No-op: built-in filtering is disabled*/
    }

}
