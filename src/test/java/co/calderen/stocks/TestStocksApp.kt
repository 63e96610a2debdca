/*
 * Prepares the Robolectric process before StocksApp's own onCreate runs. It grants INTERNET,
 * clears three library statics by reflection, names the process after the package and initializes
 * WorkManager, all before super, so the app's startup finds them in place.
 */
package co.calderen.stocks

import android.Manifest
import androidx.core.content.FileProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.revenuecat.purchases.Purchases
import com.squareup.picasso.Picasso
import org.robolectric.Shadows.shadowOf

/**
 * The Application under Robolectric (robolectric.properties names it in place of the manifest's
 * StocksApp): a device grants the manifest's INTERNET permission at install, Robolectric
 * grants none, and the billing library refuses to start without it; and androidx.startup's
 * initializers, which the manifest declares, do not run under Robolectric, so WorkManager starts here.
 * Robolectric keeps a JVM's statics from one test's Application to the next, where a device starts a
 * new process: Picasso's process-wide instance, which the app sets once, the purchases library's instance,
 * which a like configure keeps with an earlier test's billing state (where a restore waits for ever), and the file
 * provider's roots, read from the first test's files directory, are cleared as a new process has them.
 */
class TestStocksApp : StocksApp() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET)
        // Picasso lets its singleton be set only once per JVM, so nulling it lets this
        // Application's setting succeed again.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        Purchases::class.java.getDeclaredField("backingFieldSharedInstance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Robolectric leaves the process name out once the application has meta-data; a device names the process
        // after the package, and WorkManager runs work only in that process.
        if (applicationInfo.processName == null) applicationInfo.processName = packageName
        // WorkManager rejects a second initialize with IllegalStateException, so the check skips
        // it when an earlier test's Application already initialized it.
        if (!WorkManager.isInitialized()) WorkManager.initialize(this, Configuration.Builder().build())
        // super runs last, so the app's onCreate sees the permission, the cleared statics and a
        // started WorkManager.
        super.onCreate()
    }
}
