/*
 * Feeds OHLC chart tooltip data into two caller-supplied text views instead of a drawn tooltip
 * box. createTooltip narrows the generic data to OhlcTooltipData and passes it to buildTooltip.
 * buildTooltip builds an OhlcTooltip only for the PaintModifier type and otherwise falls back to
 * LineTooltipProvider. Inside the tooltip, updates arriving through f go to h. h writes the x
 * value as date-time text to the header view and colored open, high, low and close text to the
 * value view. Colors come from the chart holder when each tooltip is built.
 */
package chart.tooltip2

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import androidx.appcompat.widget.AppCompatTextView
import app.convert.FloatUtil
import app.di.FormatterHolder
import app.format.AppConstants
import app.format.NumberFormatter
import app.numbers.DoubleUtils
import app.ui.util.SpannableUtils
import chart.composite.AbstractChartComposite
import chart.interaction.LineTooltipProvider
import chart.interaction.OhlcTooltipData
import chart.interaction.TooltipData
import chart.interaction2.PaintModifier
import chart.style.TooltipColors

class OhlcTooltipProvider(
    private val chartHolder: AbstractChartComposite,
    private val headerView: AppCompatTextView,
    private val valueView: AppCompatTextView,
): LineTooltipProvider() {
    class OhlcTooltip(
        private val colors: TooltipColors,
        context: Context?,
        data: OhlcTooltipData?,
        private val priceText: AppCompatTextView,
        private val ohlcText: AppCompatTextView
    ) : com.ixvevio.charting.visuals.renderableSeries.tooltips.OhlcSeriesTooltip(context, data) {
        /**
         * The cast throws ClassCastException for any other TooltipData subtype, while null passes
         * through to h.
         */
        override fun f(data: TooltipData?) {
            h(data as OhlcTooltipData?)
        }

        override fun g(canvas: Canvas?, point: PointF?, tooltipSize: Int) {
            super.g(canvas, point, colors.valueColor)
        }

        override fun h(data: OhlcTooltipData?) {
            // A null data leaves both text views, and the tooltip's stroke and background, as they
            // were.
            data?.run {
                // Texts and colors are paired by position, with labels in labelColor and values in
                // valueColor. The newline before L puts low and close on a second line, giving O
                // 10  H 12 above L 9  C 11.
                val parts = Pair(
                    arrayOf(
                        "O ", oVal.toString(), "  H ", highVal.toString(),
                        "\nL ", lowVal.toString(), "  C ", formattedYValue.toString()
                    ),
                    arrayOf(colors.labelColor, colors.valueColor, colors.labelColor, colors.valueColor,
                        colors.labelColor, colors.valueColor, colors.labelColor, colors.valueColor)
                )
                priceText.text = (FormatterHolder.dateTimeFormat().get() as NumberFormatter)
                    .format(AppConstants.toDate(DoubleUtils.normalize(FloatUtil.toDouble(xValue))))
                ohlcText.text = SpannableUtils.buildColoredText(parts)

                // set these to 0 to set them as invisible!
                setTooltipStroke(0)
                setTooltipBackgroundColor(0)
            }
        }
    }

    override fun buildTooltip(
        context: Context?,
        data: OhlcTooltipData?,
        modifierType: Class<*>?
    ): com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip =
        when (modifierType) {
            // The match uses exact class equality, so a PaintModifier subclass or a null type goes
            // to the base provider.
            PaintModifier::class.java ->
                OhlcTooltip(chartHolder.colors, context, data, headerView, valueView)
            else -> super.buildTooltip(context, data, modifierType)
        }

    /**
     * The cast throws if this provider is handed data that is not OHLC.
     */
    override fun createTooltip(
        context: Context?,
        data: TooltipData?,
        modifierType: Class<*>?
    ): com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip =
        buildTooltip(context, data as OhlcTooltipData?, modifierType)
}
