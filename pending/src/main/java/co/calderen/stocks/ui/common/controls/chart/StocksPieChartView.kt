/*
 * Sizes and styles this pie chart for showing open positions, and all of it happens inside setup,
 * which must be called with the hosting activity before the chart is shown. It first fills
 * themeManager by injection, then sets the height from the display size. Next come the display
 * options: percentages, a black hole, white centre text, fixed rotation, and no legend or
 * description. Finally it starts a one-second Y animation.
 */
package co.calderen.stocks.ui.common.controls.chart

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import co.calderen.stocks.AppComponent
import co.calderen.stocks.R
import co.calderen.stocks.data.manager.ThemeManager
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import common.core.android.util.ViewUtils
import kotlin.math.min

class StocksPieChartView : PieChart {

    /**
     * Only set by the injection in setup, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var themeManager: ThemeManager

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun setup(activity: Activity) {
        AppComponent
            .get(activity)
            .inject(this)

        val display = ViewUtils.getDisplaySize(activity)
        // findViewById checks this view itself before its children, so this view needs the id
        // R.id.pieChart for the lookup to return it.
        val pieChart = findViewById<StocksPieChartView>(R.id.pieChart)
        val layoutParams = pieChart.layoutParams
        // A 1080x2340 display gives min(1080, 2340 * 3 / 4 = 1755) = 1080.
        layoutParams.height = min(display.x, display.y * 3 / 4)
        pieChart.layoutParams = layoutParams

        this.setUsePercentValues(true)
        this.isDrawHoleEnabled = true
        this.setHoleColor(Color.BLACK)
        this.setDrawCenterText(true)
        this.setCenterTextColor(Color.WHITE)
        this.centerText = "Open Positions"
        this.isRotationEnabled = false
        pieChart.animateY(1000, Easing.EaseInOutQuad)
        this.legend.isEnabled = false
        this.description.isEnabled = false

        this.setEntryLabelColor(Color.WHITE)
        this.setEntryLabelTextSize(12f)
    }
}
