/*
 * Checks how ranges are clamped and grown, when they send change notices, and which range the
 * factory builds for a value class.
 */
package range

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class RangeTest {
    @Test
    fun intersectClampsTheVisibleRangeToTheDataRange() {
        val visible = DoubleRange(0.0, 100.0)
        visible.intersectWith(DoubleRange(-50.0, 40.0))
        assertEquals(0.0, visible.min, 0.0)
        assertEquals(40.0, visible.max, 0.0)
    }

    @Test
    fun aPannedOrZoomedRangeIsClippedToItsLimits() {
        val visible = DoubleRange(0.0, 10.0)
        visible.clipTo(-5.0, 8.0, DoubleRange(0.0, 100.0))
        assertEquals(0.0, visible.min, 0.0)
        assertEquals(8.0, visible.max, 0.0)
    }

    @Test
    fun growByWidensBySpanAndAZeroRangeBecomesMinusOneToOne() {
        val range = DoubleRange(10.0, 20.0)
        // The span is 10, so min drops by 0.1 × 10 = 1 to 9 and max rises by 0.2 × 10 = 2 to 22.
        range.scaleRange(0.1, 0.2)
        assertEquals(9.0, range.min, 1e-9)
        assertEquals(22.0, range.max, 1e-9)
        val zero = DoubleRange()
        // A range from 0 to 0 has no span to grow by, so it is expected to become -1 to 1 instead.
        zero.scaleRange(0.1, 0.1)
        assertEquals(-1.0, zero.min, 0.0)
        assertEquals(1.0, zero.max, 0.0)
    }

    @Test
    fun observersHearOnlyRealChanges() {
        val range = DoubleRange(1.0, 2.0)
        var calls = 0
        range.addObserver { _, _, _, _, _ -> calls++ }
        // The first call repeats the current bounds and must not notify; only the second call,
        // which moves max to 3, counts.
        range.setRange(1.0, 2.0)
        range.setRangeDouble(1.0, 3.0)
        assertEquals(1, calls)
    }

    @Test
    fun factoryMakesARangePerValueClass() {
        assertTrue(RangeFactory.createRange(Integer::class.javaObjectType) is IntegerScaleRange)
        val dates = RangeFactory.createRangeWithBounds(Date::class.java, Date(1000), Date(5000)) as DateRange
        assertEquals(4000.0, dates.maxAsDouble - dates.minAsDouble, 0.0)
        assertNull(RangeFactory.createRange(String::class.java))
    }
}
