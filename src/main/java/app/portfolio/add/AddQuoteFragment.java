/*
 * Runs the add-quote screen. It hosts a child symbol-search fragment and, when one is attached, a
 * transaction fragment, and turns their input into a stored quote and an optional transaction when
 * the save menu item is tapped. The portfolio uid comes from the required "portfolio_id" argument
 * and is kept across recreation under "portfolioUid". On save, the quote is validated and upserted
 * first, then any non-zero transaction is validated and written. Sync is then triggered and the
 * activity finishes with the quote code as its result.
 */
package app.portfolio.add;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import activity.BaseStocksFragment;

import kotlin.Pair;

import app.costbasis.AddTransactionFragment;
import app.costbasis.PortfolioFragments;
import app.costbasis.QuoteAddHost;
import app.crash.LayoutIds;
import app.crash.ResourceIds;
import app.crash.ViewIds;
import app.portfolio.AnalyticsEvent;
import app.portfolio.Tracker;
import app.portfolio4.EmptyTransaction;
import app.portfolio4.Quote;
import app.portfolio4.Quote2;
import app.portfolio4.QuoteViewState;
import app.portfolio4.Transaction;
import app.portfolio5.InsertOrReplaceItemResponse;
import app.portfolio5.PortfolioSync;
import app.portfolio6.SymbolSuffix;
import app.portfolio6.SymbolSuffixUtils;
import app.quoteform.HoldingRules;
import app.support.NullChecks;
import app.ui.binding.ScrollCardBinding;
import app.ui.quotes.MessageRowItem;
import app.ui.util.ContextUtils;

import quotes.QuoteKinds;

import app.ui.fragments.FragmentUtils;

public final class AddQuoteFragment extends BaseStocksFragment<QuoteBinding> implements QuoteAddHost, SelectionListener {
  private int menuRes;
  /**
   * Uid of the target portfolio. It goes into every quote built or validated here and is saved and
   * restored under the "portfolioUid" key.
   */
  private String portfolioUid;
  /**
   * Analytics screen reported by getScreen, set to the add-market screen in the constructor.
   */
  private AnalyticsEvent screen7;

  public AddQuoteFragment() {
    super(LayoutIds.fragmentAddQuote);
    screen7 = AnalyticsEvent.ScreenAddMarket;
  }

  /**
   * Cancelling the merge notice finishes the activity just as confirming does, so the result set
   * before the dialog is delivered either way.
   */
  private static void onCancelDialog(FragmentActivity activity, DialogInterface dialog) {
    activity.finish();
    dialog.dismiss();
  }

  private static void onConfirmDialog(FragmentActivity activity, DialogInterface dialog, int which) {
    activity.finish();
    dialog.dismiss();
  }

  /**
   * Shows the help dialog, and does nothing when the fragment has no context, for example after it
   * is detached.
   */
  private static void onHelpClicked(AddQuoteFragment fragment, View view) {
    Context context = fragment.getContext();
    if (context != null) {
      ContextUtils.createTitledDialogWithDefaults$default(context, context.getString(ResourceIds.helpTitle), context.getString(ResourceIds.helpMessage), null, null, 8, null);
    }
  }

  private static void onInfoClicked(AddQuoteFragment fragment, View view) {
    Context context = fragment.getContext();
    if (context != null) {
      ContextUtils.createTitledDialogWithDefaults$default(context, context.getString(ResourceIds.infoTitle), context.getString(ResourceIds.infoMessage), null, null, 8, null);
    }
  }

  /**
   * Leaves the current uid unchanged when the bundle is null or has no "portfolioUid" entry, so a
   * restore without saved state does not clear it.
   */
  private void readPortfolioUid(Bundle state) {
    if (state != null) {
      String uid = state.getString("portfolioUid");
      if (uid != null) {
        portfolioUid = uid;
      }
    }
  }

  public int getPageIndex() {
    return menuRes;
  }

  public AnalyticsEvent getScreen() {
    return screen7;
  }

  /**
   * Builds a fresh quote for the current portfolio from the search fragment's symbol. The currency
   * is copied from the quote in the presenter's model only when the presenter, model and quote are
   * all non-null, and otherwise it is set to null. The search fragment must already be attached.
   */
  public Quote createRequest() {
    SymbolSearchFragment searchFragment = (SymbolSearchFragment) NullChecks.checkNotNull(FragmentLookup.findQuoteFragment(this));
    String symbol = searchFragment.getSymbol();
    Quote builder = new EmptyTransaction(portfolioUid, symbol, false);

    MessageRowItem messageRowItem = searchFragment.getPresenter2();
    String value = null;
    if (messageRowItem != null) {
      QuoteViewState model = messageRowItem.getModel();
      if (model != null) {
        Quote quote = model.getQuote();
        if (quote != null) {
          value = quote.getCurrency();
        }
      }
    }

    builder.setCurrency(value);
    return builder;
  }

  public void onCreate(Bundle state) {
    this.readPortfolioUid(state);
    super.onCreate(state);
    this.setHasOptionsMenu(true);
    // This runs after the saved-state read above, so the argument value wins; both the arguments
    // bundle and its "portfolio_id" entry are required.
    this.portfolioUid = (String) NullChecks.checkNotNull(((Bundle) NullChecks.checkNotNull(this.getArguments())).getString("portfolio_id"));
  }

  public QuoteBinding createPresenter(View view) {
    ScrollCardBinding binding = ScrollCardBinding.bind(view);
    return new QuoteBinding(binding);
  }

