/*
 * Extends the base fragment for a holdings screen whose presenter is a HoldingsViewHolder. It
 * wires the header action views to sort dialogs and the details toggle, shows a currency dialog
 * for one portfolio container, and handles the currency picked in the selector activity. Each
 * setting change is stored first through debugFlags or the container update helpers, then followed
 * by an account refresh or a billing reload so the screen picks it up. Subclasses supply the
 * items, the current sort mode and how a chosen sort is applied.
 */
package activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import app.crash.LayoutIds
import app.crash.ResourceIds
import app.crash.ViewIds
import app.dialog.DailySettingDialog
import app.dialog.SortOptionsDialog
import app.portfolio.AnalyticsEvent
import app.portfolio2.PriceMode as DailyChangeType
import app.portfolio2.DebugFlag
import app.portfolio2.setDailyChangeColumnType
import app.portfolio4.EditableTransaction
import app.portfolio6.ColumnSort
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import co.calderen.stocks.ui.screens.select_currency.CurrencySelectorActivity
import portfolio.manage.ManagePortfoliosFragment
import portfolio2.getContainerByUid
import portfolio2.updateContainerFlag
import portfolio2.updateContainerOption

abstract class PortfolioFragment(layoutId: Int) : BaseStocksFragment<HoldingsViewHolder>(layoutId), SortOptionsDialog.SortListener,
    DailySettingDialog.DailySettingListener {
    fun showCurrencyPanel(containerUid: String = "") {
        // Nothing opens unless the fragment is added.
        if (!isAdded) {
            return
        }
        val currentActivity = context ?: return

        // the manage-portfolios screen goes straight to the currency selector
        if (this is ManagePortfoliosFragment) {
            openCurrencySelector(currentActivity)
            return
        }
        // Returns silently when no container matches the uid.
        val container: PortfolioCalcContainer = getContainerByUid(viewModel.database(), containerUid) ?: return
        val dialog = Dialog(currentActivity)
        dialog.setContentView(LayoutIds.currencyDialog)
        val view = dialog.findViewById<View>(ViewIds.currencyPanel)
        val currencyLabel = view.findViewById<TextView>(ViewIds.currencyLabel)
        val showCurrency = view.findViewById<CheckBox>(ViewIds.showCurrencyCheckbox)
        val hideCurrencyForTotals = view.findViewById<CheckBox>(ViewIds.hideCurrencyCheckbox)
        val selectButton = view.findViewById<Button>(ViewIds.confirmButton)
        val okButton = view.findViewById<Button>(ViewIds.cancelButton)
        // The label shows the stored home currency, and both checkboxes start from the container's
        // current flags.
        currencyLabel.text = viewModel.debugFlags.getString2(DebugFlag.HomeCurrency)
        showCurrency.isChecked = container.useLocalCurrency
        hideCurrencyForTotals.isChecked = container.useLocalCurrencyForTotals
        // Each toggle is written at once and triggers a refresh, so closing the dialog with either
        // button does not undo it.
        showCurrency.setOnCheckedChangeListener {
                _: CompoundButton?,
                isChecked: Boolean,
            ->
            updateContainerFlag(viewModel.navigator, containerUid, isChecked)
            viewModel.accountStore.requestRefresh()
        }
        hideCurrencyForTotals.setOnCheckedChangeListener {
                _: CompoundButton?,
                isChecked: Boolean,
            ->
            updateContainerOption(viewModel.navigator, containerUid, isChecked)
            viewModel.accountStore.requestRefresh()
        }
        // The dialog is dismissed before the selector opens; the selected currency arrives later
        // in onActivityResult.
        selectButton.setOnClickListener {
            dialog.dismiss()
            openCurrencySelector(currentActivity)
        }
        okButton.setOnClickListener { dialog.dismiss() }
        // Going through showDialog dismisses any dialog the base fragment was already showing.
        showDialog(dialog)
    }

    private fun openCurrencySelector(context: Context) {
        val currencySelector = Intent(context, CurrencySelectorActivity::class.java)
        startActivityForResult(currencySelector, REQUEST_GET_CURRENCY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a result from the currency selector with RESULT_OK and data is handled. A missing
        // "currency" extra changes nothing, and every result is still passed to super.
        if (requestCode == REQUEST_GET_CURRENCY && resultCode == Activity.RESULT_OK && data != null) {
            val currencyKey = data.getStringExtra("currency")
            if (currencyKey != null) {
                viewModel.networkState.trackClick(AnalyticsEvent.ManagePortfoliosCurrency)
                // The currency is stored globally in debugFlags, not per container, then accounts
                // are refreshed and billing data reloaded.
                viewModel.debugFlags.setString(DebugFlag.HomeCurrency, currencyKey)
                viewModel.accountStore.requestRefresh()
                presenter as HoldingsViewHolder
                viewModel.billingClient.load(false)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSortSelected(sort: ColumnSort) {
        // The click is tracked and the sort applied before the hint, which appears only for the
        // manual sort.
        viewModel.networkState.trackClick(AnalyticsEvent.ManagePortfoliosSort)
        applySort(sort)
        showManualSortHint(sort.displaySort)
    }

    abstract fun getPortfolioItems(priceMode: Int): List<Any>?
    abstract fun getSortMode(): ColumnSort?
    fun refreshPortfolio() {
        val holder = presenter as HoldingsViewHolder
        // Refreshes only the header title and footer currency label, not the holdings list.
        holder.header.updateTitle()
        holder.footer.updateCurrencyLabel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Super runs first because it creates the presenter that the casts below read.
        super.onViewCreated(view, savedInstanceState)
        (presenter as HoldingsViewHolder).firstActionView.setOnClickListener {
            // The first, third, fourth and fifth action views open the sort dialog with indices 1
            // to 4 in that order.
            SortDialogHelper.showSortDialog(
                this, 1,
            )
        }
        (presenter as HoldingsViewHolder).thirdActionView.setOnClickListener {
            SortDialogHelper.showSortDialog(
                this, 2,
            )
        }
        (presenter as HoldingsViewHolder).fourthActionView.setOnClickListener {
            SortDialogHelper.showSortDialog(
                this, 3,
            )
        }
        (presenter as HoldingsViewHolder).fifthActionView.setOnClickListener {
            SortDialogHelper.showSortDialog(
                this, 4,
            )
        }
        (presenter as HoldingsViewHolder).secondActionView.setOnClickListener {
            // Flips the stored details flag; setDetailsVisible then shows the amount panel with
            // animation or hides it, following the new value.
            val showDetails = !viewModel.debugFlags.isFlagSet(DebugFlag.HoldingsTabShowDetails)
            viewModel.debugFlags.setBoolean(DebugFlag.HoldingsTabShowDetails, showDetails)
            setDetailsVisible(true)
        }
    }

    abstract fun applySort(sort: ColumnSort?)
    override fun onDailySettingChanged(dailyChangeType: DailyChangeType) {
        // The new daily change type is stored before the header title is rebuilt, so the title
        // reads the new setting.
        setDailyChangeColumnType(viewModel.debugFlags, dailyChangeType)
        (presenter as HoldingsViewHolder).header.updateTitle()
        viewModel.billingClient.load(false)
    }

    fun setDetailsVisible(animate: Boolean) {
        if (viewModel.debugFlags.isFlagSet(DebugFlag.HoldingsTabShowDetails)) {
            (presenter as HoldingsViewHolder).footer.showAmountPanel(animate)
        } else {
            (presenter as HoldingsViewHolder).footer.hideAmountPanel()
        }
    }

    /**
     * Binds the totals to the footer and shows the currency hint when needed.
     */
    fun updateTotals(sums: EditableTransaction, applyToHeader: Boolean, portfolioHasCrypto: Boolean) {
        val holder = presenter as HoldingsViewHolder
        holder.footer.bindHoldings(sums, applyToHeader)
        // The hint can appear only when sortOrder is above 1. For example, with sortOrder 2,
        // applyToHeader false and home currency "USD" it is hidden; with currency "default" or
        // empty it is shown.
        if (sums.sortOrder > 1) {
            val currencyCode = viewModel.debugFlags.getString2(DebugFlag.HomeCurrency)
            // show the currency hint for header totals or when no home currency is set
            if (applyToHeader || TextUtils.isEmpty(currencyCode) || currencyCode.equals("Default", ignoreCase = true)) {
                holder.titleText.setBackgroundColor(viewModel.themeSettings.colors.accentColor)
                // With crypto in the portfolio the text depends on applyToHeader; without crypto
                // it is always the plain currency hint.
                holder.titleText.setText(if (portfolioHasCrypto) if (applyToHeader) ResourceIds.appPickMainCurrencyDesc else ResourceIds.appPickPrivateCurrencyDesc else ResourceIds.appPickCurrencyDesc)
                holder.titleText.visibility = View.VISIBLE
                return
            }
        }
        holder.titleText.visibility = View.GONE
    }

    companion object {
        /**
         * Kept distinct from request code 1 used by openAddPortfolio, so onActivityResult can tell
         * the two results apart.
         */
        private const val REQUEST_GET_CURRENCY = 150
    }
}
