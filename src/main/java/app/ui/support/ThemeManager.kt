/*
 * Loads a palette of colors from resources for a theme mode and caches it. colors is built for the
 * theme resolved from preferences at construction, and darkColors is always built for Dark. Both
 * stay as they are until refresh rebuilds them. theme, however, re-reads preferences on every
 * access, so after a theme change theme and colors can disagree until refresh runs. Light, Dark
 * and Black are the only supported modes.
 */
package app.ui.support

import android.content.Context
import app.crash.R
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.prefs.LegacyPrefs
import app.theme.ThemeMode
import android.graphics.Color
import app.ui.theme.TooltipColors
import app.util.KoinComponent

/**
 * Keeps track of colors based on the theme & shares those colors.
 */

class ThemeManager(
    private val context: Context,
    private val themeRepository: LegacyPrefs,
    private val settings: AppPreferences
) : KoinComponent {

    var colors: TooltipColors = createColors(themeRepository.resolveTheme(context))
        private set
    /**
     * Always the Dark palette, whatever the current theme.
     */
    var darkColors: TooltipColors = createColors(ThemeMode.Dark)
        private set

    /**
     * Rebuilds both palettes; the FontDaylightColor flag is also re-read here.
     */
    fun refresh() {
        colors = createColors(themeRepository.resolveTheme(context))
        darkColors = createColors(ThemeMode.Dark)
    }

    /**
     * Resolved fresh on every read, unlike colors.
     */
    val theme: ThemeMode
        get() {
            return themeRepository.resolveTheme(context)
        }

    /**
     * Dark and Black share one palette, and any other mode throws UnsupportedOperationException.
     * The FontDaylightColor debug flag swaps only text and faded text for their daylight variants.
     */
    private fun createColors(theme: ThemeMode): TooltipColors {
        val paint: Int
        val text: Int
        val textFaded: Int
        val background: Int
        val fadedText: Int
        val divider: Int
        val white: Int
        val black: Int
        val gradient: Int

        val resources = context.resources
        when (theme) {
            ThemeMode.Light -> {
                val useDaylightColors = settings.isFlagSet(DebugFlag.FontDaylightColor)
                if (useDaylightColors) {
                    text = resources.getColor(R.color.text_light_daylight)
                    textFaded = resources.getColor(R.color.text_faded_light_daylight)
                } else {
                    text = resources.getColor(R.color.text_light)
                    textFaded = resources.getColor(R.color.text_faded_light)
                }
                background = resources.getColor(R.color.background_light)
                fadedText = resources.getColor(R.color.faded_text_light)
                divider = resources.getColor(R.color.divider_light)
                white = resources.getColor(R.color.white_light)
                black = resources.getColor(R.color.black_light)
                gradient = resources.getColor(R.color.gradient_light)
                paint = resources.getColor(R.color.paint_light)
            }
            ThemeMode.Dark, ThemeMode.Black -> {
                val useDaylightColors = settings.isFlagSet(DebugFlag.FontDaylightColor)
                if (useDaylightColors) {
                    text = resources.getColor(R.color.text_dark_daylight)
                    textFaded = resources.getColor(R.color.text_faded_dark_daylight)
                } else {
                    text = resources.getColor(R.color.text_dark)
                    textFaded = resources.getColor(R.color.text_faded_dark)
                }
                background = resources.getColor(R.color.background_dark)
                fadedText = resources.getColor(R.color.faded_text_dark)
                divider = resources.getColor(R.color.divider_dark)
                white = resources.getColor(R.color.white_dark)
                black = resources.getColor(R.color.black_dark)
                gradient = resources.getColor(R.color.gradient_dark)
                paint = resources.getColor(R.color.paint_dark)
            }
            else -> throw UnsupportedOperationException("theme not supported: " + theme)
        }
        // Arguments are positional, so this order must match the TooltipColors constructor: paint
        // first, gradient last.
        return TooltipColors(
            paint, text, textFaded, background, fadedText, divider, white, black, gradient
        )
    }

    companion object {
        /**
         * Both shadow colors can be read from anywhere but set only inside the companion.
         */
        var shadowColorLight: Int = Color.argb(0.25f, 0.25f, 0.65f, 0.25f)
            private set
        var shadowColorDark: Int = Color.argb(0.25f, 0.65f, 0.25f, 0.25f)
            private set
    }
}
