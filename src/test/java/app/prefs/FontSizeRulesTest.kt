/*
 * Checks that the app's and the widgets' text sizes are stored apart in LegacyPrefs, and that each
 * FontSize style laid over AppTheme gives a larger textSize than the one before it. LegacyPrefs is
 * built over a private SharedPreferences file and a RemoteConfig that answers every flag with
 * false, zero or an empty string.
 */
package app.prefs

import android.content.Context
import android.view.ContextThemeWrapper
import app.di.FeatureFlag
import app.di.RemoteConfig
import co.calderen.stocks.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import portfolio.FontSize

/** The text size choices of the app and its widgets: stored apart, each laid over the theme as a larger text size than the one before. */
@RunWith(RobolectricTestRunner::class)
class FontSizeRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("font-test", Context.MODE_PRIVATE)
    private val config = object : RemoteConfig() {
        override fun refreshConfig() {}
        override fun getBoolean(flag: FeatureFlag) = false
        override fun getInt(flag: FeatureFlag) = 0
        override fun getLong(flag: FeatureFlag) = 0L
        override fun getString(flag: FeatureFlag) = ""
    }
    private val legacy = LegacyPrefs(context, config, prefs)

    @Test
    fun theAppAndTheWidgetsKeepTheirOwnSize() {
        // Nothing is stored yet, so the app size reads as Small1.
        assertEquals(FontSize.Small1, legacy.getFontStyle())
        legacy.setFontStyle(FontSize.Large1)
        legacy.setWidgetFontSize(FontSize.Small2)
        assertEquals(FontSize.Large1, legacy.getFontStyle())
        assertEquals(FontSize.Small2, legacy.getWidgetFontSize())
    }

    @Test
    fun eachSizeLaysALargerTextSizeOverTheTheme() {
        val sizes = FontSize.values().map { size ->
            val themed = ContextThemeWrapper(context, R.style.AppTheme).apply { theme.applyStyle(size.resId, true) }
            val attrs = themed.obtainStyledAttributes(intArrayOf(android.R.attr.textSize))
            attrs.getDimension(0, 0f).also { attrs.recycle() }
        }
        // Sizes follow the declaration order of FontSize, and 1f..<larger means each must be at
        // least 1 and below the next: 12, 14, 16 passes, while a missing attribute (0f from the
        // default) or two equal sizes fail.
        assertTrue(sizes.zipWithNext().all { (smaller, larger) -> smaller in 1f..<larger })
    }
}
