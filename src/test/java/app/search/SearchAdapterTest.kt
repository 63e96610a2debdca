/*
 * Checks the currency SearchAdapter. Filtering keeps the options whose code or name contains the
 * query regardless of case, and an empty query restores the full list. Clicking a bound row passes
 * its option to the callback.
 */
package app.search

import android.widget.FrameLayout
import app.portfolio.add.CurrencyOption
import co.calderen.shared.data.remote.response.MspCurrencyResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The currency picker's list: a query keeps the currencies whose code or name contains it, and a tap hands on the row's currency. */
@RunWith(RobolectricTestRunner::class)
class SearchAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val options = listOf(
        CurrencyOption("EUR", MspCurrencyResponse("Euro")),
        CurrencyOption("USD", MspCurrencyResponse("US Dollar")),
        CurrencyOption("CHF", MspCurrencyResponse("Swiss Franc")),
    )

    @Test
    fun aQueryMatchesCodeOrNameAndAnEmptyOneShowsAll() {
        val picked = mutableListOf<String>()
        val adapter = SearchAdapter(context, { option, _ -> picked += option.code }, options)
        // Lower-case queries match USD by its code and Swiss Franc by its name, so matching
        // ignores case; x matches nothing.
        adapter.filter("us")
        assertEquals(1, adapter.itemCount)
        adapter.filter("franc")
        assertEquals(1, adapter.itemCount)
        adapter.filter("x")
        assertEquals(0, adapter.itemCount)
        adapter.filter("")
        assertEquals(3, adapter.itemCount)

        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        // After the empty filter every option is back in list order, so position 2 is CHF.
        adapter.bindItem(holder, 2)
        assertEquals("CHF", holder.titleView.text.toString())
        holder.container.performClick()
        assertEquals(listOf("CHF"), picked)
    }
}
