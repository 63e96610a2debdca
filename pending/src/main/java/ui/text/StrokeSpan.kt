/*
 * Applies a PaintStyle to spanned text: when the text is drawn, updateDrawState switches the paint
 * between fill and stroke and, for a StrokeStyle, copies width, miter, join, cap and path effect
 * onto it. The two private extensions map the style's join and cap values onto Paint's enums.
 */
package ui.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import graphics.PathEffects
import graphics.StrokeCap
import graphics.StrokeJoin
import graphics.drawstyle.FillStyle
import graphics.drawstyle.PaintStyle
import graphics.drawstyle.StrokeStyle

class StrokeSpan(private val style: PaintStyle) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        paint ?: return
        // A style that is neither FillStyle nor a StrokeStyle leaves the paint as it is.
        when {
            style == FillStyle -> paint.style = Paint.Style.FILL
            style is StrokeStyle -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = style.width
                paint.strokeMiter = style.miter
                paint.strokeJoin = style.join.toStrokeJoin()
                paint.strokeCap = style.cap.toStrokeCap()
                // A null pathEffect sets the paint's effect to null, clearing any effect left from
                // earlier drawing.
                paint.pathEffect = style.pathEffect?.let { PathEffects.toAndroidPathEffect(it) }
            }
        }
    }
    /**
     * Any join other than Bevel or Round becomes MITER, and any cap other than Round or Square
     * becomes BUTT.
     */
    private fun StrokeJoin.toStrokeJoin() = when (this) {
        StrokeJoin.Bevel -> Paint.Join.BEVEL
        StrokeJoin.Round -> Paint.Join.ROUND
        else -> Paint.Join.MITER
    }

    private fun StrokeCap.toStrokeCap() = when (this) {
        StrokeCap.Round -> Paint.Cap.ROUND
        StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }
}
