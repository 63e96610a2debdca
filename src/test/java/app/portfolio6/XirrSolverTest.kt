/*
 * Checks XirrSolver.bisectXirr: paying 1000 and receiving 1100 365 days later gives a rate of 10%,
 * and cash flows that all have one sign give NaN.
 */
package app.portfolio6

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class XirrSolverTest {
    @Test
    fun oneYearTenPercentGainGivesTenPercentRate() {
        val rate = XirrSolver.INSTANCE.bisectXirr(listOf(-1000.0, 1100.0), listOf(0.0, 365.0), 0.1)
        assertEquals(0.1, rate, 1e-6)
    }

    @Test
    fun cashFlowsOfOneSignHaveNoRate() {
        assertTrue(XirrSolver.INSTANCE.bisectXirr(listOf(100.0, 100.0), listOf(0.0, 365.0), 0.1).isNaN())
    }
}