  /**
   * Handles only the save item, and defers to super when the fragment has no activity or context.
   * Every early return of true after a failed check keeps the screen open so the input can be
   * corrected.
   */
  public boolean onOptionsItemSelected(MenuItem item) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return super.onOptionsItemSelected(item);
    } else {
      Context context = this.getContext();
      if (context == null) {
        return super.onOptionsItemSelected(item);
      } else {
        if (item.getItemId() == ViewIds.actionSave) {
          // validateRequest returns null when the search input cannot form a quote, and the save
          // then stops below with nothing stored.
          Quote quote = ((SymbolSearchFragment) NullChecks.checkNotNull(FragmentLookup.findQuoteFragment(this))).validateRequest(portfolioUid, null);
          AddTransactionFragment transactionFragment = PortfolioFragments.findTransactionFragment(this);
          // The transaction is null when no transaction fragment is attached.
          Transaction transaction = transactionFragment != null ? transactionFragment.buildTransaction() : null;

          if (quote == null) {
            return true;
          }

          // Currency quotes are stored as USD forex pairs
          if (QuoteKinds.isCurrency(quote)) {
            // A currency entry must be exactly three characters. "EUR" is stored as "USDEUR" with
            // the FOREX suffix, while "EURO" shows the invalid-code toast and stops.
            if (quote.getSymbol().length() != 3) {
              ContextUtils.showToast(context, co.calderen.stocks.R.string.invalidCurrencyCode);
              return true;
            }
            quote.setSymbol(SymbolSuffixUtils.withSuffix("USD" + quote.getSymbol(), SymbolSuffix.FOREX));
          }

          // Entries that cannot make a transaction stop the save before the quote is stored.
          if (transaction != null && !transaction.getValueBase().isZero() && transactionFragment.buildValidTransaction() == null) {
            // Reached only when a non-zero transaction cannot be built. A zero base value counts
            // as no transaction and skips both this check and the write below.
            return true;
          }

          // The quote is saved before the transaction, which validate() writes under the quote's uid.
          InsertOrReplaceItemResponse response = PortfolioSync.INSTANCE.upsertPortfolio(getViewModel().getNavigator(), quote, true, true, true, true);
          // A merge means the quote already existed in the portfolio and was combined with it, so
          // it is tracked as an update rather than as an added quote.
          if (response.getMerge()) {
            Tracker.TrackerDefaults.trackWithDefaults(getViewModel().tracker(), AnalyticsEvent.ManageQuotesUpdate, new Pair[0], null, 4, null);
          } else {
            Tracker.TrackerDefaults.trackWithDefaults(getViewModel().tracker(), AnalyticsEvent.ManageQuotesAddMarketQuote, new Pair[0], null, 4, null);
          }
          if (transaction != null && !transaction.getValueBase().isZero()) {
            // If validation fails here, the quote is already saved but the screen stays open for
            // the transaction to be fixed.
            if (!transactionFragment.validate(activity, quote)) {
              return true;
            }

            Tracker.TrackerDefaults.trackWithDefaults(getViewModel().tracker(), AnalyticsEvent.ManageTransactionsAdd, new Pair[0], null, 4, null);
          }

          // Sync and an account refresh run only after the quote, and any transaction, have been
          // written.
          getViewModel().getSyncPrefs().sync();
          getViewModel().getAccountStore().requestRefresh();
          Intent intent = activity.getIntent();
          intent.putExtra("quote_id", quote.getCode());
          // -1 is Activity.RESULT_OK; the caller reads the saved quote's code from the "quote_id"
          // extra.
          activity.setResult(-1, intent);
          // The merge notice appears only for a merged quote saved without a transaction; in every
          // other case the activity closes at once.
          if (response.getMerge() && transaction == null) {
            ContextUtils.createTitledDialog(activity, null, "Quote already exists in this portfolio. Merging with the existing one.",
                    (dialog, which) -> onConfirmDialog(activity, dialog, which), dialog -> onCancelDialog(activity, dialog));
          } else {
            activity.finish();
          }
          return true;
        }
      }

      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Picking a symbol refreshes every field of the transaction form, if one is attached.
   */
  public void onSelected(Quote quote) {
    AddTransactionFragment transactionFragment = PortfolioFragments.findTransactionFragment(this);
    if (transactionFragment != null) {
      transactionFragment.refreshAll();
    }

  }

  public void onSaveInstanceState(Bundle state) {
    super.onSaveInstanceState(state);
    state.putString("portfolioUid", portfolioUid);
  }

  public void onViewCreated(View view, Bundle state) {
    super.onViewCreated(view, state);
    PortfolioFragments.bindPrimaryButton(((QuoteBinding) this.getPresenter()).getBinding().firstButton, this.getChildFragmentManager());
    ((QuoteBinding) this.getPresenter()).getBinding().cardTwo.setOnClickListener((v) -> AddQuoteFragment.onHelpClicked(AddQuoteFragment.this, v));
    ((QuoteBinding) this.getPresenter()).getBinding().cardOne.setOnClickListener((v) -> AddQuoteFragment.onInfoClicked(AddQuoteFragment.this, v));
    // Checking first keeps a second search fragment from being added when the child fragment
    // manager has already restored one after recreation.
    if (FragmentLookup.findQuoteFragment(this) == null) {
      FragmentUtils.addFragment(getChildFragmentManager(), ViewIds.quoteSearchContainer, new SymbolSearchFragment());
    }

    // 8 is View.GONE, so the first button is removed from layout while a transaction form is
    // shown.
    if (PortfolioFragments.findTransactionFragment(this) != null) {
      ((QuoteBinding) this.getPresenter()).getBinding().firstButton.setVisibility(8);
    }

  }

  public void onViewStateRestored(Bundle state) {
    super.onViewStateRestored(state);
    // Reads the uid again after view-state restore, using the same key onSaveInstanceState writes.
    this.readPortfolioUid(state);
  }
}
