/*
 * Exercises the portfolio edit screen and the move-to-portfolio screen under Robolectric.
 * editScreen opens the form for a new or an existing portfolio and checks each time that only an
 * existing one offers Delete. newPortfolio saves a name and reads the new portfolio's uid from the
 * shared state holder, which the save selects. Results are checked through activity result codes
 * and by reading portfolios and holdings back from the data store. Firebase sign-in is cleared
 * after every test, so the next test starts signed out.
 */
package co.calderen.stocks.ui.screens.edit_portfolio

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.UserAuthViewModel
import app.crash.ViewIds
import app.portfolio.MarketDataSource
import app.portfolio.PortfolioStateHolder
import app.portfolio5.PortfolioRepository
import app.screens.InfoDialog
import co.calderen.stocks.R
import co.calderen.stocks.ui.screens.select_portfolio.MoveOrCopyToPortfolioActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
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
import portfolio2.getContainerByUid

/**
 * P2 and P10 from the app's start: a portfolio is created, edited and deleted (a blank name saves
 * none), and a quote of the seeded portfolio moves into a new one (not into its own), leaving its own.
 */
@RunWith(RobolectricTestRunner::class)
class PortfolioJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            // Runs once before the class, so the app's first start reaches its server.
            standin.MarketServer.startForApp()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val data get() = GlobalContext.get().get<MarketDataSource>()
    private val state get() = GlobalContext.get().get<PortfolioStateHolder>()

    /**
     * Runs after each test, so the custom-token sign-in of the move test never carries into
     * another test.
     */
    @After
    fun signOut() = FirebaseAuth.getInstance(FirebaseApp.getInstance()).signOut()

    private fun idle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }

    /** The edit screen as the portfolios list opens it: a blank id adds a portfolio. */
    private fun editScreen(portfolioId: String?): GalraDorActivity {
        val intent = Intent(app, GalraDorActivity::class.java)
        // Without this extra the screen opens the add form.
        if (portfolioId != null) intent.putExtra("portfolio_id", portfolioId)
        val activity = Robolectric.buildActivity(GalraDorActivity::class.java, intent).setup().get()
        idle()
        // Delete is visible only when an existing id is passed, and this check runs on every open.
        assertEquals(portfolioId != null, activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.menuDelete).isVisible)
        return activity
    }

    private fun newPortfolio(name: String): String {
        val add = editScreen(null)
        add.findViewById<TextView>(R.id.inputFieldId).text = name
        // Submits through the toolbar's submit menu item, the same path a tap on it takes.
        shadowOf(add).clickMenuItem(ViewIds.menuSubmit)
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        // The save selects the new portfolio, so the holder's selected uid is the created one; if
        // the save did not select it, the previous uid would come back.
        return state.selectedPortfolioUid.value
    }

    @Test
    fun aPortfolioIsCreatedRenamedAndDeleted() {
        idle()
        val blank = editScreen(null)
        blank.findViewById<TextView>(R.id.inputFieldId).text = "  "
        // The form's first check box must carry this label.
        assertEquals("Show each holding in its own currency", blank.findViewById<TextView>(R.id.firstCheckBoxId).text.toString())
        shadowOf(blank).clickMenuItem(ViewIds.menuSubmit)
        idle()
        assertEquals("a blank name closes the form unsaved", Activity.RESULT_CANCELED, shadowOf(blank).resultCode)
        assertTrue(blank.isFinishing)
        // Surrounding spaces are trimmed when saving, so the stored name reads Retirement.
        val uid = newPortfolio("  Retirement ")
        assertEquals("Retirement", getContainerByUid(data.host.dataStore, uid)!!.name)

        val edit = editScreen(uid)
        // The edit form opens filled with the stored name.
        assertEquals("Retirement", edit.findViewById<TextView>(R.id.inputFieldId).text.toString())
        edit.findViewById<TextView>(R.id.inputFieldId).text = "Pension"
        shadowOf(edit).clickMenuItem(ViewIds.menuSubmit)
        idle()
        assertEquals("Pension", getContainerByUid(data.host.dataStore, uid)!!.name)

        val delete = editScreen(uid)
        shadowOf(delete).clickMenuItem(ViewIds.menuDelete)
        // Delete asks for confirmation in an InfoDialog, whose binding exposes every control the
        // dialog could show.
        val confirm = (ShadowDialog.getLatestDialog() as InfoDialog).binding
        // the dialog shows OK and the one Delete that deletes, and no check box or spinner that it does not use
        assertEquals(listOf("OK", "Delete"), listOf(confirm.primaryButton, confirm.checkBox, confirm.progressBar, confirm.secondaryButton, confirm.footerButton)
            .filter { it.isShown }.map { (it as? TextView)?.text.toString() })
        // The footer button carries out the delete; afterwards the result is OK and the portfolio
        // is gone from the store.
        confirm.footerButton.performClick()
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(delete).resultCode)
        assertNull(getContainerByUid(data.host.dataStore, uid))
    }

    /**
     * The 60-second timeout fails the test rather than letting it hang if the move blocks.
     */
    @Test(timeout = 60_000)
    fun aQuoteMovesToTheTappedPortfolio() {
        idle()
        // Signed in with a token over a minute old (its stamp set back), the move fetches a new one (it hung on the main thread).
        FirebaseAuth.getInstance(FirebaseApp.getInstance()).signInWithCustomToken("user-move")
        // Re-emits the relay's current pair with its first part lowered by 61,000 and the rest of
        // the pair copied unchanged.
        GlobalContext.get().get<UserAuthViewModel>().getTokenRelay().run { onNext(value!!.copy(first = value!!.first - 61_000)) }
        // findPortfolio yields the MSFT quote, and its portfolioId is the source portfolio of the
        // move.
        val quote = PortfolioRepository.findPortfolio(data, "MSFT")!!
        val source = quote.portfolioId
        val target = newPortfolio("Growth")
        val intent = Intent(app, MoveOrCopyToPortfolioActivity::class.java)
            .putExtra("portfolio_id", source)
            .putStringArrayListExtra("quote_ids", arrayListOf(quote.id))
        // Each tap builds a new move screen from the same intent, clicks the one row that pick
        // selects, and idles; single() fails if no row matches or if several do.
        fun tap(pick: (CheckedTextView) -> Boolean) = Robolectric.buildActivity(MoveOrCopyToPortfolioActivity::class.java, intent).setup().get().also { move ->
            val list = move.findViewById<RecyclerView>(R.id.recyclerView)
            (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView as CheckedTextView }.single(pick).performClick()
            idle()
        }
        // The source portfolio's row is the checked one, and tapping it returns RESULT_CANCELED
        // instead of moving anything.
        assertEquals("the checked source portfolio moves nothing", Activity.RESULT_CANCELED, shadowOf(tap { it.isChecked }).resultCode)
        assertEquals(Activity.RESULT_OK, shadowOf(tap { it.text == "Growth" }).resultCode)
        assertEquals(listOf("MSFT"), PortfolioRepository.listHoldings(data, target).map { it.symbol })
        assertTrue("a move leaves the source", PortfolioRepository.listHoldings(data, source).none { it.symbol == "MSFT" })
    }
}
