/*
 * Hosts the tabbed screen for adding a quote to the portfolio whose id comes in the intent. The
 * tabs are set up once a non-blank id is found, and the activity closes otherwise. The pause and
 * resume steps work together with the app lock: resume checks the lock and stores the result as
 * the ready flag, and pause passes that flag back when the lock time is recorded.
 */
package co.calderen.stocks.ui.screens.add_quote;

import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.Nullable;

import activity.BaseActivity;

import app.portfolio.add.AddTabsAdapter;
import app.portfolio.add.TabsHeader;

import co.calderen.stocks.ui.common.SignInActivity;

import app.crash.LayoutIds;
import app.crash.StyleIds;

import kotlin.text.StringsKt;

/**
 * Activity with tabs for adding a quote to a portfolio.
 */
public final class AddActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TabsHeader tabsHeader = setupToolbar(
                new TabsHeader(this, LayoutIds.addQuote), true, true);
        // The id is needed by every tab's fragment through AddTabsAdapter.
        final String portfolioId = getIntent().getStringExtra("portfolio_id");
        if (portfolioId == null || StringsKt.isBlank(portfolioId)) {
            finish();
            // Returning here keeps the pager from being set up without a portfolio id.
            return;
        }
        tabsHeader.getPager().setAdapter(new AddTabsAdapter(getSupportFragmentManager(), this, portfolioId));
        // The tabs are linked to the pager only after the pager has its adapter, so the tab titles
        // can be read from it.
        tabsHeader.getTabs().setupWithViewPager(tabsHeader.getPager());
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(StyleIds.addQuote, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        getAppConfig().getLegacyPrefs().updateAppLockTime(getReady());
    }

    @Override
    public void onResume() {
        super.onResume();
        setReady(getAppConfig().getLegacyPrefs().checkAppLock(this, SignInActivity.class));
    }

}
