package co.calderen.stocks

import android.Manifest
import androidx.work.Configuration
import androidx.work.WorkManager
import org.robolectric.Shadows.shadowOf

/**
 * The Application under Robolectric (robolectric.properties names it in place of the manifest's
 * StocksApp): a device grants the manifest's INTERNET permission at install, Robolectric
 * grants none, and the billing library refuses to start without it; and androidx.startup's
 * initializers, which the manifest declares, do not run under Robolectric, so WorkManager starts here.
 */
class TestStocksApp : StocksApp() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET)
        if (!WorkManager.isInitialized()) WorkManager.initialize(this, Configuration.Builder().build())
        super.onCreate()
    }
}
