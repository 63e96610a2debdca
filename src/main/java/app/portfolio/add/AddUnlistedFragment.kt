/*
 * Lets the user add an unlisted holding by entering a name and a symbol and choosing a currency.
 * Saving builds an UNLISTED-suffixed quote whose exchange and currency are both the chosen code.
 * Unlike the cash flow, the symbol is required and enforced with a dialog. A transaction from the
 * child page is optional and is checked only when its base value is non-zero. A merge with no
 * transaction page asks for confirmation before the activity finishes. `currencies` is filled once
 * in `onViewCreated`, and `findCurrency` depends on that.
 */
package app.portfolio.add

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentActivity
import activity.BaseStocksFragment
import app.costbasis.QuoteAddHost
import app.costbasis.bindPrimaryButton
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
import app.ui.binding.ScrollFormBinding3
import app.ui.util.ContextUtils
import co.calderen.stocks.ui.screens.select_currency.CurrencySelectorActivity

class AddUnlistedFragment : BaseStocksFragment<ClickableBinding>(R.layout.add_unlisted), QuoteAddHost, SelectionListener {

    private val currencies: MutableList<CurrencyOption> = ArrayList()

    // selected currency
    private var selectedCurrency: CurrencyOption? = null

    // portfolio id
    private var portfolioUid: String? = null

    override val pageIndex = 3
    override val screen = AnalyticsEvent.ScreenAddUnlisted

    /**
     * Looks up the option by code and falls back to the first one, so `currencies` must be
     * non-empty.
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
     * Handles the empty-symbol dialog by focusing the second input field, which is the field
     * `createRequest` reads the symbol from.
     */
    private fun focusAmountField(fragment: AddUnlistedFragment, dlg: DialogInterface, which: Int) {
        val b = fragment.presenter.binding
        b.secondInputField.requestFocus()
    }

    /**
     * Both handlers of the merge notice finish the activity, so the result set before the dialog
     * is delivered whether the user confirms or cancels.
     */
    private fun finishOnPositive(activity: FragmentActivity, dlg: DialogInterface, which: Int) {
        activity.finish()
        dlg.dismiss()
    }

    private fun finishOnCancel(activity: FragmentActivity, dlg: DialogInterface) {
        activity.finish()
        dlg.dismiss()
    }

    /**
     * Request code 0 matches `onActivityResult`. A currency must already be selected.
     */
    private fun openCurrencySelector(fragment: AddUnlistedFragment, v: View) {


        val selector = Intent(fragment.context, CurrencySelectorActivity::class.java)
        selector.putExtra("currency", fragment.selectedCurrency!!.code)
        selector.putExtra("disable_crypto", true)
        fragment.startActivityForResult(selector, 0)
    }

    /**
     * Only the portfolio uid is saved and restored. The currency is not part of the saved state.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val uid = savedInstanceState.getString("portfolioUid")
            if (uid != null) {
                portfolioUid = uid
            }
        }
    }


    /**
     * Updates the currency button with a currency code.
     */
    private fun updateCurrencyView() {
        // Unlike the cash screen, this reads the presenter directly, so it may only run while the
        // view exists and a currency is selected.
        val currency = selectedCurrency.notNull()
        val binding = presenter.binding
        binding.secondaryButton.text = currency.toString()
    }


