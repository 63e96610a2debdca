/*
 * Lets the user pick a currency from the configured fiat list and returns its code to the caller.
 * onCreate builds the options from the settings config and hands them to the search adapter behind
 * a vertical list. Every edit of the search field filters that adapter again. A tap on an item
 * ends the activity with RESULT_OK and the code in the "currency" extra.
 */
package co.calderen.stocks.ui.screens.select_currency

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import activity.BaseActivity
import co.calderen.shared.data.remote.response.MspCurrencyResponse
import app.portfolio.add.CurrencyOption
import app.search.SearchAdapter as CurrencyAdapter
import app.search.SearchPanel
import decoration.SpacingItemDecoration
import co.calderen.stocks.R
import kotlin.math.roundToInt

class CurrencySelectorActivity : BaseActivity(),
        CurrencyAdapter.ItemClickListener {
    private lateinit var adapter: CurrencyAdapter

    override fun onItemClick(
            currency: CurrencyOption,
            position: Int
    ) {
        // The caller reads the choice from the "currency" extra; nothing else is returned.
        val resultIntent = Intent()
        resultIntent.putExtra("currency", currency.code)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Turns each config entry into a CurrencyOption keyed by the map key; a missing currency map
     * gives an empty list, and the order follows the map's iteration order.
     */
    private fun buildCurrencyList(): List<CurrencyOption> {
        val fiat: Map<String, MspCurrencyResponse>? = appConfig.settingsRepo.getConfig().currencies
        val currencies: MutableList<CurrencyOption> = ArrayList()
        fiat?.entries?.forEach { fiatEntry ->
            currencies.add(
                    CurrencyOption(
                            fiatEntry.key,
                            fiatEntry.value
                    ))
        }
        return currencies
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = setupToolbar(SearchPanel(
                this,
                R.layout.activity_currency_selector))
        holder.resultList.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        holder.resultList.layoutManager = linearLayoutManager
        adapter = CurrencyAdapter(this,
                this,
                buildCurrencyList())
        holder.resultList.adapter = adapter
        val spacing = resources.getDimension(R.dimen.card_spacing).roundToInt()
        holder.resultList.addItemDecoration(SpacingItemDecoration(spacing))
        holder.searchInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int, after: Int
            ) {}
            override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
            ) {}
            override fun afterTextChanged(text: Editable?) {
                // Input is lowercased and stripped of leading and trailing spaces and control
                // characters, so "  EUR " filters as "eur".
                adapter.filter(text.toString().lowercase().trim { it <= ' ' })
            }
        })
        // Focus moves to the search field at once, so the user can type without tapping it first.
        holder.searchInput.requestFocusFromTouch()
    }

    companion object
}
