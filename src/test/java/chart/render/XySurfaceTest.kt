/*
 * Robolectric tests of a chart surface holding one line series through (1,5), (2,9) and (4,3) on
 * numeric x and y axes. They cover fitting the axes to extents, hit testing after a draw, pinch
 * zoom, a vertical container built in code, and a viewport reset across two y axes. JUnit builds a
 * new instance for each test, so each test gets its own surface set up by the fields and the init
 * block. Tests that need pixels measure and lay out the surface at 300 x 120 before they zoom or
 * draw.
 */
package chart.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.view.ScaleGestureDetector
import android.view.View
import app.ixvevio.surface.IxveVioSurface
import app.layout.VerticalLinearContainer
import axes.AutoRange
import chart.interaction.HitTestInfo
import chart.interaction2.PinchZoomModifier
import com.ixvevio.charting.visuals.axes.NumericAxis
import com.ixvevio.charting.visuals.renderableSeries.LineSeries
import data.XyDataSeriesImpl
import modes.AxisDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import viewport.ViewportManager

@RunWith(RobolectricTestRunner::class)
class XySurfaceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val surface = IxveVioSurface(context)
    private val xAxis = NumericAxis(context)
    private val yAxis = NumericAxis(context)
    private val line = LineSeries()

    init {
        surface.xAxes.add(xAxis)
        surface.yAxes.add(yAxis)
        val data = XyDataSeriesImpl(Double::class.javaObjectType, Double::class.javaObjectType)
        // The data spans x 1..4 and y 3..9. These are the extents that the first test expects.
        listOf(1.0 to 5.0, 2.0 to 9.0, 4.0 to 3.0).forEach { (x, y) -> data.append(x, y) }
        surface.renderableSeries.add(line.apply { setDataSeries(data) })
    }

    @Test
    fun zoomingToExtentsFitsEachAxisToTheDataOfItsSeries() {
        // This runs without any layout. The expected ranges come from the data alone.
        surface.zoomExtentsNow()

        assertEquals(1.0, xAxis.visibleRange.minAsDouble, 0.0)
        assertEquals(4.0, xAxis.visibleRange.maxAsDouble, 0.0)
        assertEquals(3.0, yAxis.visibleRange.minAsDouble, 0.0)
        assertEquals(9.0, yAxis.visibleRange.maxAsDouble, 0.0)
    }

    @Test
    fun aDrawnSeriesIsHitAtThePointNearestThePointer() {
        // The surface is laid out first so that data maps to real pixels: 300 wide and 120 high.
        surface.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY))
        surface.layout(0, 0, 300, 120)
        surface.zoomExtentsNow()
        (surface.renderSurface as View).draw(Canvas(Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888)))

        val hit = HitTestInfo().apply { hitRadius = 5f }
        line.hitTest(hit, 95f, 2f)

        // x 2.0 of the range 1..4 sits at a third of the width, y 9.0 at the top.
        assertEquals(1, hit.dataIndex)
        // The reported point is the data point's pixel at about 100, not the pointer's 95.
        assertEquals(100f, hit.point.x, 0.5f)
        assertTrue(hit.hit)
    }

    /**
     * Adds an x-direction pinch and fits the extents, so each pinch test starts from the range
     * 1..4.
     */
    private fun pinchOnLaidOutSurface(): PinchZoomModifier {
        val pinch = PinchZoomModifier().apply { setAxisDirection(AxisDirection.XDirection) }
        surface.chartModifiers.add(pinch)
        surface.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY))
        surface.layout(0, 0, 300, 120)
        surface.zoomExtentsNow()
        return pinch
    }

    @Test
    fun aPinchSplitsTheZoomOfAnOrdinaryXAxisByWhereItsFocusLies() {
        val pinch = pinchOnLaidOutSurface()

        // A focus at a quarter of the axis with scale 0.4 (0.2 doubled): 0.1 of the span below, 0.3 above.
        pinch.zoomAtPoint(PointF(xAxis.layoutWidth / 4f, 10f), 0.2, 0.2)

        // The span is 3. The range moves 0.1 x 3 = 0.3 below (1 - 0.3 = 0.7) and 0.3 x 3 = 0.9
        // above (4 + 0.9 = 4.9).
        assertEquals(0.7, xAxis.visibleRange.minAsDouble, 1e-3)
        assertEquals(4.9, xAxis.visibleRange.maxAsDouble, 1e-3)
    }

    @Test
    fun twoFingersMovedSideBySideLeaveTheRangeAsItWas() {
        val pinch = pinchOnLaidOutSurface()
        // The detector reports a scale factor of 1 and equal current and previous spans in both
        // directions, like fingers moved together without spreading.
        val parallel = object : ScaleGestureDetector(context, pinch) {
            override fun getFocusX() = 100f
            override fun getFocusY() = 50f
            override fun getTimeDelta() = 16L
            override fun getScaleFactor() = 1f
            override fun getCurrentSpanX() = 80f
            override fun getPreviousSpanX() = 80f
            override fun getCurrentSpanY() = 30f
            override fun getPreviousSpanY() = 30f
        }

        // onScale is called directly, without any touch events.
        pinch.onScale(parallel)

        // Because neither span changed, the range must stay at exactly 1..4.
        assertEquals(1.0, xAxis.visibleRange.minAsDouble, 0.0)
        assertEquals(4.0, xAxis.visibleRange.maxAsDouble, 0.0)
    }

    @Test
    fun aVerticalContainerMadeInCodeStacksTheViewsAttachedToIt() {
        val container = VerticalLinearContainer(context)
        val rows = List(2) { View(context).apply { minimumWidth = 20; minimumHeight = 10 } }
        rows.forEach { container.attachView(it) }
        // A spec of 0 means UNSPECIFIED, so the container is free to size itself from the rows.
        container.measure(0, 0)
        container.layout(0, 0, container.measuredWidth, container.measuredHeight)

        // the second row stands under the first, not beside it
        assertEquals(listOf(0 to 0, 0 to 10), rows.map { it.left to it.top })
    }

    @Test
    fun aResetFitsEveryYAxisToItsData() {
        val volumeAxis = NumericAxis(context).apply { setAxisId("volume"); R0(AutoRange.Never) }
        surface.yAxes.add(volumeAxis)
        val volumes = XyDataSeriesImpl(Double::class.javaObjectType, Double::class.javaObjectType)
        // The volumes span 100..300, far from the first series' 3..9, so the range asserted below
        // can only come from this series.
        listOf(1.0 to 100.0, 4.0 to 300.0).forEach { (x, y) -> volumes.append(x, y) }
        // The series is tied to the second axis by the id "volume".
        surface.renderableSeries.add(LineSeries().apply { setYAxisId("volume"); setDataSeries(volumes) })
        // The reset is flagged before the draw, so the draw performs it.
        surface.setViewportManager(ViewportManager().apply { setNeedsReset(true) })
        draw()

        assertEquals(100.0, volumeAxis.visibleRange.minAsDouble, 0.0)
        assertEquals(300.0, volumeAxis.visibleRange.maxAsDouble, 0.0)
    }

    /**
     * Runs a full pass: measure, layout, then draw into a 300 x 120 ARGB bitmap.
     */
    private fun draw() {
        surface.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY))
        surface.layout(0, 0, 300, 120)
        (surface.renderSurface as View).draw(Canvas(Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888)))
    }
}
