/*
 * Reuses the shared transaction editor for adding a transaction, with its own menu and the
 * add-transaction screen value reported to analytics.
 */
package co.calderen.stocks.ui.screens.add_transaction;

import app.portfolio.AnalyticsEvent;

import android.view.Menu;

import activity.TransactionEditActivity;

import app.crash.StyleIds;

public final class AddTransactionActivity extends TransactionEditActivity {

    /**
     * Set in the instance initializer, so it is already set before any constructor or lifecycle
     * call reads getScreenMode.
     */
    private AnalyticsEvent screen;

    {
        screen = AnalyticsEvent.ScreenAddTransaction;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(StyleIds.addTransaction, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public AnalyticsEvent getScreenMode() {
        return screen;
    }
}
