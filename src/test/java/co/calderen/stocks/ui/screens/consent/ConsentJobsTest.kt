/*
 * Builds the consent screen, clicks its consent button, and checks that the home view model now
 * allows ad requests and that the screen is finishing.
 */
package co.calderen.stocks.ui.screens.consent

import android.os.Looper
import android.view.View
import co.calderen.stocks.R
import co.calderen.stocks.ui.screens.home.HomeViewModel
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ad privacy choices, opened in the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class ConsentJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    @Test
    fun theConsentButtonUpdatesTheConsentAndTheScreenClosesOnceAdsMayBeRequested() {
        val activity = Robolectric.buildActivity(ConsentActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.consentButton).performClick()
        // Runs the work that the click posted before the two checks read the result.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(GlobalContext.get().get<HomeViewModel>().canRequestAds())
        assertTrue(activity.isFinishing)
    }
}
