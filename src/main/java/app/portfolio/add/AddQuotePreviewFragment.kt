/*
 * Base fragment that shows a live preview row for whatever `symbol` the subclass exposes.
 * `refreshQuotePreview` cleans the symbol and skips work if the shown row already matches.
 * Otherwise it shows a spinner and runs `refreshFeed` on an IO thread for a placeholder quote.
 * Success and error both lead to `showQuotePreview` on the main thread. `previewHolder`,
 * `progressBar` and `presenter2` are the shared view state, and `onDestroyView` clears them along
 * with `disposables`, so a late result returns early. After a result arrives, a
 * `SelectionListener` (the parent first, else this fragment) is told about it.
 */
package app.portfolio.add

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import activity.BaseStocksFragment
import activity.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.crash.R
import app.network.CallDispatcher
import app.portfolio.refreshFeed
import app.portfolio4.EmptyTransaction
import app.portfolio4.Quote
import app.portfolio4.QuoteViewState
import app.rx.asSingle as wrap
import app.support.SymbolCleaner
import app.ui.binding.SummaryItemBinding
import app.ui.quotes.MessageRowItem
import co.calderen.stocks.ui.screens.quote_details.ViewActivity

abstract class AddQuotePreviewFragment<P : Disposable>(layout: Int) : BaseStocksFragment<P>(layout) {

    private var previewHolder: PreviewHolder? = null
    private var progressBar: ProgressBar? = null
    /**
     * Holds the pending fetch. It is cleared whenever the symbol goes blank, a new fetch starts,
     * or the view is destroyed.
     */
    private val disposables = CompositeDisposable()

    /**
     * The row currently displayed, or null when nothing is shown. Its quote symbol is what
     * `refreshQuotePreview` compares against to skip duplicate fetches.
     */
    var presenter2: MessageRowItem? = null
        private set

    abstract val symbol: String?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        previewHolder = PreviewHolder(view)
        previewHolder!!.frame.setOnClickListener { v: View -> openQuoteDetails(this, v) }
    }

    override fun onDestroyView() {
        disposables.clear()
        progressBar = null
        presenter2 = null
        previewHolder?.clear()
        previewHolder = null
        super.onDestroyView()
    }

    private fun clearPreview() {
        val holder = previewHolder ?: return
        holder.frame.removeAllViews()
        presenter2 = null
    }

    fun refreshQuotePreview(reportErrors: Boolean = true) {
        val previewHolder = previewHolder ?: return
        val searchString = symbol
        // A blank symbol cancels any pending fetch and empties the preview.
        if (searchString.isNullOrBlank()) {
            // Maybe cancel an outstanding request.
            disposables.clear()
            clearPreview()
            return
        }
        val cleanSymbol = SymbolCleaner.clean(searchString)

        // if we have existing holders, check if they are the same, abort right there.
        if (presenter2 != null) {
            // The comparison ignores case. For example, a shown "aapl" and a typed "AAPL" cause no
            // new fetch.
            if (presenter2!!.model.quote.symbol.equals(cleanSymbol, ignoreCase = true)) return
            clearPreview()
        }

        // Maybe cancel an outstanding request.
        disposables.clear()

        // The spinner is added only once, so a call made while a fetch is pending keeps the
        // existing spinner.
        if (progressBar == null) {
            clearPreview()
            val progressBar = ProgressBar(context)
            this.progressBar = progressBar
            progressBar.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            previewHolder.frame.addView(progressBar)
        }

        // empty quote
        val unknownQuote = EmptyTransaction("", cleanSymbol, false)

        // Success and error both pass the same `unknownQuote` object to `showQuotePreview`, which
        // decides for itself whether that quote has enough data (a symbol and a price) to show.
        val flowable = wrap(refreshFeed(viewModel.cacheStore,
            viewModel.settingsRepo.getConfig(), viewModel.appPrefs, false, false, listOf(unknownQuote)
        )).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        CallDispatcher.dispatch(flowable.subscribe({

            showQuotePreview(unknownQuote)
        }, {
            showQuotePreview(unknownQuote)
        }), disposables)
    }


    /**
     * Returns early if the fragment is detached or has no activity or view. The spinner is removed
     * even when the quote turns out to be unusable.
     */
    fun showQuotePreview(quote: Quote?) {
        if (!isAdded) return

        val activity = this.activity
        if (activity == null) {
            return
        }

        val previewHolder = previewHolder ?: return

        // remove the progressbar.
        progressBar?.let {
            previewHolder.frame.removeAllViews()
            progressBar = null
        }
        // A quote without a symbol or price leaves the frame empty, and no listener is notified.
        if (quote == null || TextUtils.isEmpty(quote.symbol) || quote.price == null) return
        // check if the quote is the same as the symbol .then show it.
        val currentSymbol = symbol
        // A row is drawn only if the quote still matches the current `symbol`, since the user may
        // have typed more while the fetch ran. The listener is notified even on a mismatch.
        if (currentSymbol != null && currentSymbol.equals(quote.symbol, ignoreCase = true)) {
            clearPreview()
            val binding = SummaryItemBinding.inflate(
                LayoutInflater.from(activity), previewHolder.frame, false
            )

            val modelView = QuoteViewState(
                viewModel.crashLogger(), viewModel.remoteConfig, quote, viewModel.settingsRepo.getConfig(), viewModel.debugFlags, false, true, false
            )
            val item = MessageRowItem(viewModel.themeSettings, modelView, viewModel.accountStore)
            presenter2 = item
            item.bind(binding, emptyList())
            previewHolder.frame.addView(binding.root)
        }

        // search for a fragment that listens for selection changes.
        val listener =
            parentFragment as? SelectionListener ?: this as? SelectionListener ?: return
        listener.onSelected(quote)
    }

    companion object {
        /**
         * Does nothing until a preview row exists. It opens the details screen for that row's
         * quote.
         */
        private fun openQuoteDetails(fragment: AddQuotePreviewFragment<*>, v: View) {
            val presenter = fragment.presenter2 ?: return
            val ctx = fragment.context ?: return
            val intent = ViewActivity.createIntentForQuote(ctx, presenter.model.quote, false)
            fragment.startActivity(intent)
        }

        class PreviewHolder(view: View) {
            val frame: FrameLayout

            init {
                frame = view.findViewById(R.id.quote_preview)
            }

            /**
             * Detaches the click listener and empties the frame. This is called from
             * `onDestroyView`.
             */
            fun clear() {
                frame.setOnClickListener(null)
                frame.removeAllViews()
            }
        }
    }
}
