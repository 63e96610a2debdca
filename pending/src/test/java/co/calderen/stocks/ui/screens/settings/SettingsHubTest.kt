package co.calderen.stocks.ui.screens.settings

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import co.calderen.stocks.R
import co.calderen.stocks.ui.screens.drive.ImportPriceAlertsActivity
import co.calderen.stocks.ui.screens.drive.ImportTelreVelActivity
import co.calderen.stocks.ui.screens.home.MainActivity
import co.calderen.stocks.widgets.QuotesWidgetProvider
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

/** The settings hub (Compose), opened from the home menu in the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class SettingsHubTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    private fun root(activity: Activity): SemanticsNode {
        fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode
    }

    /** Clicks the row that shows [text]. */
    private fun click(node: SemanticsNode, text: String): Boolean {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        if (text in texts && SemanticsActions.OnClick in node.config) {
            node.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
            return true
        }
        return node.children.any { click(it, text) }
    }

    @Test
    fun theHubOpensTheScreenOfEachEntryAndAWidgetSwitchIsStoredAndRedrawsTheWidgets() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(QuotesWidgetProvider::class.java, android.R.layout.simple_list_item_1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.menu_more)
        val hub = Robolectric.buildActivity(SettingsScreenActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(click(root(hub), "Import price alerts"))
        assertEquals(ImportPriceAlertsActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        assertTrue(click(root(hub), "Import custom prices"))
        assertEquals(ImportTelreVelActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        assertTrue(click(root(hub), "Compact widgets"))
        assertTrue(GlobalContext.get().get<AppPreferences>()[DebugFlag.WidgetMiniMode])
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "co.calderen.stocks.widgets.ACTION_REFRESH_UI" })
    }
}
