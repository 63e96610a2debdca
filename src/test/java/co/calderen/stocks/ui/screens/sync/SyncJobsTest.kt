/*
 * Exercises the sync screen against MarketServer. Firebase custom-token sign-in chooses the
 * account, and the same string is the Bearer token that stored() uses to read the server's counts.
 * Tests sign in, press sync, idle in rounds so that background work can post back, and then
 * compare the server's counts or the local tables. Delete flows are confirmed through their
 * dialogs, and syncAfreshAs clears the device before it syncs, so local data mirrors the server.
 * Each test ends signed out, so accounts do not carry over between tests.
 */
package co.calderen.stocks.ui.screens.sync

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth.UserAuthViewModel
import app.crash.ViewIds
import app.portfolio.MarketDataSource
import app.portfolio.PortfolioStateHolder
import app.portfolio5.PortfolioRepository
import app.screens.InfoDialog
import co.calderen.stocks.data.manager.firebase.FirebaseServerSyncManager
import co.calderen.stocks.R
import co.calderen.stocks.ui.screens.edit_portfolio.GalraDorActivity
import co.calderen.stocks.ui.screens.edit_quote.EditQuoteActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import portfolio2.getContainerByUid
import standin.MarketServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * S1 and S2 from the app's start: the sync screen asks for an account, uploads the local portfolios
 * to the stand-in server and deletes the account's data there (a quote or portfolio deleted while signed
 * in goes from the server too); while an account is signed in, the
 * tags written for it in the cloud store come down into the tag table (auto-sync of the portfolios
 * stays off behind premium).
 */
