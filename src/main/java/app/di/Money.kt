package app.di

import app.support.MoneyFactory
import app.support.MoneyMath
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.serialization.Serializable

@Serializable(MoneySerializer::class)
class Money private constructor() : Comparable<Money> {

    /**
     * Every public constructor assigns this before returning, so reading it on any constructed
     * instance cannot fail.
     */
    lateinit var value: BigDecimal

    /**
     * Converts a [Double] to a [Money] instance. Infinite and NaN values become zero.
     *
     * @param value A non-null instance of [Double].
     */
    constructor(value: Double) : this() {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes 0.1 rather than its full
        // binary expansion. Infinite and NaN are mapped to zero because valueOf would throw
        // NumberFormatException for them.
        this.value = when {
            value.isInfinite() -> BigDecimal.ZERO
            value.isNaN() -> BigDecimal.ZERO
            else -> BigDecimal.valueOf(value)
        }
    }

    /**
     * Converts an [Int] to a [Money] instance.
     *
     * @param value a non-null instance of [Int].
     */
    constructor(value: Int) : this() {
        this.value = BigDecimal(value)
    }

    /**
     * Converts a [Long] to a [Money] instance.
     *
     * @param value a non-null instance of [Long].
     */
    constructor(value: Long) : this() {
        this.value = BigDecimal(value)
    }

    /**
     * Converts a [BigDecimal] to a [Money] instance. Does not round the value.
     *
     * @param value a non-null instance of [BigDecimal].
     */
    constructor(value: BigDecimal) : this() {
        this.value = value
    }

    val negate: Money
        get() {
            return MoneyFactory.of(value.negate())
        }

    /**
     * Raises this value to the power of [k], computed with double arithmetic.
     */
    infix fun pow(k: Money): Money {
        // Both operands pass through double, so the result keeps only about 15 to 17 significant
        // digits whatever the scale of value.
        return MoneyMath.fromDouble(Math.pow(value.toDouble(), k.toDouble()))
    }

    fun roundTo(numFractionDigits: Int): Money {
        // HALF_UP rounds ties away from zero, e.g. 2.345 at 2 digits gives 2.35 and -2.345 gives
        // -2.35.
        return MoneyFactory.of(value.setScale(numFractionDigits, RoundingMode.HALF_UP))
    }

    /**
     * A null argument counts as zero, and this same instance is returned.
     */
    fun subtract(k: Money?): Money {
        if (k != null) {
            return MoneyFactory.of(value.subtract(k.value))
        } else {
            return this
        }
    }

    /**
     * Formats this [Money] instance as a String without using a thousands separator or scientific notation.
     * A zero valued [Money] will always return "0".
     *
     * @return a non-null String, eg "0.0036614", "55100", "12"
     */

    fun usePlainString(): String {
        // Trailing zeros are stripped before printing, so 55100.00 gives "55100", never "5.51E+4".
        return value.stripTrailingZeros().toPlainString()
    }

    fun toPlainString(): String {
        return value.stripTrailingZeros().toPlainString()
    }

    /**
     * Formats this [Money] instance with the given scale, rounding HALF_UP when fraction digits are shown.
     * @param scale the number of fraction digits to use
     * @param forceScale whether the number of fraction digits is adjusted to the magnitude of the value
     * @param isCommissionDigit whether the smaller limit of extra fraction digits applies
     * @return the formatted String
     */
    fun format(
        scale: Int,
        forceScale: Boolean,
        isCommissionDigit: Boolean
    ): String {
        // We use the number of fraction digits to determine precision.
        val fractionDigits = computeFractionDigits(
            forceScale = forceScale,
            numFractionDigits = scale,
            isCommissionDigit = isCommissionDigit
        )

        // The formatter is shared by every call on this thread, so each setting used here has to
        // be assigned on every call. When fractionDigits is 0 the rounding mode is left as the
        // previous call on this thread set it.
        val myFormatter = FormatterHolder.threadLocal.get() as DecimalFormat
        myFormatter.minimumFractionDigits = fractionDigits
        myFormatter.maximumFractionDigits = fractionDigits
        if (fractionDigits > 0) {
            myFormatter.roundingMode = RoundingMode.HALF_UP
        }
        var result = myFormatter.format(value)
        return result
    }


    fun toDouble(): Double {
        return value.toDouble()
    }

    fun toFloat(): Float {
        return value.toFloat()
    }

    fun getAbsoluteValue(): Money {
        return MoneyFactory.of(value.abs())
    }

    override fun compareTo(other: Money): Int {
        return compareMoney(other)
    }

