/*
 * Lets the user add a cash position in a chosen currency to the portfolio passed in the
 * "portfolio_id" argument. `selectCurrency` fills `currencies` from the config and sets
 * `selectedCurrency`, whose code is shown on the action button. The button opens
 * `CurrencySelectorActivity`, and its result comes back through `onActivityResult`. The view also
 * hosts a child `AddTransactionFragment` flagged "isCash". On save, the code builds a
 * cash-suffixed quote, checks it against that child, upserts it, syncs, and finishes the activity
 * with the new quote id. `findCurrency` relies on `currencies` having been filled by an earlier
 * `selectCurrency` call.
 */
package app.portfolio.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import activity.BaseStocksFragment
import app.costbasis.AddTransactionFragment
import app.costbasis.QuoteAddHost
import app.costbasis.findTransactionFragment
import app.crash.R
import app.portfolio.AnalyticsEvent
import app.portfolio2.DebugFlag
import app.portfolio4.EmptyTransaction
import app.portfolio4.Quote
import app.portfolio5.PortfolioSync
import app.portfolio6.SymbolSuffix
import app.portfolio6.SymbolSuffixUtils
import app.support.notNull
import app.ui.binding.ScrollButtonsBinding
import app.ui.fragments.FragmentUtils
import co.calderen.stocks.ui.screens.select_currency.CurrencySelectorActivity

class AddCashFragment : BaseStocksFragment<SearchBinding>(R.layout.add_cash), QuoteAddHost, SelectionListener {

    private val currencies: MutableList<CurrencyOption> = ArrayList()

    // selected currency
    private var selectedCurrency: CurrencyOption? = null

    // portfolio id
    private var portfolioUid: String? = null

    override val pageIndex = 2
    override val screen = AnalyticsEvent.ScreenAddCash

    /**
     * Returns the option whose code equals `currencyCode` by a linear scan. A null or unknown code
     * falls back to the first option, which requires `currencies` to be non-empty.
     */
    private fun findCurrency(currencyCode: String?): CurrencyOption {
        for (option in currencies) {
            if (option.code == currencyCode) {
                return option
            }
        }

        // Default is the first one
        return currencies[0]
    }

    /**
     * Uses request code 0, which is the only code `onActivityResult` accepts. The current code is
     * passed so the selector knows the present choice, so `selectedCurrency` must already be set.
     * Crypto currencies are turned off for cash.
     */
    private fun openCurrencySelector(fragment: AddCashFragment, v: View) {


        val selector = Intent(fragment.context, CurrencySelectorActivity::class.java)
        selector.putExtra("currency", fragment.selectedCurrency!!.code)
        selector.putExtra("disable_crypto", true)
        fragment.startActivityForResult(selector, 0)
    }

    /**
     * Reads back the keys written by `onSaveInstanceState`, where the currency code is stored
     * under "symbol". It runs from both `onCreate` and `onViewStateRestored`.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val uid = savedInstanceState.getString("portfolioUid")
            if (uid != null) {
                portfolioUid = uid
            }
            val newCurrency = savedInstanceState.getString("symbol")
            if (newCurrency != null) {
                selectCurrency(newCurrency)
            }
        }
    }

    /**
     * Updates the action button with a currency code.
     */
    private fun updateCurrencyView() {
        // Returns early when no view is attached, so a call made before the view exists only
        // changes `selectedCurrency`.
        val presenter = presenterIfAttached() ?: return
        presenter.binding.actionButton.text = selectedCurrency.toString()
    }

    /**
     * Selects the currency with the given code, falling back to USD, and updates the action button.
     */
    private fun selectCurrency(currencyCode: String?) {
        // currencies
        val newConfig = viewModel.settingsRepo.getConfig()
        val currencyMap = newConfig.currencies
        // The code list and the rebuilt `currencies` list both follow the map's iteration order,
        // so an index into one also points at the same currency in the other. Example: with keys
        // EUR, USD, GBP and the code "JPY", indexOf gives -1, the USD fallback gives 1, and
        // `currencies[1]` is the USD option.
        val currencyCodes =
            if (currencyMap != null) ArrayList(currencyMap.keys) else emptyList<String>().toMutableList()

        // Pick index of new currency
        var indexOfNewCurrency = currencyCodes.indexOf(currencyCode)
        if (indexOfNewCurrency == -1) indexOfNewCurrency = currencyCodes.indexOf("USD")

        // When the config has no currency map, `currencies` keeps its earlier contents.
        if (currencyMap != null) {
            currencies.clear()
            for ((key, value) in currencyMap) {
                currencies.add(CurrencyOption(key, value))
            }
        }
        selectedCurrency = currencies[indexOfNewCurrency]
        updateCurrencyView()
    }

