/*
 * Base for a screen that shows a refreshable quote list for one mover category chosen by the
 * subclass. onCreate builds a StoreBinder from the shared view model, the fragment's lifecycle and
 * instance keeper, a quote-click callback and a message callback. onViewCreated then binds a
 * WatchlistPresenter on the inflated layout to it with the view's lifecycle. onCreate must
 * therefore run first, or the lateinit controller is read before it is set.
 */
package app.quotes

import android.os.Bundle
import android.view.View
import activity.BaseStocksFragment
import co.calderen.stocks.ui.screens.quote_details.ViewActivity
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import app.ui.binding.RefreshListBinding
import app.market.MoverCategory
import movers.list.StoreBinder
import app.portfolio4.Quote
import app.crash.LayoutIds
import app.crash.ResourceIds
import com.arkivanov.essenty.instancekeeper.instanceKeeper

abstract class QuoteDetailsFragment : BaseStocksFragment<QuoteDetailsView>(LayoutIds.refreshList) {

    private lateinit var controller: StoreBinder

    override fun createPresenter(view: View): QuoteDetailsView = RefreshListBinding.bind(view)
        .let { bind: RefreshListBinding -> QuoteDetailsView(bind) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller = StoreBinder(viewModel.shared,
            essentyLifecycle(),
            instanceKeeper(),
            { quote: Quote -> context?.apply {
                // Skipped when the fragment is detached and context is null, so no activity is
                // started then.
                startActivity(ViewActivity.Companion.createIntentForQuote(this, quote))
            } },
            { message: String -> showSnackbar(message) },
            provideCategory()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // presenter is the QuoteDetailsView made by createPresenter, which carries the inflated
        // binding.
        val binding = (this.presenter as QuoteDetailsView).binding
        controller.bind(WatchlistPresenter(requireContext(), binding, viewModel),
            viewLifecycleOwner.essentyLifecycle())
    }

    /**
     * Read once per onCreate; the category it returns is fixed for that StoreBinder.
     */
    abstract fun provideCategory(): MoverCategory

    // The given message is not displayed; a fixed string resource is shown instead.
    private fun showSnackbar(message: String) {
        showSnackBarWithResId((presenter as QuoteDetailsView).binding.refreshLayout,
            ResourceIds.snackbarMessage,
            -1)
    }
}

/**
 * The movers page's view holder: the refreshable list it binds.
 */
class QuoteDetailsView(val binding: RefreshListBinding) : activity.Disposable {
    override fun dispose() {}
}
