/*
 * Starts MainActivity with the banner-type property set, finds the outer banner fragment on the
 * activity and the inner ad fragment among its children, and checks the AdView's size. It then
 * pushes a paid state through PaymentsManager and checks that the outer fragment has dropped its
 * child. The property is set before any activity is built and cleared after the class, so other
 * test classes start without it.
 */
package co.calderen.stocks.ui.screens.home

import android.os.Looper
import android.widget.FrameLayout
import app.screens.BannerAdFragment
import co.calderen.stocks.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen's banner ad (B3) with the remote config's AdMob banner, in the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class BannerJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
            // Set in the class setup, so it is in place before the test builds the activity; the
            // value is passed as it stands.
            System.setProperty("remoteconfig.BANNER_TYPE", "2")
        }

        @JvmStatic @AfterClass
        fun noBanner() {
            System.clearProperty("remoteconfig.BANNER_TYPE")
        }
    }

    @Test
    fun anUnpaidUserSeesTheBannerAndAPurchaseRemovesIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main looper's pending tasks so the fragments added during start are attached
        // before the lookups; single() fails if there is none or more than one.
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = main.supportFragmentManager.fragments.filterIsInstance<BannerAdFragment>().single()
        val banner = chooser.childFragmentManager.fragments.filterIsInstance<ads.BannerAdFragment>().single()
        val adView = banner.requireView().findViewById<FrameLayout>(R.id.frameContainer).getChildAt(0) as AdView
        assertEquals(AdSize.BANNER, adView.adSize)
        // The Rx subject takes true as the purchase; the idle that follows lets the removal run
        // before the check.
        GlobalContext.get().get<PaymentsManager>().activeSubject.onNext(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(chooser.childFragmentManager.fragments.isEmpty())
    }
}
