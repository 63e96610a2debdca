package chart.render

import app.ixvevio.surface.IxveVioSurface
import com.ixvevio.charting.visuals.axes.p_2
import com.ixvevio.charting.visuals.renderableSeries.k_2
import data.XyDataSeriesImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class XySurfaceTest {
    @Test
    fun zoomingToExtentsFitsEachAxisToTheDataOfItsSeries() {
        val context = RuntimeEnvironment.getApplication()
        val surface = IxveVioSurface(context)
        val xAxis = p_2(context)
        val yAxis = p_2(context)
        surface.xAxes.add(xAxis)
        surface.yAxes.add(yAxis)
        val data = XyDataSeriesImpl(Double::class.javaObjectType, Double::class.javaObjectType)
        listOf(1.0 to 5.0, 2.0 to 9.0, 4.0 to 3.0).forEach { (x, y) -> data.append(x, y) }
        surface.renderableSeries.add(k_2().apply { setDataSeries(data) })

        surface.zoomExtentsNow()

        assertEquals(1.0, xAxis.visibleRange.minAsDouble, 0.0)
        assertEquals(4.0, xAxis.visibleRange.maxAsDouble, 0.0)
        assertEquals(3.0, yAxis.visibleRange.minAsDouble, 0.0)
        assertEquals(9.0, yAxis.visibleRange.maxAsDouble, 0.0)
    }
}