    /**
     * Also works without a view: the symbol and name then stay empty.
     */
    override fun createRequest(): Quote {

        val presenter = presenterIfAttached()

        // get the symbol and name.
        val symbolCode = presenter?.binding?.secondInputField?.text?.toString()
        // A non-blank entry gets the UNLISTED suffix, for example "abc" becomes `withSuffix("abc",
        // UNLISTED)`. A blank entry such as "  " gives "", which the save handler rejects.
        val finalSymbol = symbolCode?.takeIf { it.isNotBlank() }?.let {
            SymbolSuffixUtils.withSuffix(it, SymbolSuffix.UNLISTED)
        } ?: ""


        val quote = EmptyTransaction(portfolioUid, finalSymbol, false)
        val companyName = presenter?.binding?.inputField?.text?.toString() ?: ""

        quote.name = companyName
        // Falls back to "USD" when no currency is selected.
        quote.exchange = selectedCurrency?.code ?: "USD"
        quote.currency = quote.exchange
        return quote
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            selectedCurrency = findCurrency(data!!.getStringExtra("currency"))

            updateCurrencyView()

            onSelected(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        restoreState(savedInstanceState)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        portfolioUid = arguments.notNull().getString("portfolio_id").notNull()
    }

    override fun createPresenter(view: View): ClickableBinding {
        val b = ScrollFormBinding3.bind(view)
        return ClickableBinding(b)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val activity = this.activity ?: return super.onOptionsItemSelected(item)
        if (item.itemId == R.id.actionSave) {
            // read data and validate
            val q = createRequest()
            // An empty symbol stops the save before anything is written and shows an error dialog.
            if (q.symbol.isEmpty()) {
                ContextUtils.createMessageDialog(
                    activity, getString(R.string.error_symbol_empty)
                ) { dlg: DialogInterface, which: Int ->
                    focusAmountField(
                        this, dlg, which
                    )
                }
                return true
            }

            // Remembers the chosen currency as the default for the next add screen.
            viewModel.debugFlags.setString(DebugFlag.CurrencyFromDefault, q.currency ?: "")

            // check the transaction
            val medium = findTransactionFragment(this)
            val transaction = medium?.buildTransaction()
            // if non-empty, check the entries before anything is saved.
            if (transaction != null && !transaction.valueBase.isZero() && medium!!.buildValidTransaction() == null) {
                return true
            }

            // merge if symbol already exists.
            val ss = PortfolioSync.upsertPortfolio(viewModel.navigator, q, true)
            if (ss.merge) {
                viewModel.tracker().trackWithParams(AnalyticsEvent.ManageQuotesUpdate, emptyArray(), "")
            } else {
                viewModel.tracker().trackWithParams(AnalyticsEvent.ManageQuotesAddUnlisted, emptyArray(), "")
            }

            // The second validation runs against the quote after the upsert. Failing it keeps the
            // screen open.
            if (transaction != null && !transaction.valueBase.isZero()) {
                // if non-empty, validate.
                if (!medium!!.validate(activity, q)) {
                    return true
                }
                viewModel.tracker().trackWithParams(AnalyticsEvent.ManageTransactionsAdd, emptyArray(), "")
            }
            viewModel.accountStore.requestRefresh()

            // only set the quote ID
            val intent = activity.intent
            intent.putExtra("quote_id", q.code)
            activity.setResult(Activity.RESULT_OK, intent)

            // The confirmation dialog appears only when the quote merged and no transaction page
            // exists. A merge with an empty transaction finishes the activity directly.
            if (ss.merge && transaction == null) {
                ContextUtils.createTitledDialog(
                    activity,
                    null,
                    "Quote already exists in this portfolio. Merging with the existing one.",
                    { dlg: DialogInterface, which: Int ->
                        finishOnPositive(
                            activity, dlg, which
                        )
                    }) { dlg: DialogInterface ->
                    finishOnCancel(
                        activity, dlg
                    )
                }
            } else {
                activity.finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The quote argument is ignored. The method only refreshes the child transaction page.
     */
    override fun onSelected(quote: Quote?) {
        val medium = findTransactionFragment(this)
        medium?.refreshAll()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("portfolioUid", portfolioUid)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = presenter.binding
        binding.secondaryButton.setOnClickListener { v: View -> openCurrencySelector(this, v) }
        bindPrimaryButton(binding.primaryButton, childFragmentManager)

        // Set up the default currency up-front.
        if (selectedCurrency == null) {
            // currencies
            val newConfig = viewModel.settingsRepo.getConfig()
            // Uses the same selection rule as `AddCashFragment.selectCurrency`, but only when no
            // currency is selected yet: the last saved default is tried first, then USD.
            val currencyMap = newConfig.currencies
            val currencyCodes =
                if (currencyMap != null) ArrayList(currencyMap.keys) else emptyList<String>().toMutableList()

            // Pick index of new currency
            var indexOfNewCurrency =
                currencyCodes.indexOf(viewModel.debugFlags.getString2(DebugFlag.CurrencyFromDefault))
            if (indexOfNewCurrency == -1) indexOfNewCurrency = currencyCodes.indexOf("USD")

            if (currencyMap != null) {
                currencies.clear()
                for ((key, value) in currencyMap) {
                    currencies.add(CurrencyOption(key, value))
                }
            }
            selectedCurrency = currencies[indexOfNewCurrency]
        }
        updateCurrencyView()

        // hide the primary button when a transaction fragment is present.
        val loaded = findTransactionFragment(this)
        // The primary button is hidden once a transaction page is present, presumably because that
        // page takes the button's place.
        if (loaded != null) {
            binding.primaryButton.visibility = View.GONE
        }
    }

    /**
     * Restores the portfolio uid again after the view state comes back.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        restoreState(savedInstanceState)
    }

    companion object
}