@RunWith(RobolectricTestRunner::class)
class SyncJobsTest {
    companion object {
        /**
         * Kept after the class starts it, so that stored() can build requests against its URL.
         */
        private lateinit var server: MarketServer

        @JvmStatic @BeforeClass
        fun startServer() {
            server = MarketServer.startForApp()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val auth get() = FirebaseAuth.getInstance(FirebaseApp.getInstance())

    @After
    fun signOut() = auth.signOut()

    /**
     * Interleaves idling the main looper with 25 ms sleeps. The default 40 rounds give about 1
     * second for background sync and database work to post its results back.
     */
    private fun idle(rounds: Int = 40) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    /** What the stand-in server keeps for [user]: its count of portfolios, quotes and transactions. */
    private fun stored(user: String): Map<String, Int> {
        // Sends a GET for the users path with the user as Bearer token. The JSON object that comes
        // back is turned into a map, and jsonPrimitive.int throws if a value is not an integer.
        val connection = URL("${server.url}/users/").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $user")
        return Json.parseToJsonElement(connection.inputStream.reader().readText()).jsonObject.mapValues { it.value.jsonPrimitive.int }
    }

    private fun openSignedIn(user: String): SyncActivity {
        // The same string is the account for the app and the token for stored(), so the test can
        // read back that account's data.
        auth.signInWithCustomToken(user)
        return Robolectric.buildActivity(SyncActivity::class.java).setup().get()
    }

    @Test
    fun withoutAnAccountTheScreenAsksForSignInAndCloses() {
        val screen = Robolectric.buildActivity(SyncActivity::class.java).setup().get()
        // Without a signed-in user, the screen shows the sign-in-required toast and finishes
        // during setup.
        assertEquals(app.getString(R.string.sync_sign_in_required), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun syncUploadsTheSeededPortfolioAndShowsWhenItLastSynced() {
        val screen = openSignedIn("user-sync")
        screen.findViewById<View>(R.id.syncButton).performClick()
        idle()
        // The seeded data is one portfolio of six quotes with no transactions. After the sync, the
        // storage text must show a value instead of N/A.
        assertEquals(mapOf("portfolios" to 1, "quotes" to 6, "transactions" to 0), stored("user-sync"))
        assertTrue(!screen.findViewById<TextView>(R.id.storageUsedText).text.contains("N/A"))
    }

    @Test
    fun deleteAccountRemovesTheAccountsDataOnTheServerAndSignsOut() {
        val screen = openSignedIn("user-delete")
        screen.findViewById<View>(R.id.syncButton).performClick()
        idle()
        assertEquals(6, stored("user-delete")["quotes"])
        screen.findViewById<View>(R.id.deleteAccountButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, stored("user-delete")["quotes"])
        // After the delete, the user is signed out and the screen closes.
        assertNull(auth.currentUser)
        assertTrue(screen.isFinishing)
    }

    /** A sync from a new sign-in that first clears the device's rows, so that it holds what the server holds. */
    private fun syncAfreshAs(user: String) {
        // Signs out first, so that openSignedIn makes a new sign-in rather than reusing the
        // current one.
        auth.signOut()
        val screen = openSignedIn(user)
        // The switch to delete local data is confirmed through its dialog before the sync runs, so
        // the sync brings down only what the server holds.
        screen.findViewById<View>(R.id.deleteLocalSwitch).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        screen.findViewById<View>(R.id.syncButton).performClick()
        idle()
    }

    /** Confirms the delete of the edit screen opened with [extra] = [id], as its menu's Delete and the dialog's Delete do. */
    private fun deleteOn(screen: Class<out android.app.Activity>, extra: String, id: String, menuItem: Int) {
        // Builds the edit screen with an explicit intent carrying the id, then idles so it loads
        // its row before the menu is used.
        val activity = Robolectric.buildActivity(screen, Intent(app, screen).putExtra(extra, id)).setup().get()
        idle()
        shadowOf(activity).clickMenuItem(menuItem)
        (ShadowDialog.getLatestDialog() as InfoDialog).binding.footerButton.performClick()
        idle()
    }

    @Test(timeout = 60_000)
    fun aQuoteAndAPortfolioDeletedWhileSignedInGoFromTheServerAndAFreshSyncDoesNotBringThemBack() {
        openSignedIn("user-unsync").findViewById<View>(R.id.syncButton).performClick()
        idle()
        // A minute on, the relay's token is older than getProvider's 60 seconds (its stamp set back: the wall clock
        // that stamps it is not Robolectric's), so the quote's delete fetches a new one (it hung on the main thread).
        GlobalContext.get().get<UserAuthViewModel>().getTokenRelay().run { onNext(value!!.copy(first = value!!.first - 61_000)) }
        val data = GlobalContext.get().get<MarketDataSource>()
        // Looks up the seeded AAPL quote. Its id drives the quote delete, and its portfolioId
        // drives the portfolio delete later.
        val aapl = PortfolioRepository.findPortfolio(data, "AAPL")!!
        deleteOn(EditQuoteActivity::class.java, "quote_id", aapl.id, ViewIds.actionDelete)
        // The quote's delete removes it on the server at once, so the count drops from 6 to 5 with
        // no sync in between.
        assertEquals(mapOf("portfolios" to 1, "quotes" to 5, "transactions" to 0), stored("user-unsync"))
        syncAfreshAs("user-unsync")
        val symbols = PortfolioRepository.listHoldings(data, aapl.portfolioId).map { it.symbol }
        // After the device is cleared and synced again, the portfolio holds the five other quotes
        // and not AAPL.
        assertTrue(symbols.toString(), symbols.size == 5 && "AAPL" !in symbols)
        deleteOn(GalraDorActivity::class.java, "portfolio_id", aapl.portfolioId, ViewIds.menuDelete)
        assertEquals(0, stored("user-unsync")["portfolios"])
        syncAfreshAs("user-unsync")
        assertNull(getContainerByUid(data.host.dataStore, aapl.portfolioId))
        // one added since, which the server does not hold (auto-sync stays behind premium), deletes too
        val add = Robolectric.buildActivity(GalraDorActivity::class.java).setup().get()
        add.findViewById<TextView>(R.id.inputFieldId).text = "Unsynced"
        shadowOf(add).clickMenuItem(ViewIds.menuSubmit)
        idle()
        // The new portfolio's uid is read from the selection in PortfolioStateHolder, which is
        // expected to point at the portfolio just submitted.
        val added = GlobalContext.get().get<PortfolioStateHolder>().selectedPortfolioUid.value
        deleteOn(GalraDorActivity::class.java, "portfolio_id", added, ViewIds.menuDelete)
        assertNull(getContainerByUid(data.host.dataStore, added))
    }

    @Test
    fun tagsWrittenForTheAccountComeDownWhilePortfoliosStayBehindPremium() {
        val screen = openSignedIn("user-tags")
        // On a device androidx.startup starts the process lifecycle, whose start StocksApp hands to the
        // sync manager; that initializer does not run under Robolectric, so the start is handed on here.
        GlobalContext.get().get<FirebaseServerSyncManager>().onStart(ProcessLifecycleOwner.get())
        // Writes a tag document for AAPL under this account's tags collection in Firestore, with
        // the current time as its update stamp, so the sync manager's listener receives it.
        FirebaseFirestore.getInstance().collection("users").document("user-tags").collection("tags").document("AAPL")
            .set(mapOf("symbol" to "AAPL", "tags" to listOf("tech"), "updated" to Timestamp.now()))
        // A longer wait of 100 rounds, about 2.5 seconds, for the listener's answer to reach the
        // tag table and the screen.
        idle(100)
        // executeAsOne throws unless exactly one settings row exists for AAPL.
        val tags = GlobalContext.get().get<MarketDataSource>().host.dataStore.settings.selectBySymbol("AAPL").executeAsOne()
        assertEquals(listOf("tech"), tags.tags)
        assertTrue(screen.findViewById<TextView>(R.id.tagsUpdatedText).text.contains("Tags for AAPL"))
        // The server holds no quotes for this account, because only tags came down and nothing was
        // uploaded.
        assertEquals(0, stored("user-tags")["quotes"])
    }
}
