/*
 * Drives LegacyPrefs' app lock against real SharedPreferences and a live Activity. setAppLock sets
 * the password, and checkAppLock either lets the screen through or starts the lock screen.
 * updateAppLockTime opens the unlock window or leaves it as it stands, and the timeout is clamped
 * to a range. Robolectric's shadow records the started intent, which shows whether the lock screen
 * was launched.
 */
package app.prefs

import android.app.Activity
import android.content.Context
import app.di.FeatureFlag
import app.di.RemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app lock that the quote and transaction screens check on resume: password, unlock window and its timeout. */
@RunWith(RobolectricTestRunner::class)
class AppLockRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("lock-test", Context.MODE_PRIVATE)
    private val config = object : RemoteConfig() {
        override fun refreshConfig() {}
        override fun getBoolean(flag: FeatureFlag) = false
        override fun getInt(flag: FeatureFlag) = 0
        override fun getLong(flag: FeatureFlag) = 0L
        override fun getString(flag: FeatureFlag) = ""
    }
    private val legacy = LegacyPrefs(context, config, prefs)
    private val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * A plain Activity serves as the lock screen class, so the started intent's component is
     * compared with its class name.
     */
    private val lockScreen = Activity::class.java

    @Test
    fun withoutAPasswordNothingIsLocked() {
        // An empty password turns the lock off.
        legacy.setAppLock("")
        assertFalse(legacy.isAppLockEnabled())
        assertFalse(legacy.checkAppLock(screen, lockScreen))
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aPasswordLocksUntilUnlockedAndAgainAfterTheTimeout() {
        legacy.setAppLock("2468")
        // While locked, checkAppLock returns false and starts the lock screen.
        assertFalse(legacy.checkAppLock(screen, lockScreen))
        assertEquals(lockScreen.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // Passing true marks the app as unlocked now, so the next check passes without starting
        // anything.
        legacy.updateAppLockTime(true)
        assertTrue(legacy.checkAppLock(screen, lockScreen))
        assertNull(shadowOf(screen).nextStartedActivity)
        legacy.setAppLockTimeout(30)
        // Moves the last refresh 31 seconds into the past, beyond the 30-second timeout, by
        // writing the key directly.
        prefs.edit().putLong("appLock_lastRefreshed", System.currentTimeMillis() - 31_000).commit()
        // With false, the lapsed window is not reopened, so the next check locks again.
        legacy.updateAppLockTime(false)
        assertFalse(legacy.checkAppLock(screen, lockScreen))
        assertEquals(lockScreen.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theTimeoutStaysBetweenFiveSecondsAndAnHour() {
        // The default is 10 seconds; a request of 1 is raised to 5, and 100000 is lowered to 3600.
        assertEquals(10, legacy.getAppLockTimeout())
        legacy.setAppLockTimeout(1)
        assertEquals(5, legacy.getAppLockTimeout())
        legacy.setAppLockTimeout(100_000)
        assertEquals(3600, legacy.getAppLockTimeout())
    }
}
