/*
 * Puts a donut of two segments, valued 1 and 3, on a 200 by 200 pie chart and lets the main looper
 * run for a second. It then draws once and reads the sweeps from the series' render surface.
 * Shares of 1/4 and 3/4 of 360 give 90 and 270 degrees, and the second segment starts where the
 * first ends.
 */
package chart.render

import android.os.Looper
import android.view.View
import app.ixvevio.surface.PieChartView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PieLayoutTest {

    @Test
    fun segmentsSweepInProportionToTheirValuesOnceTheChartHasAnimatedIn() {
        val chart = PieChartView(RuntimeEnvironment.getApplication())
        val ring = DonutRenderableSeries()
        listOf("Cash" to 1.0, "Stocks" to 3.0).forEach { (name, value) -> ring.seriesList.add(PieSegment().apply { title = name; setValue(value) }) }
        chart.renderableSeries.add(ring)
        chart.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 200, 200)
        // The full sweeps are asserted only after a second of main looper time has let the chart
        // animate in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Drawing on a bare Canvas fills the segment starts and sweeps read below.
        ring.onDraw(android.graphics.Canvas())
        val layout = ring.renderSurface
        assertEquals(90f, layout.segmentSweeps.get(0), 0.01f)
        assertEquals(270f, layout.segmentSweeps.get(1), 0.01f)
        assertEquals(layout.segmentStarts.get(0) + 90f, layout.segmentStarts.get(1), 0.01f)
    }
}
