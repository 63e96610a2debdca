/*
 * Drives three settings screens in the started app: the legacy preference screen, the app lock set
 * from SetPasswordActivity and checked through LegacyPrefs, and the font size bar. The lock test
 * depends on an order of steps: it sets the password, checks the lock while it is fresh, forces it
 * stale through the stored appLock_lastRefreshed time, and then unlocks through SignInActivity.
 * LegacyPrefs and SharedPreferences come from Koin, so the screens and the checks share one store.
 */
package co.calderen.stocks.ui.screens.settings

import android.preference.ListPreference
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import app.prefs.LegacyPrefs
import co.calderen.stocks.R
import co.calderen.stocks.ui.common.SignInActivity
import co.calderen.stocks.ui.screens.font_size.FontSizeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import portfolio.FontSize

/** Settings, app lock and font size, each opened in the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    /**
     * A getter rather than a field, so each read resolves the LegacyPrefs instance that Koin
     * currently holds.
     */
    private val legacy get() = GlobalContext.get().get<LegacyPrefs>()

    @Suppress("DEPRECATION")
    @Test
    fun thePreferenceScreenShowsEachChoiceAndFollowsAChange() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val theme = activity.findPreference("theme") as ListPreference
        assertEquals("Dark", theme.summary)
        // Calls the theme's change listener directly, as the framework would on a pick. The
        // summary follows only if that listener sets it.
        theme.onPreferenceChangeListener.onPreferenceChange(theme, "Light")
        assertEquals("Light", theme.summary)
        // The first entry of the display currency list is the Default choice.
        assertEquals("Default", (activity.findPreference("display_currency") as ListPreference).entries[0])
    }

    @Test
    fun aPasswordSetInSecurityLocksTheScreensOnceItsTimeIsOverAndAWrongOneKeepsThemLocked() {
        val security = Robolectric.buildActivity(SetPasswordActivity::class.java).setup().get()
        security.findViewById<EditText>(R.id.noteInput).setText("2468")
        // Saving the code through the trailing button must close the security screen.
        security.findViewById<View>(R.id.trailingButton).performClick()
        assertTrue(security.isFinishing)
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // Right after the password is set, the lock counts as fresh, so the check passes without
        // starting the sign-in screen.
        assertTrue(legacy.checkAppLock(host, SignInActivity::class.java))
        // Setting the last refresh to 0 puts the lock's time far in the past. The next check then
        // fails and starts SignInActivity from the host.
        GlobalContext.get().get<android.content.SharedPreferences>().edit().putLong("appLock_lastRefreshed", 0L).commit()
        assertFalse(legacy.checkAppLock(host, SignInActivity::class.java))
        assertEquals(SignInActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        val lock = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val input = lock.findViewById<EditText>(R.id.noteInput)
        input.setText("1357")
        lock.findViewById<View>(R.id.trailingButton).performClick()
        assertFalse(lock.isFinishing)
        // No button click follows the right code, so the screen must check the input as its text
        // changes and finish on a match.
        input.setText("2468")
        assertTrue(lock.isFinishing)
        // The unlock refreshes the lock's time, so the check passes again.
        assertTrue(legacy.checkAppLock(host, SignInActivity::class.java))
    }

    @Test
    fun theFontSizeBarStoresTheChosenSize() {
        val activity = Robolectric.buildActivity(FontSizeActivity::class.java).setup().get()
        val bar = activity.findViewById<SeekBar>(R.id.seekBar)
        // The bar's max is the count of sizes minus one, so each progress value is the ordinal of
        // one FontSize, and Small1 is the starting point.
        assertEquals(FontSize.values().size - 1, bar.max)
        assertEquals(FontSize.Small1.ordinal, bar.progress)
        // Moving the bar stores the new size at once, with no save step.
        bar.progress = FontSize.Large1.ordinal
        assertEquals(FontSize.Large1, legacy.getFontStyle())
    }
}
