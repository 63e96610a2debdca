/*
 * Tests the alerts screen (ManageAlertsActivity) under Robolectric. Alerts are inserted straight
 * into the alert table held by the Koin BaseAlertManager, and the screen's adapter items are read
 * back as symbols. The sort test replays the captured sort intent into SortAlertsActivity, clicks
 * a Compose entry through its semantics, and feeds the result back to the list. Other tests cover
 * the add dialog's checks before it stores anything, the cooldown on a repeated test push, and the
 * prompt shown when notifications are off.
 */
package co.calderen.stocks.ui.screens.alerts.manage

import alerts.AlertSort
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.alerts.StringResolver
import app.alerts.edit.AddAlertFragment
import app.portfolio.add.SymbolSearchFragment
import app.alerts.ui.AlertsFragment
import app.alerts.ui.PriceAlertItem
import app.di.Money
import app.market.AlertCondition
import app.market.AlertState
import app.portfolio.BaseAlertManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stocks.R

/**
 * A1, A2 and A3 from the app's start: the alerts screen lists the stored alerts (its test push
 * held back within the cooldown), its add dialog
 * stores a new one, and the sort screen's pick orders them anew.
 */
@RunWith(RobolectricTestRunner::class)
class AlertJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            // Runs once for the class, before any screen loads.
            standin.MarketServer.startForApp()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The list is built on a background scheduler and bound on the main looper: both are let run. */
    private fun idle() {
        // 40 rounds with a 25 ms sleep each, about one second of real waiting.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    /**
     * Inserts a row straight into the alert table, skipping the UI. Each alert is enabled, uses
     * the greater-than-or-equal condition, has no extra entries, and its whole-number price is
     * wrapped in Money.
     */
    private fun store(id: String, symbol: String, price: Int) =
        GlobalContext.get().get<BaseAlertManager>().database.host.dataStore.preferences
            .insert(id, symbol, Money(price), null, AlertCondition.GreaterThanOrEqual, AlertState.Enabled, emptyList(), "token-0", "")

    private fun ManageAlertsActivity.symbols(): List<String> {
        val fragment = supportFragmentManager.fragments.filterIsInstance<AlertsFragment>().single()
        val adapter = fragment.presenter.binding.recyclerView.adapter as com.mikepenz.fastadapter.FastAdapter<*>
        // mapNotNull drops any item that is not a PriceAlertItem, such as the label row, so only
        // alert symbols are returned, in adapter order.
        return (0 until adapter.itemCount).mapNotNull { (adapter.getItem(it) as? PriceAlertItem)?.alert?.alert?.symbol }
    }

    /** The Compose node whose text is [text], searched from [node] down. */
    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
        else node.children.firstNotNullOfOrNull { find(it, text) }

    @Test
    fun alertsListShowsTheStoredAlertsAndTheSortScreenReordersThem() {
        store("alert-1", "AAPL", 150)
        store("alert-2", "MSFT", 300)
        // Stored as AAPL 150, MSFT 300, TSLA 200, and listed in that same stored order.
        store("alert-3", "TSLA", 200)
        val screen = Robolectric.buildActivity(ManageAlertsActivity::class.java).setup().get()
        idle()
        assertEquals(listOf("AAPL", "MSFT", "TSLA"), screen.symbols())
        // the three rows show on one screen (under the label row), each with its delete button's art and word
        val list = screen.supportFragmentManager.fragments.filterIsInstance<AlertsFragment>().single().presenter.binding.recyclerView
        // Positions 1 to 3 skip position 0, the label row; row.top below list.height shows that
        // each row is on screen.
        for (position in 1..3) {
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            assertTrue(row.top < list.height)
            val delete = row.findViewById<android.widget.ImageButton>(R.id.cardActionButton)
            assertTrue(delete.drawable != null && delete.contentDescription == "Delete")
        }

        shadowOf(screen).clickMenuItem(R.id.alerts_sort)
        // Captured with its request so that the sort screen's result can be handed back to the
        // same request.
        val sortIntent = shadowOf(screen).nextStartedActivityForResult
        assertEquals(SortAlertsActivity::class.java.name, sortIntent.intent.component!!.className)
        val sorter = Robolectric.buildActivity(SortAlertsActivity::class.java, sortIntent.intent).setup().get()
        idle()
        // Walks the view tree level by level from the content view until a level has no children,
        // and takes the first view that is a Compose RootForTest.
        val root = sorter.window.decorView.findViewById<View>(android.R.id.content).let { content ->
            generateSequence(listOf(content)) { views -> views.flatMap { v -> (0 until ((v as? android.view.ViewGroup)?.childCount ?: 0)).map { (v as android.view.ViewGroup).getChildAt(it) } }.takeIf { it.isNotEmpty() } }
                .flatten().filterIsInstance<RootForTest>().first()
        }
        // The label is resolved the way the screen resolves it, so the text search matches what is
        // drawn.
        val label = StringResolver(app).formatKey(AlertSort.PriceDesc.enumDescription)
        // Invokes the node's OnClick semantics action directly instead of sending a touch.
        find(root.semanticsOwner.unmergedRootSemanticsNode, label)!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(Activity.RESULT_OK, shadowOf(sorter).resultCode)

        shadowOf(screen).receiveResult(sortIntent.intent, shadowOf(sorter).resultCode, shadowOf(sorter).resultIntent)
        idle()
        // Sorted by price descending: MSFT 300, TSLA 200, AAPL 150.
        assertEquals(listOf("MSFT", "TSLA", "AAPL"), screen.symbols())
    }

    @Test
    fun aSecondTestPushWithinTheCooldownIsHeldBack() {
        val screen = Robolectric.buildActivity(ManageAlertsActivity::class.java).setup().get()
        idle()
        val list = screen.supportFragmentManager.fragments.filterIsInstance<AlertsFragment>().single().presenter.binding.recyclerView
        // Clicks the first row twice, idling after each click, so the second push falls within the
        // first one's cooldown.
        repeat(2) { list.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); idle() }
        val shown = screen.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
        // Accepts 50 to 60 seconds left, allowing for time passing between the two pushes.
        assertTrue(shown, shown.matches(Regex("Please wait (5\\d|60) seconds before retrying")))
    }

    @Test
    fun addDialogStoresTheNewAlertAfterAskingForTheMissingSymbol() {
        val screen = Robolectric.buildActivity(ManageAlertsActivity::class.java).setup().get()
        idle()
        shadowOf(screen).clickMenuItem(R.id.menu_alert_add)
        idle()
        // The dialog is found by the tag it was shown under.
        val dialog = screen.supportFragmentManager.findFragmentByTag("Add") as AddAlertFragment
        val form = dialog.requireView()
        // The amount goes into nameInput.
        form.findViewById<android.widget.EditText>(R.id.nameInput).setText("100000")
        // Saved without a symbol, the form asks for one and stores nothing.
        form.findViewById<View>(R.id.saveButton).performClick()
        idle()
        assertEquals(app.getString(R.string.select_symbol), org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message).text.toString())
        val alerts = GlobalContext.get().get<BaseAlertManager>().database.host.dataStore.preferences
        // The count query proves the refused save stored no row.
        assertEquals(0L, alerts.count().executeAsOne())

        // The symbol is typed into the auto-complete of the search fragment nested inside the
        // dialog.
        dialog.childFragmentManager.fragments.filterIsInstance<SymbolSearchFragment>().single()
            .presenter.binding.autoCompleteText.setText("AAPL")
        idle()
        // a price that does not parse is asked for again
        form.findViewById<android.widget.EditText>(R.id.nameInput).setText("1O0")
        form.findViewById<View>(R.id.saveButton).performClick()
        idle()
        assertEquals("Please enter a valid amount", org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message).text.toString())
        assertEquals(0L, alerts.count().executeAsOne())
        form.findViewById<android.widget.EditText>(R.id.nameInput).setText("100000")
        form.findViewById<View>(R.id.saveButton).performClick()
        idle()
        // single() also fails the test if the save stored more than one row.
        val stored = alerts.queryBySymbol().executeAsList().single()
        assertEquals("AAPL", stored.symbol)
        assertEquals(Money(100000), stored.amount)
        assertEquals(AlertCondition.GreaterThanOrEqual, stored.condition)
        // After a successful save the dialog is removed, so its tag finds nothing.
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag("Add"))
    }

    @Test
    fun withNotificationsOffTheAlertsScreenOffersTheAppSettingsAndCloses() {
        // Notifications are switched off before the screen is built, so the prompt appears as the
        // screen starts.
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        val screen = Robolectric.buildActivity(ManageAlertsActivity::class.java).setup().get()
        idle()
        val prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val settings = shadowOf(screen).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent targets this app's own package through a package: URI.
        assertEquals("package:" + app.packageName, settings.dataString)
        assertEquals(true, screen.isFinishing)
    }
}
