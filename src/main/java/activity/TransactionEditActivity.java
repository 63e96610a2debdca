/*
 * Hosts AddTransactionFragment, either to add a transaction for a quote or to edit an existing
 * holding. onCreate picks the mode from the quote_id or holding_id extra, looks up the quote and
 * holding, fills quoteItem and holdingItem, and passes the IDs and editing flag to the fragment.
 * When a lookup fails it sets empty placeholders and adds no editor. The save menu item logs an
 * add or update event, asks the fragment to validate against getQuote, and finishes with a success
 * result only if validation passes.
 */
package activity;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.MenuItem;

import app.costbasis.AddTransactionFragment;
import app.costbasis.QuoteAddHost;
import app.crash.ViewIds;
import app.di.Money;
import di.ScreenModule;
import app.portfolio.AnalyticsEvent;
import app.portfolio.Tracker;
import app.portfolio4.EmptyTransaction;
import app.portfolio4.Quote;
import app.portfolio4.Transaction;
import app.portfolio4.TransactionDraft;
import app.portfolio5.PortfolioRepository;
import app.support.NullChecksKt;

import co.calderen.shared.data.remote.response.MspConfigResponse;
import co.calderen.stocks.ui.common.SignInActivity;

import app.ui.fragments.FragmentUtils;

import kotlin.text.StringsKt;

import trading.TradeHelpers;

import kotlin.Pair;

public abstract class TransactionEditActivity extends BaseActivity implements QuoteAddHost {

    /**
     * Every path through onCreate assigns both fields, either from the lookups or as placeholders
     * from initDefaults.
     */
    public Quote quoteItem;
    public Transaction holdingItem;
    private AddTransactionFragment editorFragment;
    /**
     * True only when an existing holding was found by holding_id; it selects the update event and
     * is passed to the fragment.
     */
    private boolean editing;

    private final void initDefaults() {
        // Blank IDs keep the getters non-null when no quote or holding could be resolved.
        setQuote(new EmptyTransaction("", "", false));
        setHolding(new TransactionDraft("", false));
    }

    public final Transaction getHolding() {
        return this.holdingItem;
    }

    public final Quote getQuote() {
        return this.quoteItem;
    }

    public final void setHolding(Transaction holding) {
        this.holdingItem = holding;
    }

    public final void setQuote(Quote quote) {
        this.quoteItem = quote;
    }

    @Override
    public Quote createRequest() {
        // Gives the hosted fragment the quote that onCreate resolved.
        return this.getQuote();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(new SimpleScreen(this), true, true);
        String quoteId;
        BaseBundle extras = this.getIntent().getExtras();
        if (extras != null) {
            quoteId = extras.getString("quote_id");
        } else {
            quoteId = null;
        }

        String holdingId;
        BaseBundle holdingExtras = this.getIntent().getExtras();
        if (holdingExtras != null) {
            holdingId = holdingExtras.getString("holding_id");
        } else {
            holdingId = null;
        }

        ScreenModule screenModule = this.getAppConfig().getLocalSettings();
        MspConfigResponse configResponse = this.getAppConfig().getSettingsRepo().getConfig();

        // A non-blank quote_id takes priority over holding_id and starts a new transaction draft.
        if (quoteId != null && !StringsKt.isBlank(quoteId)) {
            Quote quote = PortfolioRepository.findPortfolioByCodeOrNull(screenModule, configResponse, quoteId);
            if (quote == null) {
                this.initDefaults();
                return;
            }

            this.setQuote(quote);
            Transaction draft = new TransactionDraft(quote.getId(), false);
            // The draft takes the portfolio's saved commission value and whether that commission
            // is a percentage.
            draft.setCommissions(this.getAppConfig().getLegacyPrefs().getPortfolioCommissions(quote.getPortfolioUid()));
            draft.setActive(this.getAppConfig().getLegacyPrefs().isPercentageCommissions(quote.getPortfolioUid()));
            Money price = quote.getPrice();
            if (price != null && !price.isZero()) {
                Money.Companion companion = Money.Companion;
                Money draftPrice;
                // Prices at or above one unit are rounded to two decimal places, e.g. 12.3456.
                // Smaller prices keep full precision, since 0.0042 rounded that way would become
                // 0.00.
                if (price.compareMoney(companion.one().divide2(companion.one(), 4)) >= 0) {
                    draftPrice = price.roundTo(2);
                } else {
                    draftPrice = price;
                }

                draft.setCostBasisBase(draftPrice);
            }

            this.setHolding(draft);
        } else {
            if (holdingId == null || StringsKt.isBlank(holdingId)) {
                this.initDefaults();
                return;
            }

            Transaction holding = TradeHelpers.findHoldingById(screenModule, holdingId);
            if (holding == null) {
                this.initDefaults();
                return;
            }

            // In edit mode, the holding's code is used to look up its quote.
            Quote quote = PortfolioRepository.findPortfolioByCodeOrNull(screenModule, configResponse, holding.getCode());
            // This is set before the quote check, but the early return below leaves no fragment to
            // read it.
            this.editing = true;
            if (quote == null) {
                this.initDefaults();
                return;
            }

            this.setQuote(quote);
            this.setHolding(holding);
        }

        // Reuses the fragment within this instance; onDestroy clears it.
        if (this.editorFragment == null) {
            AddTransactionFragment fragment = new AddTransactionFragment();
            Bundle args = new Bundle();
            args.putBoolean("editing", this.editing);
            args.putString("quote_id", this.getQuote().getId());
            args.putString("holding_id", this.getHolding().getUid());
            fragment.setArguments(args);
            this.editorFragment = fragment;
        }

        FragmentUtils.replaceFragment(getSupportFragmentManager(), this.editorFragment, ViewIds.fragmentContainer);
    }

    @Override
    public void onDestroy() {
        this.editorFragment = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menuSave) {
            AddTransactionFragment fragment = (AddTransactionFragment) NullChecksKt.requireValue(this.editorFragment);
            Quote quote = (Quote) NullChecksKt.requireValue(this.getQuote());
            if (this.editing) {
                // The event is logged before validation, so a save that fails validation is still
                // counted.
                Tracker.TrackerDefaults.trackWithDefaults(this.getAppConfig().tracker(), AnalyticsEvent.ManageTransactionsUpdate, new Pair[0], null, 4, null);
            } else {
                Tracker.TrackerDefaults.trackWithDefaults(this.getAppConfig().tracker(), AnalyticsEvent.ManageTransactionsAdd, new Pair[0], null, 4, null);
            }

            if (fragment.validate(this, quote)) {
                // -1 is Activity.RESULT_OK; the caller receives this activity's own intent back.
                this.setResult(-1, this.getIntent());
                this.finish();
                this.getAppConfig().getLegacyPrefs().incrementLaunchCount();
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the lock time, passing along the ready flag that onResume set.
        this.getAppConfig().getLegacyPrefs().updateAppLockTime(this.getReady());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ready flag comes from checkAppLock, which receives this activity and the
        // SignInActivity class.
        this.setReady(this.getAppConfig().getLegacyPrefs().checkAppLock(this, SignInActivity.class));
    }
}
