package co.calderen.stocks.ui.screens.allocations

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.ConfigHolder
import app.di.Money
import app.portfolio.MarketDataSource
import app.tags.CategoryTagsDialog
import co.calderen.shared.data.local.models.raw.AllocationItem
import co.calderen.stocks.R
import kotlinx.serialization.builtins.ListSerializer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * P16 and P15 from the app's start: the allocations list that a portfolio's pie hands over shows
 * each holding's share, and a row's action opens its category tags, where a category is added,
 * named and the symbol tagged (a blank name keeps the stored one).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class AllocationsJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    private fun idle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }

    @Test
    fun theListShowsEachHoldingAndItsTagsOpenFromTheRow() {
        val app = RuntimeEnvironment.getApplication()
        val items = listOf(AllocationItem("AAPL", "AAPL", Money(750.0), "USD", 75.0, Money(3.0),
            Money(200.0), listOf("Tech"), listOf("a")))
        val json = ConfigHolder.config.encodeToString(ListSerializer(AllocationItem.serializer()), items)
        val activity = Robolectric.buildActivity(AllocationsActivity::class.java,
            Intent(app, AllocationsActivity::class.java).putExtra("allocations", json)).setup().get()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerList)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("AAPL", row.findViewById<TextView>(R.id.subtitleTextId).text.toString())
        assertEquals("Tags: Tech", row.findViewById<TextView>(R.id.leftTextId).text.toString())

        fun tags() = row.findViewById<android.view.View>(R.id.actionButtonId).performClick().let { idle(); ShadowDialog.getLatestDialog() as CategoryTagsDialog }
        val dialog = tags()
        val categories = dialog.findViewById<RecyclerView>(R.id.recyclerList)
        val before = categories.adapter!!.itemCount
        dialog.findViewById<android.view.View>(R.id.firstButton).performClick()
        idle()
        assertEquals(before + 1, categories.adapter!!.itemCount)

        // the category is named and the symbol tagged; a name cleared later keeps the stored one
        val store = GlobalContext.get().get<MarketDataSource>().host.dataStore
        fun CategoryTagsDialog.save(name: String, tag: String) {
            val fields = findViewById<RecyclerView>(R.id.recyclerList).findViewHolderForAdapterPosition(before)!!.itemView
            fields.findViewById<TextView>(R.id.queryText).text = name
            fields.findViewById<TextView>(R.id.hintText).text = tag
            findViewById<android.view.View>(R.id.thirdButton).performClick()
            idle()
            assertEquals("Sector", store.clock.selectAll().executeAsList().last().name)
            assertEquals(tag, store.settings.selectBySymbol("AAPL").executeAsOne().tags.last())
        }
        dialog.save("Sector", "Tech")
        tags().save("", "Value")
    }
}
