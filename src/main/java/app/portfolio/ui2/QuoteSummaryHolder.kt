/*
 * Adapter and chart start empty; bindAdapter and setChartView set them, and dispose releases the
 * adapter's ads and clears both. The listener is only built here, and the caller registers it
 * through scrollListener().
 */
package app.portfolio.ui2

import activity.Disposable
import android.view.ViewTreeObserver
import app.chart.ui.ChartView
import app.news.feed.ItemAdapter
import app.ui.binding.RefreshListBinding2

/**
 * The quote summary page's views: its binding, the news adapter on its list, the mini chart, and
 * the scroll listener that shows one more news row each time the page is scrolled to its end.
 */
class QuoteSummaryHolder(private val binding: RefreshListBinding2) : Disposable {
    private var adapter: ItemAdapter? = null
    private var chartView: ChartView? = null
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        // canScrollVertically(1) turns false at the bottom; with no adapter bound, or after
        // dispose, the listener does nothing.
        if (adapter != null && !binding.scrollView.canScrollVertically(1)) {
            binding.itemList.fillItems()
        }
    }

    fun binding() = binding

    fun adapter() = adapter

    fun bindAdapter(adapter: ItemAdapter) {
        this.adapter = adapter
    }

    fun scrollListener() = scrollListener

    fun setChartView(chartView: ChartView) {
        this.chartView = chartView
    }

    override fun dispose() {
        adapter?.disposeAds()
        adapter = null
        chartView = null
    }
}
