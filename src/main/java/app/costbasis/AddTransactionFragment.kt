/*
 * The form's views are reached through a Holder presenter, so every method returns early or gives
 * null until the view exists. onViewCreated fills the type spinner in TransactionType ordinal
 * order, wires the per-share or total toggle and, on first creation only, copies the activity's
 * holding into the fields. buildTransaction reads the fields back into that holding when editing,
 * or into a new draft otherwise. buildValidTransaction checks shares and price, and validate hands
 * the result to TransactionBuilder and toasts its error.
 */
package app.costbasis

import activity.BaseStocksFragment
import activity.Disposable
import activity.TransactionEditActivity
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import app.portfolio.TransactionBuilder
import app.portfolio4.Quote
import app.portfolio4.Transaction
import app.portfolio4.TransactionDraft
import app.portfolio6.TransactionType
import app.support.MoneyFactory
import app.ui.binding.StockEditBinding
import app.ui.util.ContextUtils
import co.calderen.stocks.R
import java.util.Date

/**
 * The transaction form: type, shares, price (per share or as a total, see CostBasisInputMode),
 * commission, purchase exchange rate, date and notes. Its host (QuoteAddHost) gives the quote; with the editing
 * argument the host's stored transaction is shown and saved over. validate checks the entries and
 * saves the transaction; a new one also gets the cash booking that TransactionBuilder makes for it
 * (an edit saves over the transaction alone: its cash booking stands already).
 */
class AddTransactionFragment : BaseStocksFragment<Disposable>(R.layout.stock_edit) {

    /**
     * The presenter only holds the binding; disposing it has nothing to release.
     */
    class Holder(val binding: StockEditBinding) : Disposable {
        override fun dispose() = Unit
    }

    /**
     * A page made without arguments, as bindPrimaryButton makes it, always adds a new transaction.
     */
    private val editing: Boolean
        get() = arguments?.getBoolean("editing") ?: false

    private var costBasisMode = CostBasisInputMode.PricePerShare

    override fun createPresenter(root: View): Disposable = Holder(StockEditBinding.bind(root))

    private val binding: StockEditBinding?
        get() = (presenterIfAttached() as Holder?)?.binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val strings = viewModel.remoteConfig
        // Spinner positions are TransactionType ordinals; the pre-fill and buildTransaction rely
        // on that to map between them.
        binding.currencySpinner.adapter = ArrayAdapter(
            view.context, android.R.layout.simple_spinner_dropdown_item,
            TransactionType.values().map { strings.formatKey(it.enumDescription) }
        )
        binding.toggleSwitch.text = strings.formatKey(costBasisMode.loc)
        binding.toggleSwitch.setOnCheckedChangeListener { _, checked ->
            costBasisMode = if (checked) CostBasisInputMode.TotalAmount else CostBasisInputMode.PricePerShare
            binding.toggleSwitch.text = strings.formatKey(costBasisMode.loc)
        }
        val holding = (activity as? TransactionEditActivity)?.holding
        // Only on first creation, so values restored into the views after recreation aren't
        // overwritten by the stored holding.
        if (savedInstanceState == null && holding != null) {
            binding.currencySpinner.setSelection(holding.type.ordinal)
            binding.firstNumberInput.setText(holding.valueBase.toPlainString2())
            binding.secondNumberInput.setText(holding.costBasisBase.toPlainString2())
            binding.thirdNumberInput.setText(holding.commissions.toPlainString2())
            binding.fourthNumberInput.setText(holding.fee?.toPlainString2())
            binding.noteInput.setText(holding.notes)
            // A timestamp of zero or less leaves the picker's own date.
            if (holding.timestamp > 0) binding.datePicker.setDate(Date(holding.timestamp))
        }
        refreshAll()
    }

    /**
     * Shows the quote's currency beside the amounts.
     */
    fun refreshAll() {
        val binding = binding ?: return
        // Without a host nothing changes.
        val quote = host()?.createRequest() ?: return
        binding.footerLabel.text = quote.currency
    }

    private fun host(): QuoteAddHost? = (parentFragment as? QuoteAddHost) ?: (activity as? QuoteAddHost)

    /**
     * The transaction as entered, or null before the form is shown. A total amount is turned into
     * the price per share.
     */
    fun buildTransaction(): Transaction? {
        val binding = binding ?: return null
        val holding = (activity as? TransactionEditActivity)?.holding
        // Editing changes the activity's holding object in place rather than a copy.
        val tx = if (editing && holding != null) holding else TransactionDraft("", true)
        tx.type = TransactionType.values()[binding.currencySpinner.selectedItemPosition]
        tx.valueBase = MoneyFactory.fromString(binding.firstNumberInput.text.toString())
        val price = MoneyFactory.fromString(binding.secondNumberInput.text.toString())
        // With the toggle on total, the entry is divided by the shares: 1500 for 10 shares stores
        // 150 per share, with 8 passed to divide2 as its precision. With zero shares the entry is
        // kept as typed, and validation then rejects the shares.
        tx.costBasisBase = if (costBasisMode == CostBasisInputMode.TotalAmount && !tx.valueBase.isZero()) {
            price.divide2(tx.valueBase, 8)
        } else {
            price
        }
        tx.commissions = MoneyFactory.fromString(binding.thirdNumberInput.text.toString())
        tx.fee = MoneyFactory.fromString(binding.fourthNumberInput.text.toString())
        tx.notes = binding.noteInput.text?.toString()?.trim().orEmpty()
        // With no date picked, the transaction is dated now.
        tx.timestamp = (binding.datePicker.getDate() ?: Date()).time
        return tx
    }

    /**
     * Like buildTransaction, but marks the shares or the price when they are missing or negative
     * and then gives null.
     */
    fun buildValidTransaction(): Transaction? {
        val binding = binding ?: return null
        val tx = buildTransaction() ?: return null
        // Old marks are cleared first, so a corrected field loses its error; only the first
        // failing check is marked.
        binding.firstNumberLayout.error = null
        binding.secondNumberLayout.error = null
        // Shares must be above zero, while a zero price passes and only a negative one fails.
        if (tx.valueBase.isZero() || tx.valueBase.isNegative) {
            binding.firstNumberLayout.error = getString(R.string.addQuoteTransaction_invalidShares)
            return null
        }
        if (tx.costBasisBase.isNegative) {
            binding.secondNumberLayout.error = getString(R.string.addQuoteTransaction_invalidPrice)
            return null
        }
        return tx
    }

    /**
     * Checks the entries and saves the transaction for the quote; false keeps the screen open with
     * the problem shown.
     */
    fun validate(activity: Activity, quote: Quote): Boolean {
        val tx = buildValidTransaction() ?: return false
        val deps = viewModel
        // Gives an error text or null; a new transaction passes true then false for the two flags,
        // and an edit passes the reverse.
        val error = TransactionBuilder.buildTransactions(
            deps.navigator, deps.settingsRepo, deps.remoteConfig, deps.debugFlags, quote, tx, !editing, editing
        )
        if (error != null) {
            ContextUtils.showToastText(activity, error)
            return false
        }
        return true
    }
}
