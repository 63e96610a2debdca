/*
 * Provides a single-line numeric EditText that selects its whole content on focus and moves to the
 * next field from the keyboard. Accepted characters come from a wrapped DigitsKeyListener.
 */
package co.calderen.stocks.ui.common;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import android.os.Build;

import app.ui.banner.DigitsKeyListenerWrapper;

import kotlin.text.StringsKt;

public final class NumberInputEditText extends AppCompatEditText {
    public NumberInputEditText(final Context context) {
        super(context);
        configure();
    }

    public NumberInputEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        configure();
    }

    public NumberInputEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure();
    }

    /**
     * All three constructors call this after the superclass has set up the view, so attributes
     * from XML are overridden by these settings.
     */
    private void configure() {
        setLines(1);
        setMaxLines(1);
        setSelectAllOnFocus(true);
        // NO_EXTRACT_UI keeps the keyboard from covering the screen with a full-screen editor in
        // landscape.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
        // LG devices get no minus sign in the accepted characters
        final DigitsKeyListener originalKeyListener = DigitsKeyListener.getInstance(
                StringsKt.equals(Build.MANUFACTURER, "LGE", true) ?
                        "0123456789.," :
                        "-0123456789.,");
        // The wrapper, not the plain listener, is installed as the key listener.
        final DigitsKeyListenerWrapper keyListener = new DigitsKeyListenerWrapper(originalKeyListener);
        setKeyListener(keyListener);
        // The raw input type is set last so the keyboard still shows a signed decimal pad even
        // though setKeyListener may have changed the input type.
        setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

}