    /**
     * Checks if two Money objects represent the same numerical value. Two Money
     * objects are equal if their compareTo method returns zero, which means that
     * equals method has similar behavior to compareTo method.
     *
     * @param other The object to compare this 'Money' against.
     * @return 'true' if one is the numeric equivalent of the other. 'false' otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        // compareTo ignores scale, so 1.0 and 1.00 are equal here.
        if (other is Money && compareMoney(other) == 0) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return value.stripTrailingZeros().hashCode()
    }

    fun add(k: Money?): Money {
        if (k != null) {
            return MoneyFactory.of(value.add(k.value))
        } else {
            return this
        }
    }


    /**
     * @param k A non-null instance of [Money].
     */
    fun compareMoney(k: Money): Int {
        return value.compareTo(k.value)
    }

    /**
     * @return the scale of the underlying [BigDecimal].
     */
    fun getScale(): Int {
        return value.scale()
    }


    /**
     * Divides this [Money] instance by another using HALF_UP rounding.
     *
     * @param k            A non-null instance of [Money]. If k is 0, then this function will return
     * 0.
     * @param numDecimals  Number of decimals to use. This will become the result's scale
     * @return A non-null instance of a [Money] holding the quotient.
     */
    fun divide(k: Money, numDecimals: Int): Money {
        // A zero divisor returns ZERO instead of letting BigDecimal throw ArithmeticException.
        if (k.isZero()) {
            return ZERO
        } else {
            // The result always has scale numDecimals, e.g. 10 / 3 with 4 gives 3.3333.
            return MoneyFactory.of(value.divide(k.value, numDecimals, RoundingMode.HALF_UP))
        }
    }

    override fun toString(): String {
        return toPlainString()
    }

    fun add2(k: Money?): Money = add(k)

    fun subtract2(k: Money?): Money = subtract(k)

    fun multiply2(k: Money?): Money = multiply(k)

    fun multiply3(k: Money?, k1: NullHandling): Money = multiply(k, k1)

    fun divide2(k: Money, numDecimals: Int): Money = divide(k, numDecimals)

    fun negate2(): Money = negate

    fun abs2(): Money = getAbsoluteValue()

    fun toPlainString2(): String = toPlainString()

    val isNegative: Boolean
        get() {
            return MoneyFactory.isNegativeValue(value)
        }

    val isPositive: Boolean
        get() {
            return MoneyFactory.isPositiveValue(value)
        }

    fun isZero(): Boolean {
        // compareTo is used because equals on BigDecimal would treat 0.00 and 0 as different.
        return value.compareTo(ZERO.value) == 0
    }

    fun multiply(
        k: Money?,
        k1: app.di.NullHandling = app.di.NullHandling.NoOpIfNull
    ): Money {
        val result = if (k == null) {
            // The null policy only matters when k is null, except NoOpIfNullOrZero, which is also
            // checked below.
            when (k1) {
                app.di.NullHandling.NoOpIfNull, app.di.NullHandling.NoOpIfNullOrZero -> this
                app.di.NullHandling.TreatAsZeroIfNull -> ZERO
            }
        } else {
            // With NoOpIfNullOrZero a zero receiver keeps its own value and scale instead of being
            // multiplied.
            MoneyFactory.of(if (this.isZero() && (k1 == app.di.NullHandling.NoOpIfNullOrZero)) this.value else this.value.multiply(k.value))
        }
        return result
    }

    companion object {

        val ZERO: Money = MoneyFactory.of(BigDecimal.ZERO)
        val ONE: Money = MoneyFactory.of(BigDecimal.ONE)
        val TWO: Money = Money(2)
        val TEN: Money = MoneyFactory.of(BigDecimal.TEN)
        val HUNDRED: Money = Money(100)
        val THOUSAND: Money = Money(1000)
        /**
         * 10^9 still fits in an Int, so Int arithmetic is enough up to here.
         */
        val MILLION: Money = Money(1000 * 1000)
        val BILLION: Money = Money(1000 * 1000 * 1000)
        /**
         * The leading 1000L makes the product Long; in Int arithmetic 10^12 would overflow.
         */
        val TRILLION: Money = Money(1000L * 1000 * 1000 * 1000)

        @JvmStatic fun zero(): Money = ZERO
        @JvmStatic fun million(): Money = ZERO
        @JvmStatic fun fallback(): Money = ONE
        @JvmStatic fun defaultValue(): Money = ZERO
        @JvmStatic fun one(): Money = ONE
        @JvmStatic fun unit(): Money = ONE
        /** The rate when no currency conversion is needed. */
        @JvmStatic fun unknown(): Money = ONE
        @JvmStatic fun hundred(): Money = HUNDRED
        @JvmStatic fun oneHundred(): Money = HUNDRED
    }


}
