/*
 * Exercises the settings hub and the home screen's rate card by driving the real activities under
 * Robolectric, with MarketServer started once for the whole class. Each test builds MainActivity,
 * opens the hub through the home menu, and follows the intent the shadow recorded into the next
 * screen. Compose rows are reached by finding the ViewRootForTest in the view tree and walking its
 * semantics nodes, where a row is clicked by its visible text. The main looper is idled after each
 * click so that launches, broadcasts, alarms and dialogs are recorded before they are checked.
 * State is shared through the Koin GlobalContext singletons (preferences, auth view model,
 * payments manager) and through the shadows that the tests read.
 */
package co.calderen.stocks.ui.screens.settings

import android.app.AlarmManager
import android.content.Intent
import android.widget.TextView
import app.auth.UserAuthViewModel
import co.calderen.stocks.ui.screens.profile.UserProfileActivity
import co.calderen.stocks.ui.screens.purchases.PurchasesActivity
import com.google.firebase.FirebaseApp
import com.revenuecat.purchases.PurchasesErrorCode
import com.google.firebase.auth.FirebaseAuth
import java.util.Calendar
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import android.appwidget.AppWidgetManager
import android.os.Looper
import android.provider.Settings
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

/** The settings hub (Compose), opened from the home menu, its account and premium screens, and the home screen's rate card, in the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class SettingsHubTest {
    /**
     * The server is started once per class, before any test builds an activity, and all three test
     * classes in this package start it the same way.
     */
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    /**
     * Searches the view tree depth first for the first view that implements ViewRootForTest, which
     * is the host of Compose content, and returns the root of its semantics tree. The !! throws
     * when the given view holds no Compose content, so callers pass a view that contains it, such
     * as the window's decor view or mainFrame.
     */
    private fun root(view: View): SemanticsNode {
        fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(view)!!.semanticsOwner.rootSemanticsNode
    }

    /** Clicks the row that shows [text]. */
    private fun click(node: SemanticsNode, text: String): Boolean {
        // A node that has no Text property gives an empty list, so it never matches. A node
        // matches only when it has the exact string among its own texts and also carries OnClick.
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        if (text in texts && SemanticsActions.OnClick in node.config) {
            node.config[SemanticsActions.OnClick].action!!.invoke()
            // Idling here lets the click's effects land (a started activity, a stored preference,
            // a broadcast) before the caller checks them.
            shadowOf(Looper.getMainLooper()).idle()
            return true
        }
        // Recurses into the children, and any stops at the first subtree that clicked. The method
        // returns false when nothing in the tree matches, and the tests assert on that result so a
        // missing row fails loudly.
        return node.children.any { click(it, text) }
    }

    /**
     * Opens the hub the way a user does: build MainActivity, click the More menu item, then build
     * SettingsScreenActivity from the intent that click started. nextStartedActivity removes that
     * intent from the queue of recorded launches.
     */
    private fun openHub(): SettingsScreenActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.menu_more)
        val hub = Robolectric.buildActivity(SettingsScreenActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return hub
    }

    @Test
    fun theHubOpensTheScreenOfEachEntryAndAWidgetSwitchIsStoredAndRedrawsTheWidgets() {
        val app = RuntimeEnvironment.getApplication()
        // Places one quotes widget with a platform list layout before the hub opens, so a widget
        // exists when the compact switch's redraw broadcast is checked below.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(QuotesWidgetProvider::class.java, android.R.layout.simple_list_item_1)
        val hub = openHub()
        assertTrue(click(root(hub.window.decorView), "Import price alerts"))
        // nextStartedActivity pops the oldest recorded launch, so each entry's click is checked
        // against the one activity that it started.
        assertEquals(ImportPriceAlertsActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        assertTrue(click(root(hub.window.decorView), "Import custom prices"))
        assertEquals(ImportTelreVelActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        assertTrue(click(root(hub.window.decorView), "Compact widgets"))
        // The compact switch must write WidgetMiniMode into the AppPreferences singleton that Koin
        // holds, and the flag is read back through its indexer.
        assertTrue(GlobalContext.get().get<AppPreferences>()[DebugFlag.WidgetMiniMode])
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "co.calderen.stocks.widgets.ACTION_REFRESH_UI" })
        // Without exact alarms the daily notification's switch asks for them; once they are
        // allowed, it rings at its stored time (16:30).
        assertTrue(click(root(hub.window.decorView), "Daily portfolio change notification"))
        // generateSequence keeps popping launches until nextStartedActivity returns null. This
        // finds the exact-alarm request even when other launches were queued ahead of it, and it
        // empties the queue.
        assertTrue(generateSequence { shadowOf(hub).nextStartedActivity }.any { it.action == Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM })
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Two more clicks on the row, now with exact alarms allowed, must both find it. After them
        // an alarm is expected to be scheduled.
        repeat(2) { assertTrue(click(root(hub.window.decorView), "Daily portfolio change notification")) }
        // The trigger time is read in the default time zone. Hour and minute are folded into
        // minutes after midnight, so the stored 16:30 must equal 16 × 60 + 30 = 990.
        val alarm = Calendar.getInstance().apply { timeInMillis = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.triggerAtMs }
        assertEquals(16 * 60 + 30, alarm.get(Calendar.HOUR_OF_DAY) * 60 + alarm.get(Calendar.MINUTE))
    }

    @Test
    fun theAccountShowsTheSignedInUserAndSignsOut() {
        // Signs in through the Firebase instance of the default app before the hub opens, so the
        // profile screen finds a user.
        FirebaseAuth.getInstance(FirebaseApp.getInstance()).signInWithCustomToken("ada")
        val hub = openHub()
        assertTrue(click(root(hub.window.decorView), "Account"))
        // The profile screen is built from the intent that the Account row started, and it is
        // expected to show that user's email.
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
        assertEquals("ada@example.com", profile.findViewById<TextView>(R.id.profileEmailText).text.toString())
        profile.findViewById<View>(R.id.signOutButton).performClick()
        // Signing out must finish the profile screen and leave the UserAuthViewModel in Koin with
        // no user.
        assertTrue(profile.isFinishing)
        assertFalse(GlobalContext.get().get<UserAuthViewModel>().hasUser())
        // A fresh profile screen with no one signed in shows the signed-out text in the email
        // field and hides the sign-out button.
        val signedOut = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        assertEquals(signedOut.getString(R.string.profile_signed_out), signedOut.findViewById<TextView>(R.id.profileEmailText).text.toString())
        assertEquals(View.GONE, signedOut.findViewById<View>(R.id.signOutButton).visibility)
    }

    /** The home screen on its tenth launch after a week, when the rate card is due. */
    private fun homeWithTheRateCard(): MainActivity {
        // Seeds the state that makes the card due. The install source names the store's installer
        // package. The apprater preferences hold 9 launches and a first launch 8 × 86,400,000 ms =
        // 691,200,000 ms (8 days) ago, so building MainActivity counts the tenth launch after more
        // than a week.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        // commit writes synchronously, so the values are stored before MainActivity reads them
        // during setup.
        app.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 9).putLong("date_firstlaunch", System.currentTimeMillis() - 8 * 86_400_000L).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun theRateCardComesAfterTenLaunchesAndAWeekAndItsSecondYesOpensTheStoreListing() {
        val main = homeWithTheRateCard()
        // The card is Compose content inside mainFrame, and its semantics root is taken once and
        // reused for both clicks.
        val card = root(main.findViewById(R.id.mainFrame))
        assertTrue(click(card, "Yes"))
        assertTrue(click(card, "Sure"))
        // Scans every recorded launch for the one whose data is the app's store listing, whatever
        // other launches came before it.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.any { it.dataString == "market://details?id=co.calderen.stocks" })
        // After the store listing opens, dontshowagain must be set so the card stays away on later
        // launches.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false))
    }

    @Test
    fun aNoToTheRateCardThenSureSendsTheFeedbackMailToSupport() {
        val main = homeWithTheRateCard()
        val card = root(main.findViewById(R.id.mainFrame))
        assertTrue(click(card, "No"))
        assertTrue(click(card, "Sure"))
        // first throws NoSuchElementException if no SENDTO launch was recorded, which fails the
        // test.
        val mail = generateSequence { shadowOf(main).nextStartedActivity }.first { it.action == Intent.ACTION_SENDTO }
        assertEquals("support@localhost", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith("Feedback: - "))
    }

    @Test
    fun premiumFromTheHubAnswersUnpaidAndARestoreFindsNoPurchase() {
        val hub = openHub()
        assertTrue(click(root(hub.window.decorView), "Premium"))
        // The premium screen is built from the intent started by the Premium row, then idled so
        // that its first state is drawn.
        val premium = Robolectric.buildActivity(PurchasesActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // With no purchase, the subtitle shows the inactive text and the primary card is hidden.
        assertEquals(premium.getString(R.string.purchases_inactive), premium.findViewById<TextView>(R.id.subtitleId).text.toString())
        assertEquals(View.GONE, premium.findViewById<View>(R.id.primaryCardId).visibility)
        // the store knows no offering: the first open already says so
        val status = premium.findViewById<TextView>(R.id.valueId)
        // The offerings answer arrives off the main thread, so the test polls up to 50 times at
        // 100 ms (about 5 seconds). Each idle delivers the callback that was posted back, and the
        // text stays empty until then.
        for (i in 1..50) if (status.text.isEmpty()) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(premium.getString(R.string.purchases_unavailable), status.text.toString())
        // The store has no purchase on record: the restore's error shows in its dialog, premium stays closed.
        premium.findViewById<View>(R.id.footerCardId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()!!
        assertEquals(PurchasesErrorCode.PurchaseNotAllowedError.description, dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals("Error while restoring", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertEquals(premium.getString(R.string.purchases_inactive), premium.findViewById<TextView>(R.id.subtitleId).text.toString())
        // The PaymentsManager in Koin must still report no purchase after the failed restore.
        assertFalse(GlobalContext.get().get<co.calderen.stocks.ui.screens.home.PaymentsManager>().hasAnyPurchase())
    }
}
