package co.calderen.stocks.ui.screens.market_news

import activity.BaseActivity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import app.portfolio.ConfigManager
import co.calderen.stocks.data.local.database.AppDatabase
import co.calderen.stocks.data.local.database.models.MarketNewsSection
import org.koin.core.component.get

/**
 * Picks the regions of the market news tabs: one row per country of the market config, checked
 * when its section (MarketNewsSectionDao) is enabled. Checking a new region adds its section
 * last; any change answers RESULT_OK, so the news screen rebuilds its tabs.
 */
class ConfigureMarketNewsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dao = get<AppDatabase>().marketNewsSectionDao()
        val countries = get<ConfigManager>().getConfig().countries.orEmpty().values.toList()
        val list = ListView(this)
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, countries.map { it.name })
        countries.forEachIndexed { index, country ->
            list.setItemChecked(index, dao.findByCountry(country.code)?.enabled == true)
        }
        list.setOnItemClickListener { _, _, position, _ ->
            val country = countries[position]
            val section = dao.findByCountry(country.code)
            if (section == null) {
                dao.insertAll(MarketNewsSection(country.name, country.code, country.language, dao.findMaxOrder() + 1, true))
            } else {
                section.enabled = list.isItemChecked(position)
                dao.update(section)
            }
            setResult(RESULT_OK)
        }
        setContentView(list)
    }
}
