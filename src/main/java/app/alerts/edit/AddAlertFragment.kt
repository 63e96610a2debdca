/*
 * Hosts a dialog for creating or editing a quote price alert, with a symbol search child fragment,
 * notes and amount fields, and a condition spinner. onCreateView reads the fragment arguments,
 * loads the existing alert when a subscription id is given, embeds the search fragment and fills
 * the form. On save, onSubmit applies the free-tier limits, fetches a push token and passes it to
 * saveAlert. saveAlert validates the form, builds an UpsertAlert and runs the use case off the
 * main thread. bindingViews and disposables tie the async work to the view lifecycle:
 * onDestroyView resets both, and the later callbacks return early once bindingViews is null.
 */
package app.alerts.edit

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.SpinnerAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.portfolio.AnalyticsEvent
import app.portfolio.BaseAlertManager
import app.portfolio.SharedAppDependencies
import co.calderen.stocks.ui.screens.alerts.manage.ManageAlertsActivity
import co.calderen.stocks.ui.screens.home.MainActivity
import co.calderen.stocks.ui.screens.home.PaymentsManager
import co.calderen.stocks.ui.screens.purchases.PurchasesActivity
import com.google.firebase.messaging.FirebaseMessaging
import app.market.AlertCondition
import app.market.AlertState
import app.di.FeatureFlag
import app.di.Money
import app.ui.binding.FormBinding
import app.ui.util.ContextUtils
import push.fetchToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.AppLogger
import app.portfolio3.QuoteAlert
import app.ui.support.NotificationHelper
import app.util.KoinComponent
import org.koin.core.component.inject
import activity.AppUtilsKt as NotificationPrompt
import app.portfolio4.QuoteFields
import resources.R
import app.rx.asSingle
import app.portfolio.add.SymbolSearchFragment
import app.network.CallDispatcher
import alerts.AlertType
import alerts.UpsertAlert
import alerts.UpsertAlertUseCase
import alerts.UpsertResult
import app.screens.RemoteViewBinder

class AddAlertFragment : DialogFragment(), KoinComponent {

    /**
     * Non-null only between onCreateView and onDestroyView; async callbacks check it before
     * touching widgets.
     */
    private var bindingViews: AlertViews? = null
    /**
     * Created in onCreateView, so onSubmit and saveAlert rely on the view having been created
     * first.
     */
    private lateinit var presenter: UpsertAlertUseCase
    /**
     * Read from the "disable_symbol_edit" argument; when true, onResume puts the keyboard on the
     * amount field instead of the symbol search.
     */
    private var symbolEditDisabled = false
    /**
     * The stored alert being edited, or null when adding; isEditing and both free-limit checks in
     * onSubmit depend on it.
     */
    private var subscription: QuoteAlert? = null
    private val stockApp: SharedAppDependencies by inject()
    private val alertRepository: BaseAlertManager by inject()
    private val accountManager: NotificationHelper by inject()
    private val paymentsManager: PaymentsManager by inject()
    private val preferences: AppLogger by inject()

    /**
     * Holds the token fetch subscription and is handed the upsert subscription; cleared in
     * onDestroyView.
     */
    private val disposables = CompositeDisposable()

    /**
     * Runs when the validation dialog's button is clicked. It moves focus to the field the failure
     * names: the search fragment's autocomplete for Symbol and the amount input for Amount. Any
     * other type leaves focus unchanged.
     */
    private fun focusField(action: UpsertResult.AddEditDialogValidationFailed, viewModel: AlertViews, di: DialogInterface, i1: Int) {
        val viewToFocus: View = when (action.type) {
            AlertType.Symbol -> {
                viewModel.state.presenter.binding.autoCompleteText
            }

            AlertType.Amount -> {
                viewModel.amountInput
            }

            else -> {
                return
            }
        }
        viewToFocus.requestFocusFromTouch()
    }

