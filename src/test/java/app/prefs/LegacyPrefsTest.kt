/*
 * Runs LegacyPrefs under Robolectric against a private SharedPreferences file and a stub
 * RemoteConfig. Each test writes raw keys into that file to set the state that LegacyPrefs then
 * reads.
 */
package app.prefs

import android.content.Context
import android.content.res.Configuration
import org.robolectric.RuntimeEnvironment
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.theme.ThemeMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The stored settings that the start rests on: app version, theme and review prompt rules. */
@RunWith(RobolectricTestRunner::class)
class LegacyPrefsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("legacy-test", Context.MODE_PRIVATE)
    /**
     * getLong returns 10 for the review launch threshold and 7 for every other flag; the review
     * test relies on both numbers.
     */
    private val config = object : RemoteConfig() {
        override fun refreshConfig() {}
        override fun getBoolean(flag: FeatureFlag) = false
        override fun getInt(flag: FeatureFlag) = 0
        override fun getLong(flag: FeatureFlag) = if (flag == FeatureFlag.REVIEW_LAUNCHES_UNTIL_PROMPT) 10L else 7L
        override fun getString(flag: FeatureFlag) = ""
    }
    private val legacy = LegacyPrefs(context, config, prefs)

    @Test
    fun appVersionIsMinusOneOnAFreshInstallAndReadsAnOlderIntValue() {
        // With nothing stored the version reads as -1, and an Int stored under the same key is
        // still read back as a Long.
        assertEquals(-1L, legacy.getCurrentAppVersion())
        prefs.edit().putInt("current_app_version", 41).commit()
        assertEquals(41L, legacy.getCurrentAppVersion())
        legacy.setCurrentAppVersion(42L)
        assertEquals(42L, legacy.getCurrentAppVersion())
    }

    @Test
    @Config(qualifiers = "notnight")
    fun systemThemeFollowsTheDeviceAndDarkIsTheDefault() {
        // With no theme stored the result is Dark. A stored System follows the configuration: it
        // is Light under the notnight qualifier and Dark under the night copy.
        assertEquals(ThemeMode.Dark, legacy.getTheme(context))
        prefs.edit().putString("theme", ThemeMode.System.name).commit()
        assertEquals(ThemeMode.Light, legacy.getTheme(context))
        val night = Configuration(context.resources.configuration).apply {
            // Clears the night bits of uiMode while keeping its other bits, then sets NIGHT_YES.
            uiMode = Configuration.UI_MODE_NIGHT_YES or (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
        }
        assertEquals(ThemeMode.Dark, legacy.getTheme(context.createConfigurationContext(night)))
    }

    @Test
    fun reviewPromptNeedsBothThresholdsUnlessDeclined() {
        // The first argument is checked against 10 and the second against 7, and both must reach
        // their threshold: 9 fails, 6 fails, and exactly 10 and 7 pass.
        assertFalse(legacy.shouldShowReviewPrompt(9, 30))
        assertFalse(legacy.shouldShowReviewPrompt(30, 6))
        assertTrue(legacy.shouldShowReviewPrompt(10, 7))
        legacy.setDontShowAgain()
        assertFalse(legacy.shouldShowReviewPrompt(30, 30))
    }

    @Test
    fun aSurveyWaitsOutItsCooldownOnceSaved() {
        assertTrue(legacy.canShowSurvey("survey_a"))
        // canShowSurvey goes by the time stored under survey_timeMs, as the backdated write below
        // shows.
        legacy.setSurveyFlag("survey_a", false)
        assertFalse(legacy.canShowSurvey("survey_a"))
        // eight days on, past the seven-day cooldown
        prefs.edit().putLong("survey_timeMs", System.currentTimeMillis() - 8 * 86_400_000L).commit()
        assertTrue(legacy.canShowSurvey("survey_a"))
    }
}
