/*
 * Copies a span style's attributes onto an Android text paint and returns what the paint cannot
 * hold. applyTextStyle sets size, typeface, locale, letter spacing, font features, geometric
 * transform, decoration, shadow, draw style, blend mode and color in that order. It then returns a
 * SpanStyle carrying only Sp letter spacing, baseline shift and background, which the caller must
 * apply another way. applyPaintFlags sets the subpixel and hinting state on the same paint type as
 * a separate step.
 */
package app.text.style

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import app.geometry.Offset
import app.graphics.Color
import app.text.SpanStyle
import app.text.appearance.BaselineShift
import app.text.appearance.PaintFlags
import app.text.appearance.TextGeometricTransform
import app.text.font.FontFamily
import app.text.font.FontStyle
import app.text.font.FontSynthesis
import app.text.font.FontWeight
import app.text.intl.Locale
import app.text.intl.LocaleList
import app.text.platform.AndroidTextPaint
import app.unit.Density
import app.unit.TextUnit
import app.unit.TextUnitType

/**
 * Applies the attributes of [style] that the paint supports and returns a style holding
 * the attributes that still have to be applied separately.
 */
fun applyTextStyle(
    paint: AndroidTextPaint,
    style: SpanStyle,
    resolveFontTypeface: ((FontFamily?, FontWeight, FontStyle, FontSynthesis) -> Typeface),
    density: Density
): SpanStyle = with(style) {
    // An Em size scales whatever size the paint already has, so the base size must be set before
    // this call: a 40px paint with 1.5em becomes 60px. Any other unit type leaves the size as it
    // is.
    when (fontSize.type()) {
        TextUnitType.Sp -> paint.textSize = with(density) { fontSize.toPx() }
        TextUnitType.Em -> {
            paint.textSize *= fontSize.value
        }
    }
    // The typeface is replaced only when family, weight or style is set. A missing weight or style
    // defaults to Normal, and missing synthesis defaults to All.
    if (hasFontAttributes(this)) {
        paint.typeface = resolveFontTypeface(
            fontFamily,
            fontWeight ?: FontWeight.Normal,
            fontStyle ?: FontStyle.Normal,
            fontSynthesis ?: FontSynthesis.All
        )
    }
    // On API 24 and later the whole list is set. Older paints hold a single locale, so only the
    // first entry is used.
    if (localeList != null && localeList != LocaleList.Empty) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TextPaintApi24.setTextLocales(paint, localeList)
        } else {
            paint.textLocale = if (localeList.isEmpty()) {
                toPlatform(Locale.Current)
            } else {
                toPlatform(localeList[0])
            }
        }
    }
    when (letterSpacing.type()) {
        TextUnitType.Em -> paint.letterSpacing = letterSpacing.value
        TextUnitType.Sp -> {
            // Sp letter spacing is not set on the paint; it is kept in the returned style
        }
    }
    if (fontFeatureSettings != null && fontFeatureSettings != "") {
        paint.fontFeatureSettings = fontFeatureSettings
    }
    if (textGeometricTransform != null &&
        textGeometricTransform != TextGeometricTransform.None
    ) {
        // Scale multiplies and skew adds onto the paint's current values, so repeated calls
        // compound: scaleX 0.5 on a paint already at 2.0 gives 1.0.
        paint.textScaleX *= textGeometricTransform.scaleX
        paint.textSkewX += textGeometricTransform.skewX
    }

    // These five setters run on every call, whatever the style holds.
    paint.setTextDecoration(textDecoration)
    paint.setShadow(shadow, Offset.Zero, shadowBlur)
    paint.setDrawStyle(drawStyle)
    paint.setBlendMode(blendMode)

    paint.setColor(color)

    // Only what the paint could not take comes back: letter spacing when it is Sp and nonzero.
    // Baseline shift and background are also returned, with their neutral values None and
    // Transparent turned into null and Unspecified.
    val result = SpanStyle(
        letterSpacing = if (letterSpacing.type() == TextUnitType.Sp &&
            letterSpacing.value != 0f
        ) letterSpacing else TextUnit.Unspecified,
        baselineShift = if (baselineShift == BaselineShift.None) null else baselineShift,
        background = if (background == Color.Transparent) Color.Unspecified else background
    )
    result
}

/**
 * Font synthesis alone does not count, so it never triggers typeface resolution by itself.
 */
fun hasFontAttributes(spanStyle: SpanStyle): Boolean =
    spanStyle.fontFamily != null || spanStyle.fontStyle != null || spanStyle.fontWeight != null

fun applyPaintFlags(paint: AndroidTextPaint, flags: PaintFlags?) {
    // A null flags argument falls back to PaintFlags.Default.
    val state = flags ?: PaintFlags.Default

    // The subpixel bit is set or cleared to match the state, not only added.
    paint.setFlags(paint.flags.setBitIf(state.subpixelText, Paint.SUBPIXEL_TEXT_FLAG))
    when (state.hinting) {
        // Linear hinting both adds the linear text flag and turns hinting off.
        PaintFlags.Hinting.Linear -> {
            paint.setFlags(paint.flags or Paint.LINEAR_TEXT_FLAG)
            paint.hinting = Paint.HINTING_OFF
        }
        PaintFlags.Hinting.On -> {
            paint.flags
            paint.hinting = Paint.HINTING_ON
        }
        PaintFlags.Hinting.Off -> {
            paint.flags
            paint.hinting = Paint.HINTING_OFF
        }
        else -> paint.flags
    }
}

/**
 * Returns the value with bit set when condition holds and cleared otherwise: 0b0101 with bit
 * 0b0100 and false gives 0b0001.
 */
private fun Int.setBitIf(condition: Boolean, bit: Int) = if (condition) this or bit else this and bit.inv()

/**
 * Only zero maps to Float.MIN_VALUE, the smallest positive Float; -0f compares equal to 0f and
 * maps the same way. Every other value is returned unchanged.
 */
fun Float.nonZeroOrMin() = if (this == 0f) Float.MIN_VALUE else this
