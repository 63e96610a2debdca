/*
 * Builds Compose theme objects from the flat values that Java call sites pass. Packed Color values
 * are decoded with Color(ULong), and sizes are bare Floats that get their units here. Each
 * default-argument mask decides, slot by slot, whether the passed value or the Material default is
 * used.
 */
package app.ui.banner

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * Compose's factories as AppTheme.java calls them (Java cannot call value-class functions nor the
 * default-argument constructors): a colour is its packed Color value (Long), a Dp or sp size its
 * Float. The calls that pass a default-argument mask keep its meaning: bit i set = argument i left
 * at its default.
 */
object ColorFactory {
    /**
     * Color(Long) reads ARGB bits, and value is the packed form that the other factories decode,
     * so an ARGB literal must pass through here first.
     */
    @JvmStatic fun fromArgb(argb: Long): Long = Color(argb).value.toLong()
}

class ColorValue private constructor() {
    companion object {
        fun white(): Long = Color.White.value.toLong()

        fun black(): Long = Color.Black.value.toLong()
    }
}

object Dimension {
    /**
     * Dp wraps its Float, so 16 gives 16f.
     */
    @JvmStatic fun of(value: Int): Float = value.dp.value
}

object TextUnits {
    @JvmStatic fun sp(value: Int): Float = value.toFloat()
}

object CornerShapes {
    @JvmStatic fun rounded(size: Float) = RoundedCornerShape(size.dp)
}

/** TextStyle(color, fontSize (sp), fontWeight, fontStyle, fontSynthesis, fontFamily, 12 more, mask, marker): only the first six may be set. */
object TextSpec {
    @JvmStatic fun of(color: Long, fontSize: Float, fontWeight: FontWeight?, fontStyle: Any?, fontSynthesis: Any?, fontFamily: FontFamily?, vararg rest: Any?): TextStyle {
        // The mask sits second from the end of rest, just before the marker.
        val mask = rest[rest.size - 2] as Int
        // Only bits 0, 1, 2 and 5 (color, fontSize, fontWeight, fontFamily) may be clear. Mask
        // 0x3FFFC passes, and 0x3FFF7 fails because bit 3, fontStyle, is clear.
        check(mask or 0b100111 == 0x3FFFF && fontStyle == null && fontSynthesis == null) { "TextSpec: unsupported argument set" }
        // A null weight or family leaves TextStyle's own default for it.
        return TextStyle(
            color = if (mask and 1 != 0) Color.Unspecified else Color(color.toULong()),
            fontSize = if (mask and 2 != 0) TextUnit.Unspecified else fontSize.sp,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
        )
    }
}

/** Typography(defaultFontFamily, h1, h2, h3, h4, h5, h6, subtitle1, subtitle2, body1, body2, button, caption, overline, mask, marker). */
object TypeScale {
    @JvmStatic fun of(vararg a: Any?): Typography {
        // a[0] is the family, a[1] to a[13] are the styles, and a[14] is the mask.
        val mask = a[14] as Int
        val family = (if (mask and 1 != 0) null else a[0] as FontFamily?) ?: FontFamily.Default
        // Typography made from the family alone supplies the Material default styles for masked
        // slots.
        val d = Typography(family)
        // Style i uses bit i + 1 (2 shl i): mask 0b10 keeps h1's default and takes every other
        // style from a.
        val s = listOf(d.h1, d.h2, d.h3, d.h4, d.h5, d.h6, d.subtitle1, d.subtitle2, d.body1, d.body2, d.button, d.caption, d.overline)
            .mapIndexed { i, default -> if (mask and (2 shl i) != 0) default else a[i + 1] as TextStyle }
        // Typography fills in family for each style that names no font family.
        return Typography(family, s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11], s[12])
    }
}

/** lightColors/darkColors(primary, primaryVariant, secondary, secondaryVariant, background, surface, error, onPrimary, onSecondary, onBackground, onSurface, onError, mask, marker). */
object ColorSets {
    @JvmStatic fun light(vararg a: Any?): Colors = colors(lightColors(), a)

    @JvmStatic fun dark(vararg a: Any?): Colors = colors(darkColors(), a)

    /**
     * a[0] to a[11] are packed colours in Colors order, and a[12] is the mask; a set bit i keeps
     * slot i's default.
     */
    private fun colors(d: Colors, a: Array<out Any?>): Colors {
        val mask = a[12] as Int
        val c = listOf(d.primary, d.primaryVariant, d.secondary, d.secondaryVariant, d.background, d.surface, d.error, d.onPrimary, d.onSecondary, d.onBackground, d.onSurface, d.onError)
            .mapIndexed { i, default -> if (mask and (1 shl i) != 0) default else Color((a[i] as Long).toULong()) }
        // darkColors' secondaryVariant defaults to its secondary.
        val secondaryVariant = if (!d.isLight && mask and 8 != 0) c[2] else c[3]
        // isLight comes from the palette, so dark always yields a dark set. For example, dark with
        // a custom secondary and bit 3 set also uses that secondary as secondaryVariant.
        return Colors(c[0], c[1], c[2], secondaryVariant, c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11], d.isLight)
    }
}
