/*
 * Screen that sets no layout of its own: after its fields are injected, it immediately asks the
 * injected AdManager to show its consent flow.
 */
package co.calderen.stocks.ui.screens.settings;

import android.app.Activity;
import android.os.Bundle;

import co.calderen.stocks.data.manager.AdManager;
import co.calderen.stocks.injection.Injector;

import javax.inject.Inject;

public final class AdPreferencesActivity extends Activity
{
    @Inject
    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Injection runs before super.onCreate, so adManager is set before onCreate uses it below.
        Injector.from(this).inject(this);
        super.onCreate(savedInstanceState);

        adManager.showConsent(true, this, true);
    }
}
