/*
 * Holds an activity screen and looks up its input EditText once, in the constructor, so
 * getInputField always returns that same view; dispose releases nothing.
 */
package app.ui;

import activity.BaseScreen;

import android.app.Activity;
import android.widget.EditText;

import app.crash.ViewIds;

/**
 * Screen holder that exposes the activity's input EditText.
 */
public final class ActivityEditTextHolder extends BaseScreen {
    private final EditText inputField;

    @Override
    public void dispose() {
    }

    public ActivityEditTextHolder(Activity host, int rootViewId) {
        super(host, rootViewId);
        this.inputField = (EditText) host.findViewById(ViewIds.inputField);
    }

    public final EditText getInputField() {
        return inputField;
    }
}
