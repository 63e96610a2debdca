/*
 * Hosts the custom-price screen for one key. onCreate builds a PriceListComponent whose callbacks
 * show messages in a dialog and move focus to or clear the date and amount inputs. onViewCreated
 * ties a TelreVelPresenter over the view's binding to that component for the view lifecycle. The
 * options menu starts the export or import activity for this data type. The component must exist
 * before onViewCreated runs, which the fragment call order provides.
 */
package app.telrevel

import activity.BaseStocksFragment
import activity.Disposable
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.config.BackupTitleFormatter
import app.crash.LayoutIds
import app.crash.StyleIds
import app.crash.ViewIds
import app.lanratia.PriceListComponent
import app.portfolio.AnalyticsEvent
import app.portfolio4.DataType
import app.ui.binding.RelativeDatePickerBinding
import app.ui.util.ContextUtils
import co.calderen.stocks.ui.screens.import_.ExportDataActivity
import co.calderen.stocks.ui.screens.import_.ImportDataActivity
import lifecycle2.RegistryProviders
import com.arkivanov.essenty.lifecycle.essentyLifecycle

/**
 * Manages custom prices (form + list).
 */
class TelreVelFragment(
    private val key: String,
) : BaseStocksFragment<TelreVelFragment.Companion.BindingHolder>(LayoutIds.telreVel) {

    override var screen: AnalyticsEvent = AnalyticsEvent.ScreenTelreVel
    /**
     * Set in onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var component: PriceListComponent

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
        val viewModel = viewModel
        // The component gets the fragment lifecycle, which outlasts each view lifecycle the
        // presenter is bound with. Callbacks reach the binding through presenterIfAttached with
        // safe calls, so with no attached presenter they only show the message or do nothing.
        component = PriceListComponent(
            key = key,
            repository = viewModel.shared,
            lifecycle = essentyLifecycle(),
            storeFactory = RegistryProviders.getRegistryFromOwner(this),
            onCsvGenerated = NoOpStringCallback,
            onCsvImported = { shareText(it) },
            onError = { shareText(it) },
            onInvalidDate = {
                shareText(it)
                presenterIfAttached()?.binding?.datePicker?.requestDateFocus()
            },
            onInvalidPrice = {
                shareText(it)
                presenterIfAttached()?.binding?.amountInput?.requestFocus()
            },
            onClear = {
                val binding = presenterIfAttached()?.binding
                binding?.datePicker?.setDate(null)
                binding?.amountInput?.setText(null)
            },
        )
    }

    override fun createPresenter(view: View): BindingHolder {
        val binding = RelativeDatePickerBinding.bind(view)
        return BindingHolder(binding)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(StyleIds.styleId1, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without a context no activity can be started, so the item is left to the superclass.
        val context = context ?: return super.onOptionsItemSelected(item)
        val intent: Intent
        val dataType: Int
        when (item.itemId) {
            ViewIds.exportItem -> {
                intent = Intent(context, ExportDataActivity::class.java)
                val exportType = DataType.TelreVel
                // Only export adds a mail subject and a file prefix; both paths share the csv_type
                // extra set below.
                intent.putExtra("email_subject", BackupTitleFormatter.INSTANCE.titleFor(exportType))
                intent.putExtra("file_prefix", "MSP-TelreVel")
                dataType = exportType.type
            }

            ViewIds.importItem -> {
                intent = Intent(context, ImportDataActivity::class.java)
                dataType = DataType.TelreVel.type
            }

            else -> return super.onOptionsItemSelected(item)
        }
        intent.putExtra("csv_type", dataType)
        startActivity(intent)
        return true
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // A blank key finishes the host activity and binds no presenter.
        if (key.isBlank()) {
            val activity = activity
            activity?.finish()
            return
        }
        // The cast assumes createPresenter has already produced a BindingHolder for this view.
        val binding = (presenter as BindingHolder).binding
        val lifecycle = viewLifecycleOwner.essentyLifecycle()
        val viewModel = viewModel
        component.bindStartStop(
            TelreVelPresenter(
                requireContext(),
                viewModel.tracker(),
                viewModel.appTheme,
                binding,
                key,
            ),
            lifecycle,
        )
    }

    /**
     * Shows the text in a message dialog; does nothing when the fragment has no context.
     */
    private fun shareText(value: String) {
        val context = context
        context?.let { ContextUtils.createMessageDialog(it, value, null) }
    }

    /**
     * Used for onCsvGenerated, so a generated CSV string is dropped here.
     */
    private object NoOpStringCallback : (String) -> Unit {
        override fun invoke(value: String) = Unit
    }

    companion object {
        class BindingHolder(
            val binding: RelativeDatePickerBinding,
        ) : Disposable {
            /**
             * The binding needs no release, so dispose does nothing.
             */
            override fun dispose() = Unit
        }
    }
}
