/*
 * Validity test for float prices before charting.
 */
package app.support

/** A price that is not a number, or infinite, is invalid: the charts skip it. */
object FloatUtils {
    @JvmStatic
    fun isInvalid(value: Float): Boolean = value.isNaN() || value.isInfinite()
}
