/*
 * Maps a PriceTone to an ARGB color int taken from the theme's light or dark TooltipColors
 * palette, and reports whether a Context is in night mode. resolveColor picks the palette with its
 * dark flag and delegates to resolveDarkColor when that flag is set. Both switches use the same
 * fixed values for no color and white, and read every other tone from their palette.
 */
package app.ui.support;

import android.content.Context;

import app.portfolio2.PriceTone;

import kotlin.NoWhenBranchMatchedException;

import app.ui.theme.TooltipColors;

public abstract class ColorResolver {
    public static final int resolveColor(PriceTone priceTone, ThemeManager themeManager, boolean dark) {
        int color;
        // Dark requests return early, so the light palette is never read for them.
        if (dark) {
            return resolveDarkColor(priceTone, themeManager);
        }
        TooltipColors colors = themeManager.getColors();
        // A null tone throws NullPointerException here, because the switch reads the enum's
        // ordinal.
        switch (priceTone) {
            // 0 is fully transparent and -1 (0xFFFFFFFF) is opaque white, the same values in both
            // palettes.
            case noColor:
                color = 0;
                break;
            case whiteColor:
                color = -1;
                break;
            case accentColor:
                color = colors.getAccentColor();
                break;
            case greenColor:
                color = colors.getGreenColor();
                break;
            case redColor:
                color = colors.getRedColor();
                break;
            case defaultColor:
                color = colors.getDefaultColor();
                break;
            case defaultSubtleColor:
                color = colors.getDefaultSubtleColor();
                break;
            case volumeBarColor:
                color = colors.getVolumeBarColor();
                break;
            case volumeBarRiseFillColor:
                color = colors.getVolumeBarRiseFillColor();
                break;
            case volumeBarFallFillColor:
                color = colors.getVolumeBarFallFillColor();
                break;
            case mountainChartFillColor:
                color = colors.getMountainChartFillColor();
                break;
            // Reached only for a PriceTone constant that has no case in this switch.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return color;
    }

    /**
     * Default-argument bridge: when the mask bit with value 2 is set, the caller omitted dark, so
     * it is forced to false before delegating. The trailing Object is ignored. For example, a mask
     * of 2 with z true still resolves the light palette.
     */
    public static int resolveColor$default(PriceTone priceTone, ThemeManager themeManager, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        return resolveColor(priceTone, themeManager, z);
    }

    /**
     * The light palette, as Kotlin callers get it without the dark argument.
     */
    public static final int resolveColor(PriceTone priceTone, ThemeManager themeManager) {
        return resolveColor(priceTone, themeManager, false);
    }

    /**
     * Uses the same mapping as the light branch but reads from getDarkColors. A tone added to
     * PriceTone needs a case in both switches, or it throws here.
     */
    public static final int resolveDarkColor(PriceTone priceTone, ThemeManager themeManager) {
        int color;
        TooltipColors darkColors = themeManager.getDarkColors();
        switch (priceTone) {
            case noColor:
                color = 0;
                break;
            case whiteColor:
                color = -1;
                break;
            case accentColor:
                color = darkColors.getAccentColor();
                break;
            case greenColor:
                color = darkColors.getGreenColor();
                break;
            case redColor:
                color = darkColors.getRedColor();
                break;
            case defaultColor:
                color = darkColors.getDefaultColor();
                break;
            case defaultSubtleColor:
                color = darkColors.getDefaultSubtleColor();
                break;
            case volumeBarColor:
                color = darkColors.getVolumeBarColor();
                break;
            case volumeBarRiseFillColor:
                color = darkColors.getVolumeBarRiseFillColor();
                break;
            case volumeBarFallFillColor:
                color = darkColors.getVolumeBarFallFillColor();
                break;
            case mountainChartFillColor:
                color = darkColors.getMountainChartFillColor();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return color;
    }

    // True unless the configuration explicitly reports UI_MODE_NIGHT_NO.
    public static final boolean isNightMode(Context context) {
        // Masking with 48 (0x30) keeps only the night bits, and 16 is UI_MODE_NIGHT_NO. Night yes
        // (32) and undefined (0) both return true.
        return (context.getResources().getConfiguration().uiMode & 48) != 16;
    }
}