    /**
     * The symbol is the currency code with the CASH suffix, and `exchange` keeps the bare code.
     * This requires a selected currency.
     */
    override fun createRequest(): Quote {
        val cash = selectedCurrency.notNull().code
        val finalSymbol = SymbolSuffixUtils.withSuffix(cash, SymbolSuffix.CASH)
        val quote = EmptyTransaction(portfolioUid, finalSymbol, false)
        quote.exchange = cash
        return quote
    }

    /**
     * `findCurrency` falls back to the first option if the returned code is unknown. Calling
     * `onSelected(null)` then makes the child transaction page refresh for the new currency.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            selectedCurrency = findCurrency(data!!.getStringExtra("currency"))

            updateCurrencyView()

            onSelected(null)
        }
    }

    /**
     * Restoring state before `super.onCreate` sets the saved currency early. The required
     * "portfolio_id" argument then overwrites any restored uid.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        restoreState(savedInstanceState)

        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        portfolioUid = arguments.notNull().getString("portfolio_id").notNull()
    }

    override fun createPresenter(view: View): SearchBinding {
        val b = ScrollButtonsBinding.bind(view)
        return SearchBinding(b)
    }

    /**
     * The save order is: build the quote, stop unless the child yields a valid transaction,
     * remember the currency as the next default, upsert, track the result, validate, track, sync,
     * then return the quote id. Returning true consumes the menu event while keeping the screen
     * open.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val activity = this.activity ?: return super.onOptionsItemSelected(item)
        if (item.itemId == R.id.actionSave) {
            val currency = selectedCurrency.notNull()

            val q = createRequest()
            val medium = findTransactionFragment(this).notNull()

            // check if the transaction is valid , if not quit.
            val transaction = medium.buildValidTransaction() ?: return true

            // Set the current currency.

            viewModel.debugFlags.setString(DebugFlag.CurrencyFromDefault, currency.code)

            // merge if cash-code already exists.
            val ss = PortfolioSync.upsertPortfolio(viewModel.navigator, q, true)
            // A merge means the cash symbol already existed in the portfolio. Only the analytics
            // event differs between the two branches.
            if (ss.merge) {
                viewModel.tracker().trackWithParams(AnalyticsEvent.ManageQuotesUpdate, emptyArray(), "")
            } else {
                viewModel.tracker().trackWithParams(AnalyticsEvent.ManageQuotesAddCash, emptyArray(), "")
            }

            // if non-empty, validate.
            if (!medium.validate(activity, q)) {
                // The quote has already been upserted at this point, so a failed validation keeps
                // the screen open but does not undo that upsert.
                return true
            }

            viewModel.tracker().trackWithParams(AnalyticsEvent.ManageTransactionsAdd, emptyArray(), "")

            viewModel.syncPrefs.sync()

            // The launching intent is reused as the result, with "quote_id" added for the caller.
            val intent = activity.intent
            intent.putExtra("quote_id", q.code)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
            viewModel.accountStore.requestRefresh()

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The quote argument is ignored. The method only refreshes the child transaction page, if one
     * exists.
     */
    override fun onSelected(quote: Quote?) {
        val medium = findTransactionFragment(this)
        medium?.refreshAll()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("portfolioUid", portfolioUid)
        selectedCurrency?.let { outState.putString("symbol", it.code) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = presenter.binding
        // The default currency is the last one saved through the debug flag, or USD if that code
        // is absent.
        binding.actionButton.setOnClickListener { v: View -> openCurrencySelector(this, v) }


        // Set up the default currency up-front.
        selectCurrency(viewModel.debugFlags.getString2(DebugFlag.CurrencyFromDefault))

        // only add the transaction page if it isn't there yet.
        val loaded = findTransactionFragment(this)
        // After recreation, the child fragment manager restores the transaction page by itself, so
        // a new page is added only when none is found.
        if (loaded == null) {
            // Set up the add transaction page as a fragment.
            val args = Bundle()
            args.putBoolean("isCash", true)
            val sub: Fragment = AddTransactionFragment()
            sub.arguments = args
            FragmentUtils.addFragment(childFragmentManager, R.id.transaction_container, sub)
        }
    }

    /**
     * This runs after `onViewCreated`, so a currency saved in state replaces the default chosen
     * there.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        restoreState(savedInstanceState)
    }

    companion object
}
