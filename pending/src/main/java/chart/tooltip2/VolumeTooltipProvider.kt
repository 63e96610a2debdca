/*
 * Shows a series' y value as colored Volume text in one caller-supplied view. createTooltip
 * narrows the data to XyTooltipData for buildTooltip. buildTooltip builds a VolumeTooltip only for
 * PaintModifier and otherwise defers to XyTooltipProvider. The tooltip's f routes each update to
 * h, which fills the view and then zeroes stroke and background color.
 */
package chart.tooltip2

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import androidx.appcompat.widget.AppCompatTextView
import app.ui.util.SpannableUtils
import chart.composite.AbstractChartComposite
import chart.interaction.TooltipData
import chart.interaction.XyTooltipData
import chart.interaction.XyTooltipProvider
import chart.interaction2.PaintModifier
import chart.style.TooltipColors

class VolumeTooltipProvider(
    private val chartHolder: AbstractChartComposite,
    private val volumeView: AppCompatTextView
) : XyTooltipProvider() {
    class VolumeTooltip(
        private val colors: TooltipColors,
        context: Context?, data: XyTooltipData?,
        private val volumeText: AppCompatTextView
    ) : com.ixvevio.charting.visuals.renderableSeries.tooltips.XySeriesTooltip(context, data) {
        override fun f(data: TooltipData?) {
            // Non-XY data throws ClassCastException here, while null reaches h and changes
            // nothing.
            h(data as XyTooltipData?)
        }

        override fun g(canvas: Canvas?, point: PointF?, tooltipSize: Int) {
            super.g(canvas, point, colors.valueColor)
        }

        override fun h(data: XyTooltipData?) {
            data?.run {
                // For a formattedYValue of 1200, the view shows Volume in labelColor followed by
                // 1200 in valueColor.
                val parts = Pair(arrayOf("Volume ", formattedYValue.toString()),
                                        arrayOf(colors.labelColor, colors.valueColor))
                volumeText.text = SpannableUtils.buildColoredText(parts)

                // set these to 0 to set them as invisible!
                setTooltipStroke(0)
                setTooltipBackgroundColor(0)
            }
        }
    }
    override fun createTooltip(
        context: Context?,
        data: TooltipData?,
        modifierType: Class<*>?
    ): com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip =
            buildTooltip(context, data as XyTooltipData?, modifierType)
    override fun buildTooltip(
        context: Context?,
        data: XyTooltipData?,
        modifierType: Class<*>?
    ): com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip =
        when (modifierType) {
            // Only an exact class match counts, so any other modifier type, or null, gets the base
            // XY tooltip.
            PaintModifier::class.java ->
                VolumeTooltip(chartHolder.colors, context, data, volumeView)
            else -> super.buildTooltip(context, data, modifierType)
        }
}
