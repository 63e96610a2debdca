/*
 * Hosts the alerts list screen. onCreate builds an AlertsComponent with callbacks that open the
 * add or edit dialog, show messages and errors as snackbars, and open links. onViewCreated then
 * binds that component to a new AlertsPresenter over the view's binding. The options menu starts a
 * sort picker through an activity-result launcher, whose chosen value goes back into the
 * component, and also opens import, export and help. The component exists only after onCreate, and
 * both the view setup and the sort result depend on it.
 */
package app.alerts.ui

import activity.BaseStocksFragment
import activity.Disposable as ScreenBinding
import activity.AppUtilsKt.openAppSettings
import activity.AppUtilsKt.showNotificationsDisabledDialog as promptEnableNotifications
import alerts.AlertSort
import alerts.AlertsComponent
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import co.calderen.stocks.ui.screens.alerts.manage.SortAlertsActivity
import co.calderen.stocks.ui.screens.import_.ExportDataActivity
import co.calderen.stocks.ui.screens.import_.ImportDataActivity
import com.arkivanov.essenty.lifecycle.asEssentyLifecycle
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import lifecycle2.RegistryProviders
import app.portfolio.AnalyticsEvent
import app.portfolio4.DataType
import app.ui.binding.DragSortListBinding
import app.alerts.edit.AddAlertFragment
import app.config.BackupTitleFormatter
import app.ui.support.NotificationHelper
import org.koin.core.component.inject
import app.portfolio3.QuoteAlert
import stocks.R
import app.ui.util.ContextUtils
import java.lang.ref.WeakReference

/**
 * The type parameter is the holder returned by createPresenter; code below reaches the list views
 * through presenter.binding.
 */
class AlertsFragment : BaseStocksFragment<AlertsFragment.Companion.BindingHolder>(R.layout.drag_sort_list) {

    /**
     * lateinit: set in onCreate and read by onViewCreated and onSortResult; reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var component: AlertsComponent

    companion object {

        class BindingHolder(val binding: DragSortListBinding) : ScreenBinding {
            override fun dispose() {}
        }
    }

    private var screenState = AnalyticsEvent.ScreenAlerts

    private var dialogRef: WeakReference<Fragment>? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; results are routed to onSortResult.
     */
    private var sortLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onSortResult(this, result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Uses the fragment's own lifecycle, not the view's, so it spans view recreation. The four
        // lambdas open an empty add dialog, open the dialog for an existing alert, show a message
        // and open a link; the trailing lambda shows errors as plain messages.
        component = AlertsComponent(
            viewModel.shared,
            lifecycle.asEssentyLifecycle(),
            RegistryProviders.getRegistryFromOwner(this),
            { showAddDialog() },
            { subscription -> showSubscriptionDialog(subscription) },
            { message -> showMessage(message) },
            { link -> openLink(link) }
        ) { error ->
            showMessage(error)
        }
    }

    /**
     * Injected lazily by Koin on first read, which happens in onResume.
     */
    val notificationHelper: NotificationHelper by inject()

    /**
     * The add dialog gets no arguments; the edit path below uses the same "Add" tag and differs
     * only by its arguments.
     */
    private fun showAddDialog() {
        val fragment = AddAlertFragment()
        fragment.show(parentFragmentManager, "Add")
        dialogRef = WeakReference(fragment)
    }

    /**
     * Passes the alert's alertId under the "subscription_id" argument key, which is all that
     * separates this from a blank add dialog.
     */
    private fun showSubscriptionDialog(subscription: QuoteAlert) {
        val bundle = Bundle().apply {
            putString("subscription_id", subscription.alertId)
        }
        val fragment = AddAlertFragment().apply {
            arguments = bundle
        }
        fragment.show(parentFragmentManager, "Add")
        dialogRef = WeakReference(fragment)
    }

    /**
     * When the fragment is detached, context is null and the link is dropped.
     */
    private fun openLink(s: String) {
        context?.let { context ->
            ContextUtils.openUrl(context, viewModel.sessionManager, s)
        }
    }

    private fun showMessage(message: String) {
        showSnackBar(presenter.binding.recyclerView, message, -1)
    }

