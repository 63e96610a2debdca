/*
 * Checks the settings entries that only hand off to other apps (privacy policy, translations,
 * share, review) and the FAQ screen with its contact mail, each built directly under Robolectric
 * with MarketServer running. Expected URLs and addresses are read from the RemoteConfig in Koin
 * rather than written out, and launches are read from the application's shadow. The FAQ test waits
 * for the fetched pages by polling the visible TextViews, moves between pages, and then takes the
 * Email row twice: once with a mail app and once without one.
 */
package co.calderen.stocks.ui.screens.settings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.calderen.stocks.R
import app.di.FeatureFlag
import app.di.RemoteConfig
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
import org.robolectric.shadows.ShadowToast

/** Legal pages, the link entries of the settings, help and FAQ with its contact mail, each opened in the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class SupportJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    private val config get() = GlobalContext.get().get<RemoteConfig>()
    /**
     * Reads the application's shadow, which records launches made from any of the test's
     * activities, and pops the oldest one.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    /**
     * Collects TextViews depth first in view order. isShown is false when the view or any ancestor
     * is hidden or detached, so rows of a page that is not showing are left out.
     */
    private fun rows(view: View): List<TextView> = when (view) {
        is TextView -> if (view.isShown) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theLegalAndLinkEntriesOpenTheirPagesAndClose() {
        // The privacy policy screen starts a view intent with the configured URL and finishes
        // straight away.
        assertTrue(Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get().isFinishing)
        assertEquals(config.getString(FeatureFlag.PRIVACY_POLICY_URL), started().dataString)
        Robolectric.buildActivity(TranslationsActivity::class.java).setup()
        // Only the path is compared for the translations page.
        assertEquals(Uri.parse(config.getString(FeatureFlag.TRANSLATIONS_URL)).path, started().data!!.path)
        Robolectric.buildActivity(ShareAppActivity::class.java).setup()
        // The share goes through a chooser whose EXTRA_INTENT holds the real share intent. Its
        // text must end with a space and then the marketing page.
        val share = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(" " + config.getString(FeatureFlag.APP_MARKETING_PAGE)))
        val app = RuntimeEnvironment.getApplication()
        // Records the store's installer package as the app's install source, which the review
        // screen's launch is checked against below.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        Robolectric.buildActivity(ReviewActivity::class.java).setup()
        assertEquals("market://details?id=co.calderen.stocks", started().dataString)
    }

    @Test
    fun helpShowsTheFetchedAnnouncementsAndTopicsAndItsEmailRowComposesTheSupportMail() {
        val faq = Robolectric.buildActivity(FAQActivity::class.java).setup().get()
        val texts = { rows(faq.window.decorView).map { it.text.toString() } }
        // the fetch answers on another thread, then on the main looper
        for (i in 1..50) if ("Welcome" !in texts()) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(texts().toString(), texts().containsAll(listOf("Welcome", "Portfolios", "Price alerts")))
        // a topic opens its own list, and back on the first page the fetched ones show again
        (rows(faq.window.decorView).first { it.text == "Portfolios" }.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts().toString(), "How do I add a portfolio?" in texts())
        // Going back must return to the first page with the fetched entries still there.
        faq.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts().toString(), texts().containsAll(listOf("Welcome", "Portfolios", "Price alerts")))
        val list = faq.findViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView binds only the items it lays out, so the test scrolls to the last item to
        // bring the Email row into the view tree.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        val email = rows(faq.window.decorView).first { it.text == "Email" }.parent as View
        email.performClick()
        val mail = started()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(config.getString(FeatureFlag.SUPPORT_EMAIL), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith("Support - "))
        // on a device without a mail app the row says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        email.performClick()
        assertEquals(faq.getString(R.string.noEmailApp), ShadowToast.getTextOfLatestToast())
    }
}
