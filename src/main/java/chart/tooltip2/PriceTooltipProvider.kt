/*
 * Writes a hovered XY point into two caller-supplied views: the x value as date text in the header
 * and a prefixed, colored y value in the value view. createTooltip narrows the data to
 * XyTooltipData for buildTooltip. buildTooltip creates a PriceTooltip for the PaintModifier type
 * and otherwise defers to XyTooltipProvider. The tooltip's f routes each update to h, which
 * formats both views from the tooltip's own flags and then zeroes stroke and background color.
 * Colors come from the ThemeManager passed as chartHolder.
 */
package chart.tooltip2

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import androidx.appcompat.widget.AppCompatTextView
import utils.FloatUtil
import app.di.FormatterHolder
import java.text.DateFormat
import app.ui.util.SpannableUtils
import app.ui.support.ThemeManager
import chart.interaction.TooltipData
import chart.interaction.XyTooltipData
import chart.interaction.XyTooltipProvider
import chart.interaction2.PaintModifier
import app.ui.theme.TooltipColors

class PriceTooltipProvider(
    private val chartHolder: ThemeManager,
    private val headerView: AppCompatTextView,
    private val valueView: AppCompatTextView,
    private val showPercent: Boolean = true,
    private val labelPrefix: String = "Price: ",
    private val darkTheme: Boolean = false
) : XyTooltipProvider() {
    class PriceTooltip(
        private val colors: TooltipColors,
        context: Context?,
        data: XyTooltipData?,
        private val priceText: AppCompatTextView,
        private val valueText: AppCompatTextView,
        private val labelPrefix: String,
        private val showPercent: Boolean,
        private val darkTheme: Boolean
    ) : com.ixvevio.charting.visuals.renderableSeries.tooltips.XySeriesTooltip(context, data) {
        override fun f(data: TooltipData?) {
            // Non-XY data throws ClassCastException here. Null reaches h, which skips its run
            // block, so the views keep their old text.
            h(data as XyTooltipData?)
        }

        override fun g(canvas: Canvas?, point: PointF?, tooltipSize: Int) {
            super.g(canvas, point, colors.valueColor)
        }

        override fun h(data: XyTooltipData?) {
            data?.run {
                // With the default prefix and a formattedYValue of 12.5, showPercent true gives
                // Price: 12.5% and false gives Price: 12.5.
                val valStr = if (showPercent) "${formattedYValue}%" else "$formattedYValue"
                val parts = Pair(arrayOf(labelPrefix, valStr), arrayOf(colors.labelColor, colors.valueColor))
                // darkTheme true picks dateTimeFormat and false picks dateFormat. Either holder
                // value is cast to DateFormat, and the cast throws if it holds another type.
                priceText.text = (if (darkTheme)
                    (FormatterHolder.dateTimeFormat().get() as DateFormat) else
                    (FormatterHolder.dateFormat().get() as DateFormat))
                    .format(FloatUtil.toDate(xValue))
                valueText.text = SpannableUtils.buildColoredText(parts)

                // set these to 0 to set them as invisible!
                setTooltipStroke(0)
                setTooltipBackgroundColor(0)
            }
        }
    }

    override fun buildTooltip(
        context: Context?,
        data: XyTooltipData?,
        modifierType: Class<*>?
    ): com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip =
        when (modifierType) {
            // Only an exact PaintModifier class match gets this tooltip, while subclasses and null
            // fall to the base provider.
            PaintModifier::class.java -> PriceTooltip(chartHolder.colors, context, data,
                            headerView, valueView, labelPrefix, darkTheme, showPercent)

            else -> super.buildTooltip(context, data, modifierType)
        }

    override fun createTooltip(
        context: Context?,
        data: TooltipData?,
        modifierType: Class<*>?
    ): com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip =
                buildTooltip(context, data as XyTooltipData?, modifierType)
}