    /**
     * Only RESULT_OK with a "settings_value" string changes the sort; a cancelled picker or a
     * missing extra leaves the sort as it was. The string is parsed by AlertSort.fromSettingsValue
     * and passed to the component.
     */
    private fun onSortResult(fragment: AlertsFragment, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra("settings_value")?.let { s ->
                val sort = AlertSort.fromSettingsValue(s)
                fragment.component.changeSort(sort)
            }
        }
    }

    override val screen: AnalyticsEvent get() = screenState

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activityContext = requireContext()
        // onViewCreated runs for each new view, so each view gets a fresh presenter over its own
        // binding, tied to the view lifecycle, while the component from onCreate is reused.
        component.bindStartStop(
            AlertsPresenter(
                activityContext,
                viewModel.shared,
                viewModel.networkState,
                viewModel.sessionManager,
                presenter.binding
            ),
            viewLifecycleOwner.essentyLifecycle()
        )
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the prompt reappears each time the user returns while quote
        // notifications stay off.
        if (!notificationHelper.areQuoteNotificationsEnabled()) {
            promptEnableNotifications(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_alerts, menu)

        super.onCreateOptionsMenu(menu, inflater)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            // Launched through sortLauncher rather than startActivity, so the picked sort comes
            // back to onSortResult.
            R.id.alerts_sort -> {
                val packageContext = context
                val intent = Intent(packageContext, SortAlertsActivity::class.java)


                sortLauncher.launch(intent)

                true
            }

            R.id.menu_alert_add -> {
                showAddDialog()

                true
            }
            R.id.menu_alert_import -> {
                val packageContext = context
                val intent = Intent(packageContext, ImportDataActivity::class.java)
                // The csv_type extra tells the import screen which kind of data it receives.
                intent.putExtra("csv_type", DataType.PriceAlerts.type)
                startActivity(intent)

                true
            }

            R.id.menu_alert_export -> {
                val packageContext = context
                val intent = Intent(packageContext, ExportDataActivity::class.java)
                val dataType = DataType.PriceAlerts
                // Export gets the same csv_type, a subject that BackupTitleFormatter builds from
                // the data type, and a fixed file-name prefix.
                intent.putExtra("email_subject", BackupTitleFormatter.INSTANCE.titleFor(dataType))
                intent.putExtra("file_prefix", "MSP-PriceAlerts")
                intent.putExtra("csv_type", dataType.type)
                startActivity(intent)

                true
            }

            R.id.alerts_help -> {
                val builder = AlertDialog.Builder(context).apply {
                    // From API 26 the text also names the 'Notifications' entry in the app's
                    // settings; otherwise the two messages are the same.
                    setMessage(if (Build.VERSION.SDK_INT >= 26) "Notifications can be customized (i.e. vibration, sound for different types of alerts) in the app's settings under 'Notifications'.\n\nIf your alerts are not firing, please visit the app's help section, troubleshooting. The app must be whitelisted on some devices in order for notifications to work due to battery optimizations. We check for alerts constantly on our servers so they do not consume your device's battery." else "Notifications can be customized (i.e. vibration, sound for different types of alerts) in the app's settings.\n\nIf your alerts are not firing, please visit the app's help section, troubleshooting. The app must be whitelisted on some devices in order for notifications to work due to battery optimizations. We check for alerts constantly on our servers so they do not consume your device's battery.")
                    // The positive button opens settings through onDialogConfirmed; the negative
                    // one only closes the dialog, because onDialogDismissed is empty.
                    setPositiveButton(R.string.openSettingsLabel) { dialog, which ->
                        onDialogConfirmed(
                            this@AlertsFragment,
                            dialog,
                            which
                        )
                    }
                    setNegativeButton(R.string.dismiss) { dialog, which ->
                        onDialogDismissed(dialog, which)
                    }
                }
                builder.show()

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onDialogConfirmed(
        fragment: AlertsFragment,
        it: DialogInterface,
        i: Int
    ) {
        // A detached fragment has no activity, so the click then does nothing.
        fragment.activity?.let { activity ->
            openAppSettings(activity)
        }
    }

    private fun onDialogDismissed(
        b: DialogInterface,
        i: Int
    ) {

    }

    override fun createPresenter(view: View): BindingHolder {
        val binding = DragSortListBinding.bind(view)
        return BindingHolder(binding)
    }
}
