/*
 * Feeds the adapter one crypto result, one forex result and one with the type NASDAQ, then unticks
 * the header's kind boxes and reads the suggestions that stay. Unticking box B drops the crypto
 * result. Once A and C are unticked as well, the adapter falls back to the full list.
 */
package ui.autocomplete

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import app.crash.ViewIds
import co.calderen.shared.data.local.models.raw.AutoCompleteResult
import co.calderen.stocks.R
import com.google.android.material.checkbox.MaterialCheckBox
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The symbol suggestions of the add screen: the kind boxes of the header filter the results. */
@RunWith(RobolectricTestRunner::class)
class AutoCompleteAdapterTest {
    /**
     * Material check boxes need a Material theme on their context, so the Robolectric application
     * is wrapped in the app's theme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * Position 0 holds the filter header, so the suggestions are read from position 1 onward.
     */
    private fun symbols(adapter: AutoCompleteAdapter) = (1 until adapter.count).map { adapter.getItem(it)!!.symbol }

    @Test
    fun unticking_a_kind_hides_its_results_and_unticking_all_shows_everything() {
        val adapter = AutoCompleteAdapter(context, 0)
        adapter.setResults(listOf(
            AutoCompleteResult("BTC-USD", "Bitcoin", AutoCompleteResult.cryptoType),
            AutoCompleteResult("EURUSD=X", "Euro", AutoCompleteResult.forexType),
            AutoCompleteResult("AAPL", "Apple", "NASDAQ"),
        ))
        assertEquals(listOf("BTC-USD", "EURUSD=X", "AAPL"), symbols(adapter))

        val header = adapter.getView(0, null, FrameLayout(context))
        header.findViewById<MaterialCheckBox>(ViewIds.filterCheckB).isChecked = false
        assertEquals(listOf("EURUSD=X", "AAPL"), symbols(adapter))

        // With no box left ticked for any result, the whole list comes back instead of nothing.
        header.findViewById<MaterialCheckBox>(ViewIds.filterCheckC).isChecked = false
        header.findViewById<MaterialCheckBox>(ViewIds.filterCheckA).isChecked = false
        assertEquals(listOf("BTC-USD", "EURUSD=X", "AAPL"), symbols(adapter))
    }
}
