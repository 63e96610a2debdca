/*
 * Checks the labels of numeric and index-date axes built on the Robolectric application. The
 * numeric tests follow the labels as the range, tick count and text format given to the axis
 * change. The date tests build an index axis whose only series is a reflection proxy holding
 * dates, so the labels come from the series dates at each index.
 */
package labels

import app.chart3.DateAxisFormatter
import axes.ScientificNotation
import chart.render.RenderableSeriesApi
import chart.series.XyDataSeries
import com.ixvevio.charting.visuals.axes.IndexDateAxis
import com.ixvevio.charting.visuals.axes.NumericAxis
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import range.DoubleRange
import surface.ChartSurface
import java.lang.reflect.Proxy
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AxisLabelsTest {
    private val axis = NumericAxis(RuntimeEnvironment.getApplication())

    @Test
    fun labelsFollowTheVisibleRangeAndTheAxisFormat() {
        axis.T0(DoubleRange(0.0, 1.0))
        axis.V0(5)
        axis.updateTicks()
        // Six labels over 0 to 1 mean five steps of 0.2, and the default format keeps no trailing
        // zeros, as in "1" and "0.2".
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
        // With the pattern 0.0E0, 1500 becomes 1.5 times ten to the third; Normalized writes the
        // power after an x, while E writes it as E3.
        assertEquals("1.5x103", provider.formatMajor(1500.0).toString())
        axis.setScientificNotation(ScientificNotation.E)
        provider.update()
        assertEquals("1.5E3", provider.formatMajor(1500.0).toString())
    }

    @Test
    fun dateLabelsReadTheSeriesDatesAtEachIndexAndExtendPastTheData() {
        val dateAxis = dateAxis(1577966400000L, 1609588800000L, 1641124800000L, 1672660800000L)
        dateAxis.T0(DoubleRange(0.0, 3.0))
        dateAxis.V0(3)
        dateAxis.updateTicks()
        val provider = dateAxis.C3() as DateAxisLabelProvider
        assertEquals(listOf("2020", "2021", "2022", "2023"), provider.labels.map { it.toString() })
        // Index 5 lies two steps past the last index 3, so the date is extrapolated by the mean
        // spacing: the first-to-last span divided by three gaps, doubled, then added to the last
        // date.
        assertEquals(Date(1672660800000L + 2 * (1672660800000L - 1577966400000L) / 3), provider.dateAt(5))
    }

    @Test
    fun chartDateLabelsFollowTheSpanTheAxisShows() {
        val years = dateAxis(1577966400000L, 1609588800000L, 1641124800000L, 1672660800000L)
        years.v1(DateAxisLabelProvider(DateAxisFormatter()))
        years.T0(DoubleRange(0.0, 3.0))
        years.V0(3)
        years.updateTicks()
        assertEquals("Jan 2021", years.C3().labels[1].toString())
        // These four dates are one hour apart, not a year apart as above, so the same formatter
        // gives a clock time for index 1 instead of a month and year.
        val hours = dateAxis(1577966400000L, 1577970000000L, 1577973600000L, 1577977200000L)
        hours.v1(DateAxisLabelProvider(DateAxisFormatter()))
        hours.T0(DoubleRange(0.0, 3.0))
        hours.V0(3)
        hours.updateTicks()
        assertEquals("13:00", hours.C3().labels[1].toString())
    }

    private fun dateAxis(vararg times: Long): IndexDateAxis {
        // Set before any dates are labelled, so the expected year and hour strings do not depend
        // on the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        @Suppress("UNCHECKED_CAST")
        val dataSeries = XyDataSeries(Date::class.java as Class<Comparable<Any>>, Double::class.javaObjectType as Class<Comparable<Any>>)
        times.forEach { dataSeries.append(Date(it), 0.0) }
        val members = mapOf("getXAxisId" to "DefaultAxisId", "hasDataSeries" to true, "getDataSeries" to dataSeries)
        val series = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RenderableSeriesApi::class.java)) { _, method, _ ->
            members[method.name]
        } as RenderableSeriesApi
        val dateAxis = IndexDateAxis(RuntimeEnvironment.getApplication())
        dateAxis.setParentSurface(object : ChartSurface {
            override fun getRenderableSeries() = listOf<RenderableSeriesApi>(series)
        })
        return dateAxis
    }
}
