package co.calderen.stocks.ui.screens.filter_news

import activity.BaseActivity
import android.os.Bundle
import app.chart.bind.ChartSubscriptions
import news.NewsFilters
import app.list.FilterNewsBinding
import app.list.TextItem
import app.crash.LayoutIds
import rx.ObservableAdapters
import java.util.concurrent.TimeUnit

class FilterNewsActivity : BaseActivity() {

    /**
     * Shows the enabled news filters; tapping one disables it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = bindContentView(FilterNewsBinding(this, LayoutIds.activity_filter_news))

        val filters = ObservableAdapters.asObservable(
            NewsFilters.observe(
                appConfig.preferences()
            )
        )
            .k(100, TimeUnit.MILLISECONDS)
            .O(vl.a_2.c())

        ChartSubscriptions.bindToAdapter(
            filters.B { list -> list.map { TextItem(it) } },
            appConfig.errorHandler(),
            binding.adapter().N0(),
            TextItem.diffCallback(),
            disposables
        )

        binding.adapter().H0 { _, _, item, _ ->
            NewsFilters.setFilterEnabled(
                appConfig.preferences(),
                item.text,
                false
            )
            // Returning false leaves the click event unhandled for other listeners.
            false
        }
    }
}