    private fun isEditing(): Boolean {
        return subscription != null
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onSaveClicked(view: View) {
        onSubmit()
    }

    /**
     * Forces the keyboard open and resizes the dialog window so the form stays above it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireDialog().window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        presenter = UpsertAlertUseCase(stockApp)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val binding = FormBinding.inflate(inflater)

        // Local helper for the tertiary button: closes this dialog before opening the manage
        // screen.
        fun manageAlertsClicked(context: Context, view: View) {
            dismiss()
            startActivity(Intent(context, ManageAlertsActivity::class.java))
        }

        val result: View = binding.root
        // Without an attached activity or context, the bare layout is returned unconfigured, with
        // no listeners and no child fragment.
        val activity = activity ?: return result
        val context: Context = context ?: return result
        // From these two hosts the manage-alerts shortcut is not made visible; see the check
        // further down.
        val fromAlerts: Boolean = activity is ManageAlertsActivity || activity is MainActivity
        val viewModel = AlertViews(binding)
        bindingViews = viewModel

        // The disabled-notifications prompt is shown and dismiss is requested, but the setup below
        // still runs on the same view.
        if (!accountManager.areQuoteNotificationsEnabled()) {
            NotificationPrompt.showNotificationsDisabledDialog(this)
            dismiss()
        }
        // A missing arguments bundle is replaced by an empty one, which is then handed to the
        // search fragment along with the keys written here.
        val arguments: Bundle = arguments ?: Bundle()
        arguments.putBoolean("hide_symbol_override", true)
        symbolEditDisabled = arguments.getBoolean("disable_symbol_edit")
        // A blank or missing id means add mode. For a found alert, its symbol is written into
        // "quote_symbol" so the search fragment starts on it. If no alert matches, the return
        // inside let leaves onCreateView itself with a null view.
        subscription = arguments.getString("subscription_id")?.takeUnless {
            it.isBlank()
        }?.let {
            val alert: QuoteAlert = stockApp.storeSession.preferences.queryById(it).executeAsOneOrNull()
                ?: return null
            arguments.putString("quote_symbol", alert.symbol)
            alert
        }
        val args = arguments.getString("quote_symbol")
        if (args != null && !args.isBlank()) {
            arguments.putString("quote_symbol", args)
        }
        viewModel.state.arguments = arguments
        // The search fragment lives in R.id.frame of this dialog's layout and is removed again in
        // onDestroyView.
        childFragmentManager.beginTransaction().replace(
            R.id.frame,
            viewModel.state
        ).commit()
        viewModel.secondaryButton.setOnClickListener(::onCancelClicked)
        viewModel.primaryButton.setOnClickListener(::onSaveClicked)
        val spinnerAdapter: SpinnerAdapter? = viewModel.spinner.adapter
        // Spinner entries are the localized labels of directionalConditions in list order. The
        // selection is set from displayOrder and read back through fromDisplayOrder in saveAlert,
        // so each condition's displayOrder has to equal its index in this list.
        val spinnerValues = AlertCondition.directionalConditions.map { condition: AlertCondition ->
            stockApp.loc.formatKey(condition.loc)
        }
        val spinnerAdapter2 = ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerValues)
        spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        viewModel.spinner.adapter = spinnerAdapter2
        if (!fromAlerts) {
            RemoteViewBinder.setVisible(viewModel.tertiaryButton, true)
            viewModel.tertiaryButton.setOnClickListener { view -> manageAlertsClicked(context, view) }
        }
        val alert: QuoteAlert? = subscription
        if (alert != null) {
            // symbolInput is bound to noteInput and carries the alert's notes, which saveAlert
            // reads back as comments.
            alert.notes?.let { viewModel.symbolInput.setText(it) }
            viewModel.spinner.setSelection(alert.condition.displayOrder)
            val price: Money? = alert.amount
            // A zero amount leaves the field empty instead of showing 0.
            if (price != null && !price.isZero()) {
                viewModel.amountInput.setText(price.toPlainString())
            }
            // The save button label reflects whether the alert being edited is enabled.
            val buttonText = if (alert.state != AlertState.Enabled) R.string.save_disabled_alert else R.string.save_enabled_alert
            viewModel.primaryButton.setText(buttonText)
        } else {
            // New alerts start on GreaterThanOrEqual.
            val defaultValue = AlertCondition.GreaterThanOrEqual.displayOrder
            viewModel.spinner.setSelection(defaultValue)
        }
        return result

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping subscriptions first keeps the token fetch result from reaching views that are
        // about to be released.
        disposables.clear()
        bindingViews?.let {
            // commitNowAllowingStateLoss removes the child synchronously, even if state was
            // already saved.
            childFragmentManager.beginTransaction().remove(it.state).commitNowAllowingStateLoss()
            it.clearListeners()
        }
        // Later callbacks see null and return without touching widgets.
        bindingViews = null
    }

    override fun onResume() {
        super.onResume()
        // The width is set here, once the dialog window exists, so the dialog fills the screen
        // horizontally.
        requireDialog().window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val viewModel = bindingViews ?: return
        // When the symbol is fixed or an existing alert is edited, the amount is the field to type
        // in; otherwise the symbol search gets the keyboard.
        if (symbolEditDisabled || isEditing()) {
            RemoteViewBinder.showKeyboard(viewModel.amountInput)
        } else {
            viewModel.state.showKeyboard()
        }
    }


    private fun onSubmit() {
        val context = context ?: return
        // First gate: canAddAlert receives true when adding a new alert and false when editing. A
        // refusal shows its upgrade dialog and stops the save.
        if (!stockApp.alert.canAddAlert(!isEditing())) {
            AlertDialog.Builder(context)
                .setMessage(stockApp.alert.freeLimitMessage())
                .setPositiveButton(R.string.go_premium) { dialog, which ->
                    onUpgradeDialogClicked(dialog, which)
                }
                .setNegativeButton(R.string.cancel) { dialog, which ->
                    onDialogDismissed(dialog, which)
                }
                .show()
            return
        } else if (!paymentsManager.hasAnyPurchase()) {
            var alertsSize = stockApp.storeSession.preferences.count().executeAsOne()
            val limit = stockApp.exp.getInt(FeatureFlag.QUOTE_SUBSCRIPTIONS_FREE_LIMIT)
            if (!isEditing()) {
                alertsSize += 1
            }
            if (alertsSize > limit) {
                stockApp.instrumentation.trackWithDefaults(AnalyticsEvent.ManageAlertsPremiumGate)
                val builder = AlertDialog.Builder(context)
                    .setMessage(
                        "You can have a maximum of $limit price alert(s) as a free user" +
                            "\n\nWe check for alerts constantly on our servers so they do not consume your device battery, but must pay monthly bills for them. Alerts can be deleted from the manage alerts screen." +
                            "\n\n" +
                            "Subscribe to premium for an unlimited experience"
                    )
                    .setPositiveButton(R.string.go_premium) { dialog, which ->
                        onPremiumUpgradeClicked(dialog, which)
                    }
                    .setNegativeButton(R.string.cancel) { dialog, which ->
                        onLimitDialogDismissed(dialog, which)
                    }
                builder.show()
                return
            }
        }
        // The token feeds saveAlert inside map, so an exception thrown by saveAlert and a token
        // failure both end in showRegisterError.
        disposables.add(
            FirebaseMessaging.getInstance().fetchToken()
                .map { saveAlert(it) }
                .subscribe({ }, { showRegisterError(it) })
        )
    }

    /**
     * Dismisses this dialog, then opens the purchases screen if an activity is still attached.
     */
    private fun onPremiumUpgradeClicked(dialog: DialogInterface, which: Int) {
        dismiss()
        val context = activity ?: return
        context.startActivity(Intent(context, PurchasesActivity::class.java))
    }

    /**
     * Cancel on the limit dialog only closes it; the form stays open for changes.
     */
    private fun onLimitDialogDismissed(dialog: DialogInterface, which: Int) {

    }

    private fun onUpgradeDialogClicked(dialog: DialogInterface, which: Int) {
        dismiss()
        val context = activity ?: return
        context.startActivity(Intent(context, PurchasesActivity::class.java))
    }

    private fun onDialogDismissed(di: DialogInterface?, i1: Int) {
    }

    /**
     * Shows the connection error dialog and restores the save button that saveAlert hid, with the
     * work subscribed on the main thread.
     */
    private fun showRegisterError(error: Throwable) {
        // Resolves the injected logger; the value itself is not used here.
        preferences
        // Returns silently once the activity or the view is gone.
        val context = activity ?: return
        val viewModel = bindingViews ?: return
        Single.fromCallable {
            ContextUtils.createMessageDialog(
                context,
                "Could not register alert to server. Please check your connection and try again later. (Error: ${error.message})",
                null
            )
            RemoteViewBinder.setVisible(viewModel.primaryButton, true)
            RemoteViewBinder.setVisible(viewModel.progressBar, false)
        }.subscribeOn(AndroidSchedulers.mainThread())

            .subscribe()
    }

    /**
     * Called with the push token; validates the form and sends the upsert, returning without
     * feedback if the view is gone.
     */
    private fun saveAlert(token: String) {
        val viewModel = bindingViews ?: return
        val context = context ?: return

        // Handles failures of the upsert stream: restores the button, hides progress and toasts
        // the error message or a fallback text.
        fun dialogError(error: Throwable) {
            RemoteViewBinder.setVisible(viewModel.primaryButton, true)
            RemoteViewBinder.setVisible(viewModel.progressBar, false)
            val message = error.message
            ContextUtils.showToastText(context, message ?: "Failed to add/edit alert")
        }

        // Maps the use case result. Errors and validation failures restore the save button, and a
        // validation failure also opens a dialog whose button focuses the named field. Success
        // closes the dialog.
        fun dialogResult(action: UpsertResult) {
            when (action) {
                is UpsertResult.AddEditDialogError -> {
                    RemoteViewBinder.setVisible(viewModel.primaryButton, true)
                    RemoteViewBinder.setVisible(viewModel.progressBar, false)
                    ContextUtils.showToastText(context, action.message)
                }

                is UpsertResult.AddEditDialogValidationFailed -> {
                    RemoteViewBinder.setVisible(viewModel.primaryButton, true)
                    RemoteViewBinder.setVisible(viewModel.progressBar, false)
                    ContextUtils.createMessageDialog(context, action.message) { dialog, which ->
                        focusField(action, viewModel, dialog, which)
                    }
                }

                is UpsertResult.OnUpsertDone -> {
                    dismiss()
                }
            }
        }

        // A null from validateRequest ends the save here, with no further message from this
        // method.
        val symbol: QuoteFields = viewModel.state.validateRequest("")
            ?: return

        // The current quote price comes from the search fragment's loaded model; a null or zero
        // price means no usable quote, so the save is refused.
        val price: Money? = viewModel.state.presenter2?.model?.quote?.price
        if (price == null || price.isZero()) {
            ContextUtils.createMessageDialog(context, "Please enter a symbol that shows a price", null)
            return
        }
        val comments: String = viewModel.symbolInput.text.toString()
        // The amount goes into UpsertAlert as the raw typed text.
        val alertAmountCurrency: String = viewModel.amountInput.text.toString()
        // The spinner index maps back to a condition through fromDisplayOrder, mirroring how
        // onCreateView set the selection.
        val spinnerPosition = viewModel.spinner.selectedItemPosition
        // subscription is null when adding and holds the loaded alert when editing.
        val args = UpsertAlert(
            token,
            subscription,
            symbol.symbol,
            AlertCondition.fromDisplayOrder(spinnerPosition),
            alertAmountCurrency,
            comments,
            price
        )
        // The save button is hidden while the request runs so a second tap cannot send a duplicate
        // upsert; only ValidationFailed, AddEditDialogError and the error path restore it.
        RemoteViewBinder.setVisible(viewModel.primaryButton, false)
        RemoteViewBinder.setVisible(viewModel.progressBar, true)

        // The upsert runs on the io scheduler and its result is handled on the main thread; the
        // subscription is handed over together with disposables.
        CallDispatcher.dispatch(
            asSingle(presenter.upsert(args))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        dialogResult(it)
                    },
                    {
                        dialogError(it)
                    },
                ), disposables
        )

    }

    companion object {
        /**
         * Exposes the inflated form widgets under the names used by the fragment, plus the search
         * fragment instance shown in R.id.frame.
         */
        class AlertViews(
            private val binding: FormBinding
        ) {
            val primaryButton = binding.saveButton
            val secondaryButton = binding.cancelButton
            val tertiaryButton = binding.searchButton
            val symbolInput = binding.noteInput
            val amountInput = binding.nameInput
            val spinner = binding.typeSpinner
            val progressBar = binding.progressBar
            /**
             * Each AlertViews, and so each created view, gets its own search fragment instance.
             */
            val state = SymbolSearchFragment()
            /**
             * Called from onDestroyView to drop the click listeners, which capture the fragment,
             * and to hide the text cursors.
             */
            fun clearListeners() {
                primaryButton.setOnClickListener(null)
                secondaryButton.setOnClickListener(null)
                tertiaryButton.setOnClickListener(null)
                symbolInput.isCursorVisible = false
                amountInput.isCursorVisible = false
            }
        }
    }
}
