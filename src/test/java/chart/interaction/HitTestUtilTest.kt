/*
 * Tests for the hit-test helpers in HitTestUtil, which search plain float arrays, and for
 * BoxHitTest, which works on column render data. Coordinates go in as FloatValues and the tests
 * assert the index that comes back. Each column test registers a proxied RenderableSeriesApi in a
 * ServiceRegistry, and attach reads the render data from that registry. HitTestInfo is filled by
 * set and then passed to hitTest, which writes the hit and withinX flags back into it.
 */
package chart.interaction

import android.graphics.PointF
import com.ixvevio.charting.visuals.renderableSeries.LineSeries
import com.ixvevio.core.model.FloatValues
import coordinates.CoordinateCalculator
import data.XyDataSeriesImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import chart.render.RenderableSeriesApi
import renderdata.ColumnRenderPassData
import renderdata.XyRenderPassData
import services.ServiceRegistry
import java.lang.reflect.Proxy

class HitTestUtilTest {
    /**
     * Appends each argument in order, so values() with no arguments gives an empty collection.
     */
    private fun values(vararg v: Float) = FloatValues().apply { v.forEach { add(it) } }

    @Test
    fun nearestPointUsesXOnlyWithoutRadiusAndTheDistanceWithIt() {
        val xs = values(0f, 10f, 20f, 30f)
        val ys = values(100f, 50f, 90f, 10f)
        // With a last argument of 0, only x decides. 18 lies 2 from x 20 and 8 from x 10, so index
        // 2 wins.
        assertEquals(2, HitTestUtil.findNearestPointIndex(xs, ys, 100f, true, 18f, 10f, 0f))
        // Here the full distance counts. The pointer (14, 52) is about 4.5 from (10, 50) and about
        // 38.5 from (20, 90), so index 1 wins.
        assertEquals(1, HitTestUtil.findNearestPointIndexXy(xs, ys, true, 14f, 52f, 10f))
        // Empty arrays have nothing to find and give -1.
        assertEquals(-1, HitTestUtil.findNearestPointIndex(values(), values(), 0f, true, 1f, 1f, 5f))
    }

    @Test
    fun gapsAreSkippedOnlyWhenAsked() {
        val xs = values(0f, 10f, 20f, 30f)
        // NaN marks indices 1 and 2 as gaps.
        val ys = values(1f, Float.NaN, Float.NaN, 4f)
        // Searching forward from 0 with skipping on passes both gaps and stops at 3. With skipping
        // off, the same call gives -1.
        assertEquals(3, HitTestUtil.findNextValidIndex(xs, ys, 5f, 0, true))
        assertEquals(-1, HitTestUtil.findNextValidIndex(xs, ys, 5f, 0, false))
        assertEquals(0, HitTestUtil.findPreviousValidIndex(xs, ys, 25f, 2, true))
    }

    @Test
    fun aColumnIsHitBetweenItsTopAndTheZeroLine() {
        // A single column at x 10 with its top at y 50, width 8 and the zero line at y 100.
        val data = ColumnRenderPassData().apply {
            xCoords.add(10f); yCoords.add(50f); indices.add(0)
            columnWidth = 8f; zeroLineY = 100f
        }
        val services = ServiceRegistry()
        // The proxy hands the column data out as the series' render surface.
        services.register(RenderableSeriesApi::class.java, series(data))
        val hitTest = BoxHitTest()
        // attach reads the series from the registry, so it has to come before hitTest.
        hitTest.attach(services)
        val info = HitTestInfo()
        // The point (12, 70) lies between the top (50) and the zero line (100), close to x 10.
        info.set(12f, 70f, 5f, 0, 0)
        hitTest.hitTest(info)
        assertTrue(info.hit)
        assertTrue(info.withinX)
        // The point (15, 40) lies above the column's top, and the test expects it to count as
        // outside in x as well.
        info.set(15f, 40f, 5f, 0, 0)
        hitTest.hitTest(info)
        assertFalse(info.hit)
        assertFalse(info.withinX)
    }

    @Test
    fun aColumnHitTestRefusesOtherRenderData() {
        val services = ServiceRegistry()
        services.register(RenderableSeriesApi::class.java, series(XyRenderPassData()))
        // Line render data is rejected at attach, before any hit test runs.
        assertThrows(IllegalArgumentException::class.java) { BoxHitTest().attach(services) }
    }

    @Test
    fun aPointOverTheDataIsWithinTheSeriesXRange() {
        val data = XyDataSeriesImpl(Double::class.javaObjectType, Double::class.javaObjectType)
        listOf(1.0 to 5.0, 4.0 to 9.0).forEach { (x, y) -> data.append(x, y) }
        val line = LineSeries().apply { setDataSeries(data) }
        // x values are pixels here, so x 2 lies inside the x values 1..4, though left of the y values 5..9.
        val pixels = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CoordinateCalculator::class.java)) { _, method, args ->
            if (method.name == "getCoordinate") (args[0] as Double).toFloat() else false
        } as CoordinateCalculator
        // Both axes use the proxy, which passes each value through unchanged as a pixel. Every
        // other call on it returns false.
        val render = XyRenderPassData().apply { setCoordinateCalculators(pixels, pixels) }
        assertTrue(HitTestUtil.isWithinAxisRange(PointF(2f, 0f), line, render))
    }

    /**
     * The proxy answers only the three method names in the map and returns null for every other
     * call.
     */
    private fun series(data: Any): RenderableSeriesApi {
        val members = mapOf("getXAxisId" to "x", "hasDataSeries" to false, "getRenderSurface" to data)
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RenderableSeriesApi::class.java)) { _, method, _ ->
            members[method.name]
        } as RenderableSeriesApi
    }
}
