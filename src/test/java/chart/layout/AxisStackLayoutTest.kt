/*
 * Checks BottomStackLayout with two axes. Attaching the same axis again keeps a single entry.
 * measure sums the axis sizes and their margins into bottomOuterSize, and layout stacks the axes
 * downward from the given top at the full width.
 */
package chart.layout

import com.ixvevio.charting.visuals.axes.NumericAxis
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AxisStackLayoutTest {
    @Test
    fun bottomAxesStackDownwardWithTheirMarginsAndOnlyOnce() {
        val context = RuntimeEnvironment.getApplication()
        val first = NumericAxis(context)
        val second = NumericAxis(context)
        val layout = BottomStackLayout()
        layout.attach(first)
        layout.attach(second)
        // A repeated attach must not add the axis again, or both sums below would count it twice.
        layout.attach(first)
        first.metrics.bottomMargin = 3
        second.metrics.topMargin = 4
        val answer = Measurement()
        layout.measure(300, 200, answer)
        // The first axis's bottom margin of 3 plus the second's top margin of 4 give the extra 7.
        assertEquals(first.metrics.size + second.metrics.size + 7, answer.bottomOuterSize)
        layout.layout(0, 100, 300, 200)
        assertEquals(100, first.top)
        assertEquals(100 + first.metrics.size + 7, second.top)
        assertEquals(300, second.width)
    }
}
