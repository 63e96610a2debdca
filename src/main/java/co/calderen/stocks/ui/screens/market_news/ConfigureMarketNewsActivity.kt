/*
 * Shows the market news sections in a multiple-choice ListView built in code, and writes each
 * change straight to the section DAO. sections() is recomputed on every tap and on every redraw. A
 * tapped position therefore matches the list last shown by show(), as long as the table has not
 * changed in between. Every change goes through changed(), which sets RESULT_OK and redraws the
 * list.
 */
package co.calderen.stocks.ui.screens.market_news

import activity.BaseActivity
import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import co.calderen.stocks.data.local.database.models.MarketNewsSection

/**
 * Picks the market news sections (MarketNewsSectionDao): every country that the config lists or a
 * stored section names, checked when its section is enabled. A tap turns a section on or off, a
 * long-press moves it one place up; any change returns RESULT_OK so the news tabs are rebuilt.
 */
class ConfigureMarketNewsActivity : BaseActivity() {

    private lateinit var list: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = ListView(this)
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        setContentView(list)
        val dao = appConfig.appDatabase.marketNewsSectionDao()

        list.setOnItemClickListener { _, _, position, _ ->
            val section = sections()[position]
            // The flag flips first, so a config country that is tapped is stored already enabled.
            section.enabled = !section.enabled
            // A country that has no section yet gets one after the last.
            if (section.id == 0) {
                // For example, with stored orders 0 to 3, a newly enabled country gets order 4 and
                // joins the stored sections after them.
                section.order = dao.findMaxOrder() + 1
                dao.insertAll(section)
            } else {
                dao.update(section)
            }
            changed()
        }
        list.setOnItemLongClickListener { _, _, position, _ ->
            val stored = dao.getAll().sortedBy { it.order }
            val section = sections()[position]
            val index = stored.indexOfFirst { it.id == section.id }
            // The first section and countries without a section stay where they are.
            if (index > 0) {
                val previous = stored[index - 1]
                val order = previous.order
                previous.order = stored[index].order
                stored[index].order = order
                dao.update(previous, stored[index])
                changed()
            }
            true
        }
        show()
    }

    /** The stored sections in their order, then the config's countries that have none. */
    private fun sections(): List<MarketNewsSection> {
        val stored = appConfig.appDatabase.marketNewsSectionDao().getAll().sortedBy { it.order }
        // A config country matches a stored section by code, ignoring case, so "us" and "US" count
        // as one country; unmatched countries become unsaved, disabled sections after the stored
        // ones.
        val countries = appConfig.settingsRepo.getConfig().countries.orEmpty().values
            .filter { country -> stored.none { it.countryCode.equals(country.code, true) } }
            .map { MarketNewsSection(it.code.uppercase(), it.code.lowercase(), it.language, 0, false) }
        return stored + countries
    }

    private fun show() {
        val sections = sections()
        // Each row shows the section's title, and its check mark follows enabled.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, sections.map { it.title })
        sections.forEachIndexed { index, section -> list.setItemChecked(index, section.enabled) }
    }

    private fun changed() {
        // Set on every change, so leaving the screen afterwards reports RESULT_OK even if the user
        // later undid the change.
        setResult(Activity.RESULT_OK)
        show()
    }
}
