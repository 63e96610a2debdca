package labels

import axes.ScientificNotation
import com.ixvevio.charting.visuals.axes.p_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import range.DoubleRange

@RunWith(RobolectricTestRunner::class)
class AxisLabelsTest {
    private val axis = p_2(RuntimeEnvironment.getApplication())

    @Test
    fun labelsFollowTheVisibleRangeAndTheAxisFormat() {
        axis.T0(DoubleRange(0.0, 1.0))
        axis.V0(5)
        axis.updateTicks()
        assertEquals(listOf("0", "0.2", "0.4", "0.6", "0.8", "1"), axis.C3().labels.map { it.toString() })
        axis.setTextFormatting("0.00", null)
        axis.updateTicks()
        assertEquals("0.20", axis.C3().labels[1].toString())
    }

    @Test
    fun exponentModesSwitchTheFormatter() {
        axis.setTextFormatting("0.0E0", null)
        axis.setScientificNotation(ScientificNotation.Normalized)
        val provider = axis.C3()
        provider.update()
        assertEquals("1.5x103", provider.formatMajor(1500.0).toString())
        axis.setScientificNotation(ScientificNotation.E)
        provider.update()
        assertEquals("1.5E3", provider.formatMajor(1500.0).toString())
    }
}
