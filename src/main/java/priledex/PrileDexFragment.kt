/*
 * Screen for adding or editing one portfolio identified by portfolioId, where a blank id means a
 * new portfolio. onCreate builds a PortfolioComponent whose callbacks show message dialogs or
 * finish the host activity with a result, and onViewCreated later binds it to the form view and
 * the view lifecycle. Menu actions drive the component: submit calls deactivate, and delete calls
 * activate once the user confirms in a dialog.
 */
package priledex

import activity.BaseStocksFragment
import activity.Disposable
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.crash.LayoutIds
import app.crash.ResourceIds
import app.crash.StyleIds
import app.crash.ViewIds
import app.form.CheckableTextField
import app.portfolio.AnalyticsEvent
import app.screens.InfoDialog
import app.ui.binding.FormWithCheckboxesBinding
import lifecycle2.RegistryProviders
import app.ui.util.ContextUtils
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import galrador.PortfolioComponent

class PrileDexFragment(val portfolioId: String) : BaseStocksFragment<Disposable>(LayoutIds.layoutPrileDex) {

    /**
     * Set in onCreate, which the fragment lifecycle runs before onViewCreated and the menu
     * callbacks that use it.
     */
    private lateinit var portfolioComponent: PortfolioComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val editPath = portfolioId
        val deps = viewModel.shared
        val lifecycle = essentyLifecycle()
        val messages = RegistryProviders.getRegistryFromOwner(this)

        portfolioComponent = PortfolioComponent(
            editPath, deps, lifecycle, messages,
            onBack = {
                context?.let { ctx ->
                    ContextUtils.createMessageDialog(ctx, ctx.getString(ResourceIds.errorMessage), null)
                }
            },
            onFinished = {
                activity?.finish()
            },
            onSettings = {
                if (portfolioId.isBlank()) {
                    // A blank id is tracked as an add and any other id as an update.
                    viewModel.tracker().trackWithParams(AnalyticsEvent.ManagePortfoliosAdd, emptyArray(), "")
                } else {
                    viewModel.tracker().trackWithParams(AnalyticsEvent.ManagePortfoliosUpdate, emptyArray(), "")
                }
                activity?.let { act ->
                    viewModel.accountStore.requestRefresh()
                    // Returns the activity's own starting intent as the result, after asking the
                    // account store to refresh.
                    act.setResult(Activity.RESULT_OK, act.intent)
                    act.finish()
                }
            },
            onRefresh = {
                activity?.let { act ->
                    act.setResult(Activity.RESULT_OK, Intent())
                    // This path returns RESULT_OK with an empty intent instead of the starting
                    // one.
                    act.finish()
                }
            },
            onError = { msg ->
                context?.let { ctx ->
                    ContextUtils.createMessageDialog(ctx, msg, null)
                }
            }
        )
    }

    /**
     * onViewCreated casts the presenter back to ViewBindingHolder, so this must keep returning
     * that type; its dispose has nothing to release.
     */
    override fun createPresenter(view: View): Disposable {
        return ViewBindingHolder(FormWithCheckboxesBinding.bind(view))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(StyleIds.menuPrileDex, menu)
        // Delete is offered only for an existing portfolio, that is, a non-blank id.
        menu.findItem(ViewIds.menuDelete).setVisible(!portfolioId.isBlank())
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without a context the item is reported as not handled.
        val ctx = context ?: return false
        val itemId = item.itemId
        if (itemId == ViewIds.menuDelete) {
            val rawMessage = getString(ResourceIds.deleteConfirmMessage) + "\n\n" + getString(ResourceIds.deleteConfirmDetail)
            val infoDialog = InfoDialog.create(ctx).setMessage(rawMessage).setSubtitle("")
            infoDialog.binding.footerButton.setOnClickListener {
                // Only the confirm button triggers activate, and the dialog closes right after.
                portfolioComponent.activate()
                infoDialog.dismiss()
            }
            showDialog(infoDialog)
            return true
        } else if (itemId == ViewIds.menuSubmit) {
            portfolioComponent.deactivate()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The component is bound with the view's lifecycle, not the fragment's, while the
        // component itself is created once per fragment in onCreate.
        portfolioComponent.bind(CheckableTextField(portfolioId, (presenter as ViewBindingHolder).binding), viewLifecycleOwner.essentyLifecycle())
    }

    class ViewBindingHolder(val binding: FormWithCheckboxesBinding) : Disposable {
        override fun dispose() {}
    }
}
