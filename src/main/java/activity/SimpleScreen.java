package activity;

import android.app.Activity;

import co.calderen.stocks.R;

/**
 * The screen of an activity that shows one fragment: a toolbar over the fragment container.
 */
public final class SimpleScreen extends BaseScreen {
    public SimpleScreen(Activity activity) {
        super(activity, R.layout.simple_screen);
    }

    @Override
    public void dispose() {
    }
}
