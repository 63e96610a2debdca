/*
 * Lets the user pick a "from" and a "to" currency and saves the pair as a forex quote in a
 * portfolio, together with a transaction when a nested transaction form is present and filled in.
 * The currency list is loaded once from the settings config into `currencies`. The selections come
 * from the defaults stored in preferences, then from saved instance state. Each selector button
 * launches CurrencySelectorActivity, and its result returns through onActivityResult, keyed by
 * request code; labels, the transaction form and the quote preview are then refreshed. Saving
 * validates the pair, upserts the quote, stores the pair as the new defaults and finishes the host
 * activity with the quote's uid.
 */
package app.portfolio.add

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.crash.R
import app.costbasis.QuoteAddHost
import app.costbasis.bindPrimaryButton
import app.costbasis.findTransactionFragment
import app.portfolio.AnalyticsEvent
import app.portfolio2.DebugFlag
import app.portfolio4.EmptyTransaction
import app.portfolio4.Quote
import app.portfolio5.PortfolioSync
import app.portfolio6.SymbolSuffix
import app.portfolio6.SymbolSuffixUtils.withSuffix
import app.support.requireValue
import app.ui.binding.ScrollFormBinding2
import app.ui.util.ContextUtils.createTitledDialog
import app.ui.util.ContextUtils.showToast
import co.calderen.stocks.ui.screens.select_currency.CurrencySelectorActivity

/**
 * An [AddQuotePreviewFragment] used to add a currency pair [Quote]
 * to a portfolio.
 */
