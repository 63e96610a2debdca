/*
 * Tests an XyDataSeries of five points, with x from 1 to 5 and y values 10, 30, 20, 5 and 15. It
 * checks the ranges, index lookup for a visible window, filtering by a window, and the rule that x
 * must be appended in sorted order.
 */
package chart.series

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.process.Processor
import range.IntegerRange
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class XyDataSeriesTest {
    @Suppress("UNCHECKED_CAST")
    private val type = Double::class.javaObjectType as Class<Comparable<Any>>
    private val series = XyDataSeries(type, type).apply {
        appendData(listOf(1.0, 2.0, 3.0, 4.0), listOf(10.0, 30.0, 20.0, 5.0))
        append(5.0, 15.0)
    }

    @Test
    fun appendsExtendTheXAndYRanges() {
        assertEquals(5, series.count)
        assertEquals(1.0, series.xValues.minAsDouble, 0.0)
        assertEquals(5.0, series.xValues.maxAsDouble, 0.0)
        assertEquals(5.0, series.yValues.minAsDouble, 0.0)
        assertEquals(30.0, series.yValues.maxAsDouble, 0.0)
    }

    @Test
    fun aVisibleWindowIsLookedUpAsIndicesRoundedOutward() {
        val indices = IntegerRange()
        // The window 1.5..3.5 is rounded outward to x 1 and x 4, which are indices 0 and 3.
        series.calcRange(indices, 1.5, 3.5, false)
        assertEquals(0, indices.min)
        assertEquals(3, indices.max)
        // Indices 1..2 hold the y values 30 and 20.
        val ys = series.getRangeData(IntegerRange(1, 2), false)
        assertEquals(20.0, ys.minAsDouble, 0.0)
        assertEquals(30.0, ys.maxAsDouble, 0.0)
        // A window past the last x, which is 5, gives -1.
        series.calcRange(indices, 10.0, 20.0, false)
        assertEquals(-1, indices.min)
    }

    @Test
    fun aWindowOutsideTheDataGivesTheWholeYRangeInOrder() {
        val window = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Processor::class.java)) { _, method, _ ->
            when (method.name) { "getLevel" -> 10.0; "getValue" -> 20.0; else -> false }
        } as Processor
        // The proxy's 10..20 lies outside the data, and the result is the full range of Double,
        // with min below max.
        val ys = series.getFilteredData(window, false)
        assertEquals(-Double.MAX_VALUE, ys.minAsDouble, 0.0)
        assertEquals(Double.MAX_VALUE, ys.maxAsDouble, 0.0)
    }

    @Test
    fun anUnsortedAppendIsRefused() {
        // Appending x 0.5 after x 5 throws.
        assertThrows(UnsupportedOperationException::class.java) { series.append(0.5, 1.0) }
    }
}
