/*
 * Shows the news filters stored in the database as a live list of text rows. Tapping a row
 * disables the filter with that text, and the database update then flows back through the same
 * observable.
 */
package co.calderen.stocks.ui.screens.filter_news

import activity.BaseActivity
import android.os.Bundle
import app.chart.bind.bindChart
import news.NewsFilters
import app.list.FilterNewsBinding
import app.list.TextItem
import app.crash.LayoutIds
import rx.ObservableAdapters
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class FilterNewsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = bindContentView(FilterNewsBinding(this, LayoutIds.activity_filter_news))

        val filters = ObservableAdapters.asObservable(
            NewsFilters.observe(
                appConfig.database()
            )
        )
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())

        filters.map { list -> list.map { TextItem(it) } }.bindChart(
            appConfig.crashLogger(),
            binding.itemAdapter,
            TextItem.diffCallback,
            disposables
        )

        binding.adapter().onClickListener = { _, _, item, _ ->
            NewsFilters.setFilterEnabled(
                appConfig.database(),
                (item as TextItem).text,
                false
            )
            false
        }
    }
}
