package app.chart3

import app.di.FormatterHolder

import com.ixvevio.charting.visuals.axes.h_2

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

import mj.b_2

import mj.f_2

import mj.k_2

import mj.m_2

/**
 * Defines the date formatting for chart axes
 */
class DateAxisFormatter(private val enableAutoScale: Boolean = true) : pi.d_2 {
    private var customFormat = false
    private val defaultFormat = FormatterHolder.distantCursorFormat()
    private var scale = TimeScale.MAX

    override fun V(data: Comparable<*>?): CharSequence {
        val time = ak.a_2.b(mj.a_2.q(data))
        return scale.axisFormat.get().b(yj.d_2.w(time))
    }

    fun updateScale(axis: h_2?) {
        if (axis == null) return
        val provider = f_2.e(axis.C3(), pi.c_2::class.java)
        val range = f_2.e(axis.P1(), qj.b_2::class.java)
        // Visible range ends are floored or ceiled and clamped to 0..Int.MAX_VALUE before being
        // used as data indices.
        val startDate = mj.a_2.q(provider.L2(k_2.a(floor(range.e0()), 0.0, Int.MAX_VALUE.toDouble()).toInt()))
        val endDate = mj.a_2.q(provider.L2(k_2.a(ceil(range.g0()), 0.0, Int.MAX_VALUE.toDouble()).toInt()))
        val range2 = qj.a_2(startDate, endDate)
        val from = yj.d_2.w(ak.a_2.b(startDate))
        val to = yj.d_2.w(ak.a_2.b(endDate))
        // Same day needs both the s() and j() parts of the two ends to match.
        val isSameDay = yj.s_2.i(from.s(), to.s()) && from.j() == to.j()
        // Reset first so a range for which q3() is false falls back to MAX.
        scale = TimeScale.MAX
        if (range2.q3()) {
            val span = range2.n3().time
            when {
                // Order matters: each branch only sees spans longer than the ones before it. DAY
                // also needs the range within one day and auto-scaling on.
                span <= b_2.a(1.5) && isSameDay && enableAutoScale -> {
                    scale = TimeScale.DAY
                }
                span <= b_2.d(1.5) && enableAutoScale -> {
                    scale = TimeScale.WEEK
                }
                // Without auto-scaling, short spans still get WEEK_NO_TIME, never DAY or WEEK.
                span <= b_2.d(1.5) -> {
                    scale = TimeScale.WEEK_NO_TIME
                }
                span <= b_2.b(12.0) -> {
                    scale = TimeScale.MONTH
                }
                span <= b_2.e(1.5) -> {
                    scale = TimeScale.YEAR
                }
                span <= b_2.e(10.0) -> {
                    scale = TimeScale.MORE_YEARS
                }
                else -> {
                    scale = TimeScale.MAX
                }
            }
        }
        val format = axis.B0()
        // A non-blank axis format overrides cursor formatting; the formatter is set only then and
        // kept afterwards.
        customFormat = !m_2.b(format)
        if (customFormat) defaultFormat.set(yj.m_2(format))
    }

    // cursor date formats
    override fun b0(data: Comparable<*>?): CharSequence {
        val time = ak.a_2.b(mj.a_2.q(data))
        val format =
            if (customFormat) {
                defaultFormat
            } else {
                val now = yj.d_2.D.r()
                // Whole days between now and the point, either direction; 86400000 ms is one day,
                // so 90000000 ms gives 1.
                val diff = abs(now - yj.d_2.J(time)) / 86400000
                when {
                    // Points over a year away get the distant format; every other case uses the
                    // recent format.
                    diff > 365 -> FormatterHolder.distantCursorFormat()
                    diff <= 7 -> FormatterHolder.recentCursorFormat()
                    else -> FormatterHolder.recentCursorFormat()
                }
            }
        return format.get().b(yj.d_2.w(time))
    }

    enum class TimeScale(
        val cursorFormat: ThreadLocal<yj.b_2>,
        val axisFormat: ThreadLocal<yj.b_2>,
    ) {
        DAY(FormatterHolder.recentCursorFormat(), FormatterHolder.dayAxisFormat()),
        WEEK(FormatterHolder.recentCursorFormat(), FormatterHolder.weekAxisFormat()),
        WEEK_NO_TIME(FormatterHolder.weekNoTimeFormat(), FormatterHolder.weekNoTimeFormat()),
        MONTH(FormatterHolder.recentCursorFormat(), FormatterHolder.monthAxisFormat()),
        YEAR(FormatterHolder.distantCursorFormat(), FormatterHolder.yearAxisFormat()),
        MORE_YEARS(FormatterHolder.distantCursorFormat(), FormatterHolder.multiYearAxisFormat()),
        MAX(FormatterHolder.distantCursorFormat(), FormatterHolder.maxAxisFormat()),
    }

    override fun c0(axis: xi.m_2?) {
        updateScale(axis as h_2?)
    }
}
