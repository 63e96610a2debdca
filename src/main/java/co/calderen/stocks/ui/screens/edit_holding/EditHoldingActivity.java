/*
 * Reuses TransactionEditActivity's editor for an existing holding, adds the addTransaction menu
 * items and reports ScreenEditTransaction as its screen mode.
 */
package co.calderen.stocks.ui.screens.edit_holding;

import app.portfolio.AnalyticsEvent;

import android.view.Menu;

import activity.TransactionEditActivity;

import app.crash.StyleIds;

/**
 * Edits a stored transaction: TransactionEditActivity opens the editor on the holding_id extra.
 */
public final class EditHoldingActivity extends TransactionEditActivity {

    /**
     * The same for every instance; getScreenMode returns it unchanged.
     */
    private AnalyticsEvent screen = AnalyticsEvent.ScreenEditTransaction;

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
