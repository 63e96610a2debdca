/*
 * Drives the launcher activity through its three entries. A first run shows a warning text with
 * two links and a button, a later run goes straight to the main screen, and a launcher intent
 * arriving when the activity isn't the task root only finishes. Each test builds the activity with
 * setup, which runs it through create, start and resume, then reads what it started from its
 * shadow. The flags and the selected portfolio live in the Koin graph reached through
 * GlobalContext, and each test sets them before acting.
 */
package co.calderen.stocks

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.Button
import android.widget.TextView
import app.portfolio.PortfolioStateHolder
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import co.calderen.stocks.ui.screens.home.MainActivity
import co.calderen.stocks.ui.screens.launch.FirstActivity
import co.calderen.stocks.ui.screens.settings.PrivacyPolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** H2: the launcher activity's first run, later runs, and a launcher intent into a running task. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            // BeforeClass runs before Robolectric creates any test's Application.
            standin.MarketServer.startForApp()
        }
    }

    /**
     * This is the intent a launcher sends: ACTION_MAIN with CATEGORY_LAUNCHER.
     */
    private fun launcher() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    @Test
    fun firstRunShowsTheWarningWithLinksAndItsButtonOpensMain() {
        val activity = Robolectric.buildActivity(FirstActivity::class.java, launcher()).setup().get()
        val text = activity.findViewById<TextView>(R.id.first_screen_text).text as Spanned
        // The warning's links are ClickableSpans in its text, and the first one opens the privacy
        // policy.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        links[0].onClick(activity.findViewById(R.id.first_screen_text))
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Clearing the selection first means the assertion below sees the portfolio that the
        // button seeds, not one left from before.
        GlobalContext.get().get<PortfolioStateHolder>().clearSelectedPortfolio()
        activity.findViewById<Button>(R.id.first_screen_button).performClick()
        // The click clears the first-run flag, so a later launch takes the later-run path.
        assertFalse(GlobalContext.get().get<AppPreferences>()[DebugFlag.FirstRunPending])
        assertTrue(GlobalContext.get().get<PortfolioStateHolder>().selectedPortfolioUid.value.isNotEmpty()) // the seeded first portfolio
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterRunsOpenMainAtOnce() {
        // Clearing the flag before setup sends create down the later-run path.
        GlobalContext.get().get<AppPreferences>()[DebugFlag.FirstRunPending] = false
        val activity = Robolectric.buildActivity(FirstActivity::class.java, launcher()).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLauncherIntentIntoARunningTaskOnlyFinishes() {
        val controller = Robolectric.buildActivity(FirstActivity::class.java, launcher())
        // The task-root value is set on the shadow before setup, so the activity sees it from
        // create on.
        shadowOf(controller.get()).setIsTaskRoot(false)
        val activity = controller.setup().get()
        assertTrue(activity.isFinishing)
        // The activity finishes alone and starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
