/*
 * KeyListener that hands every key event and meta-state reset to the wrapped DigitsKeyListener
 * unchanged, so the delegate still decides which characters are accepted. Only getInputType is its
 * own: it reports a fixed number class with signed and decimal flags, whatever the delegate would
 * report.
 */
package app.ui.banner;

import android.text.Editable;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class DigitsKeyListenerWrapper implements KeyListener {

    private final DigitsKeyListener delegate;

    public DigitsKeyListenerWrapper(DigitsKeyListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getInputType() {
        // The keyboard requested follows these OR-ed flags, regardless of how the delegate was
        // configured.
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }

    @Override
    public boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        return this.delegate.onKeyDown(view, editable, keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, keyCode, keyEvent);
    }

    @Override
    public void clearMetaKeyState(View view, Editable editable, int states) {
        this.delegate.clearMetaKeyState(view, editable, states);
    }

    @Override
    public boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }
}
