/*
 * Shows market news as a tabbed pager with one page per enabled news section read from the local
 * database. populateSections builds the pager, its tabs and an empty-state panel. It runs from
 * onViewCreated and again whenever the configure screen returns RESULT_OK. The options menu opens
 * either the filter screen or the configure screen; only the latter is started for a result, so
 * only it triggers a rebuild.
 */
package app.news.feed

import activity.BaseStocksFragment
import activity.Disposable
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.crash.DrawableIds
import app.crash.LayoutIds
import app.crash.ResourceIds
import app.crash.StyleIds
import app.crash.ViewIds
import app.portfolio.AnalyticsEvent
import app.ui.binding.PagerPanelBinding
import app.ui.binding.TabLayoutBinding
import co.calderen.stocks.data.local.database.models.MarketNewsSection
import co.calderen.stocks.ui.screens.filter_news.FilterNewsActivity
import co.calderen.stocks.ui.screens.market_news.ConfigureMarketNewsActivity

class MarketNewsFragment : BaseStocksFragment<MarketNewsFragment.Companion.DisposableBinding>(
        LayoutIds.marketNewsLayout) {

    override val screen = AnalyticsEvent.ScreenMarketNews

    companion object {
        /**
         * Presenter wrapper whose dispose deactivates the empty-state panel that populateSections
         * activates.
         */
        class DisposableBinding(val binding: PagerPanelBinding) : Disposable {
            override fun dispose() {
                binding.emptyPanel.deactivate()
            }
        }
    }

    /**
     * Can run several times; each call replaces the pager adapter and rebinds the tabs and the
     * empty panel.
     */
    private fun populateSections(presenter: DisposableBinding) {
        val binding = presenter.binding
        val appDatabase = viewModel.appDatabase
        val sectionsDao = appDatabase.marketNewsSectionDao()
        // On first run the default "US" row is inserted before the enabled sections are read, so
        // the pager starts with it; it is rebuilt when the configure screen returns RESULT_OK.
        if (sectionsDao.getAll().isEmpty()) {
            sectionsDao.insertAll(MarketNewsSection("US", "us", "en-US", 0, true))
            val intent = Intent(
                    context,
                    ConfigureMarketNewsActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 10 routes the configure screen's result to onActivityResult; meanwhile
            // population continues with the inserted row.
            startActivityForResult(intent, 10)
        }
        val sections = sectionsDao.getAllEnabled()
        val tabLayout = TabLayoutBinding.bind(binding.root.findViewById(ViewIds.tabLayout)).tabLayout
        // Tabs are hidden when there are zero or one enabled sections, since there is nothing to
        // switch between.
        if (sections.size <= 1) tabLayout.visibility = View.GONE else tabLayout.visibility = View.VISIBLE
        val adapter = MarketNewsPagerAdapter(
                childFragmentManager,
                sections)
        binding.pager.adapter = adapter
        tabLayout.setupWithViewPager(binding.pager)
        // The empty panel follows the pager adapter and shows the empty-news message and icon; its
        // action opens the configure screen with the same request code.
        binding.emptyPanel.bindPagerAdapter(adapter, ResourceIds.empty_news_message, DrawableIds.ic_empty_news) { _ ->
            val intent = Intent(
                    context,
                    ConfigureMarketNewsActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivityForResult(intent, 10)
        }
        binding.emptyPanel.activate()
    }

    override fun createPresenter(view: View): DisposableBinding {
        return DisposableBinding(PagerPanelBinding.bind(view))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for the fragment's onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(StyleIds.menu_market_news, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The filter screen is started without a result, so returning from it does not rebuild the
        // sections.
        if (id == ViewIds.menu_filter) {
            val intent = Intent(context,
                    FilterNewsActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            return true
        }
        if (id == ViewIds.menu_configure) {
            val intent = Intent(
                    context,
                    ConfigureMarketNewsActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivityForResult(intent, 10)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast matches the type that createPresenter returns.
        populateSections(presenter as DisposableBinding)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 10 is the request code used when opening the news source configuration
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            populateSections(presenter as DisposableBinding)
        }
        // The base class still receives every result, whether or not it was handled here.
        super.onActivityResult(requestCode, resultCode, data)
    }

}
