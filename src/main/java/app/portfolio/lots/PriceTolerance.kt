/*
 * A pure check whose allowed gap grows with the size of the reference price.
 */
package app.portfolio.lots

import kotlin.math.abs

/**
 * Whether a bid, ask or midpoint may stand for the last price: it must lie within the given
 * fraction of it (0.1: within 10%).
 */
object PriceTolerance {
    /**
     * Reference 50 with tolerance 0.1 passes 45 to 55 inclusive; a reference of 0 passes only 0.
     */
    @JvmStatic
    fun isWithin(reference: Double, value: Double, tolerance: Double): Boolean =
        abs(value - reference) <= abs(reference) * tolerance
}