class ForexFragment : AddQuotePreviewFragment<ButtonBinding>(R.layout.forex),
    QuoteAddHost, SelectionListener {
    private lateinit var portfolioId: String
    private lateinit var fromCurrency: CurrencyOption
    private lateinit var toCurrency: CurrencyOption
    private val currencies = ArrayList<CurrencyOption>()
    override var screen: AnalyticsEvent = AnalyticsEvent.ScreenAddForex
    override var pageIndex: Int = 1
    override fun createPresenter(layout: View): ButtonBinding {
        val binding = ScrollFormBinding2.bind(layout)
        return ButtonBinding(binding)
    }

    /**
     * Builds the quote from portfolioId and the combined pair symbol. The exchange is copied from
     * the preview's quote currency when a preview model exists, and is set to null otherwise.
     */
    override fun createRequest(): Quote {
        val builder: Quote = EmptyTransaction(
            portfolioId,
            requireValue(symbol), false
        )
        builder.exchange = presenter2?.model?.quote?.currency
        return builder
    }

    /**
     * Both request codes are handled the same way except for which side is updated, and a result
     * other than RESULT_OK leaves the selection unchanged. onSelected(null) makes the nested
     * transaction form refresh for the new pair.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CURRENCY_SELECTOR_1 -> {
                if (resultCode != Activity.RESULT_OK) return
                // An unknown or missing code makes findCurrency fall back to the first currency in
                // the list.
                val symbol = data!!.getStringExtra("currency")
                fromCurrency = findCurrency(symbol)
                refreshLabels()
                onSelected(null)
                refreshQuotePreview()
            }

            REQUEST_CURRENCY_SELECTOR_2 -> {
                if (resultCode != Activity.RESULT_OK) return
                val symbol = data!!.getStringExtra("currency")
                toCurrency = findCurrency(symbol)
                refreshLabels()
                onSelected(null)
                refreshQuotePreview()
            }

        }
    }

    /**
     * Joins the two codes and adds the forex suffix: from EUR and to USD give "EURUSD", with
     * SymbolSuffix.FOREX applied by withSuffix.
     */
    override val symbol: String
        get() {
            val fromSymbol = fromCurrency.code
            val toSymbol = toCurrency.code
            return withSuffix(fromSymbol + toSymbol, SymbolSuffix.FOREX)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is applied first, and the portfolio id is then read from the arguments, so
        // the argument value replaces any restored portfolioUid.
        restoreState(savedInstanceState)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        portfolioId = requireValue(requireValue(arguments).getString("portfolio_id"))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val activity = activity ?: return super.onOptionsItemSelected(item)
        val id = item.itemId
        if (id == R.id.actionSave) {
            val request = createRequest()
            val fragment = findTransactionFragment(this)
            val from = requireValue(fromCurrency)
            val to = requireValue(toCurrency)
            val transaction = fragment?.buildTransaction()
            // The request is already built at this point, but identical codes only show a toast
            // and keep the screen open; returning true consumes the menu item.
            if (from.code == to.code) {
                showToast(activity, R.string.currency_same_error)
                return true
            }

            // A non-zero transaction that cannot be built as valid aborts the save before anything
            // is written. The fragment!! is safe here because transaction is non-null only when
            // fragment was found.
            if (transaction != null && !transaction.valueBase.isZero() &&
                fragment!!.buildValidTransaction() == null
            ) {
                return true
            }

            // Store currency from and to in preferences as defaults.
            viewModel.preferences().setString(DebugFlag.CurrencyFromDefault, from.code)
            viewModel.preferences().setString(DebugFlag.CurrencyToDefault, to.code)
            // The quote is upserted before the nested transaction is validated below. status.merge
            // reports that the quote already existed, and it picks the analytics event.
            val status = PortfolioSync.upsertPortfolio(viewModel.navigator, request, true)

            if (status.merge) {
                viewModel.tracker().trackWithParams(AnalyticsEvent.ManageQuotesUpdate, emptyArray(), "")
            } else {
                viewModel.tracker().trackWithParams(AnalyticsEvent.ManageQuotesAddForex, emptyArray(), "")
            }
            if (transaction != null && !transaction.valueBase.isZero()) {
                // We are adding a new transaction while you are adding the quote.
                if (!fragment!!.validate(activity, request)) {
                    return true
                } else {
                    viewModel.tracker().trackWithParams(AnalyticsEvent.ManageTransactionsAdd, emptyArray(), "")
                }
            }

            // Save the new quote that will be added to the portfolio.
            viewModel.syncPrefs.sync()

            val intent = activity.intent
            // The caller receives the new quote's uid as "quote_id" on the activity's own intent.
            intent.putExtra("quote_id", request.uid)
            activity.setResult(Activity.RESULT_OK, intent)
            // A merge without a transaction form shows a dialog, and both of its handlers finish
            // the activity. Every other case finishes at once. requestRefresh runs right after
            // either branch, before the dialog is dismissed.
            if (status.merge && transaction == null) {
                createTitledDialog(
                    activity,
                    null,
                    "Quote already exists in this portfolio. Merging with the existing one.",
                    { d: DialogInterface, _ -> activity.finish(); d.dismiss() }
                ) { d: DialogInterface ->
                    activity.finish(); d.dismiss()
                }
            } else {
                activity.finish()
            }
            viewModel.accountStore.requestRefresh()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The quote argument is ignored; this only refreshes the nested transaction form, and does
     * nothing when there is none.
     */
    override fun onSelected(quote: Quote?) {
        val fragment = findTransactionFragment(this) ?: return
        fragment.refreshAll()
    }

    /**
     * These keys are the ones restoreState reads back. Both currencies must already be assigned,
     * or the lateinit access throws.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("portfolioUid", portfolioId)
        outState.putString(
            "fromSymbol",
            fromCurrency.code
        )
        outState.putString(
            "toSymbol",
            toCurrency.code
        )
    }

    /**
     * Preference defaults are applied here. onViewStateRestored runs afterwards, so selections
     * saved in instance state replace these defaults.
     */
    override fun onViewCreated(layout: View, savedInstanceState: Bundle?) {
        super.onViewCreated(layout, savedInstanceState)
        val binding = presenter.binding
        binding.secondButton.setOnClickListener { ignored: View? ->
            val intent = Intent(context, CurrencySelectorActivity::class.java)
            intent.putExtra("currency", fromCurrency.code)
            startActivityForResult(intent, REQUEST_CURRENCY_SELECTOR_1)
        }
        binding.thirdButton.setOnClickListener { ignored ->
            val intent = Intent(context, CurrencySelectorActivity::class.java)
            intent.putExtra("currency", toCurrency.code)
            startActivityForResult(intent, REQUEST_CURRENCY_SELECTOR_2)
        }
        bindPrimaryButton(binding.firstButton, childFragmentManager)

        // Restore the currencies.
        val preferences = viewModel.preferences()
        val from = preferences.getString(DebugFlag.CurrencyFromDefault)
        val to = preferences.getString(DebugFlag.CurrencyToDefault)
        selectCurrencies(from, to)
        refreshQuotePreview()

        // If its a transaction then hide it.
        val transactionHost = findTransactionFragment(this)
        if (transactionHost != null) {
            // When a transaction form hosts this screen, the primary button is hidden.
            binding.firstButton.visibility = View.GONE
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        restoreState(savedInstanceState)
    }

    /**
     * Matching here is exact and case-sensitive, unlike selectCurrencies. An empty list makes
     * currencies[0] throw IndexOutOfBoundsException.
     */
    private fun findCurrency(symbol: String?): CurrencyOption {
        for (currency in currencies) {
            if (currency.code == symbol) return currency
        }
        // Fall back to the first currency.
        return currencies[0]
    }

    /**
     * The selection is replaced only when both symbols were saved; a lone from or to value is
     * ignored.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val portfolioUid = savedInstanceState.getString("portfolioUid")
            if (portfolioUid != null) {
                portfolioId = portfolioUid
            }
            val fromSymbol = savedInstanceState.getString("fromSymbol")
            val toSymbol = savedInstanceState.getString("toSymbol")
            if (fromSymbol != null && toSymbol != null) {
                selectCurrencies(fromSymbol, toSymbol)
            }
        }
    }

    /**
     * Returns without touching any view while no presenter is attached. The labels show
     * CurrencyOption.toString().
     */
    private fun refreshLabels() {
        val presenter = presenterIfAttached() ?: return
        presenter.binding.secondButton.text = fromCurrency.toString()
        presenter.binding.thirdButton.text = toCurrency.toString()
    }

    /**
     * The list is filled only while it is empty, so the config is read at most once per non-empty
     * load; a null config map leaves it empty. Matching ignores case. indexOfFirst gives -1 for a
     * code that is not in the list, and indexing with -1 throws, so both codes must be present.
     */
    private fun selectCurrencies(fromSymbol: String, toSymbol: String) {
        if (currencies.isEmpty()) {
            val responseMap =
                viewModel.settingsRepo.getConfig().currencies
            if (responseMap != null) {
                currencies.clear()

                for (entry in responseMap.entries) {
                    val option = CurrencyOption(entry.key, entry.value)
                    currencies.add(option)
                }
            }
        }
        val fromIndex =
            currencies.indexOfFirst { c -> c.code.equals(fromSymbol, ignoreCase = true) }
        val toIndex =
            currencies.indexOfFirst { c -> c.code.equals(toSymbol, ignoreCase = true) }
        fromCurrency = currencies[fromIndex]
        toCurrency = currencies[toIndex]
        refreshLabels()
    }

    /**
     * The request codes tell onActivityResult which of the two selectors returned.
     */
    companion object {
        const val REQUEST_CURRENCY_SELECTOR_1 = 1
        const val REQUEST_CURRENCY_SELECTOR_2 = 2
    }
}
