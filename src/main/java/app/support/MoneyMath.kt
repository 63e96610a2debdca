/*
 * Double-to-Money conversion in strict and nullable forms, plus zero and sign tests. fromDouble
 * turns NaN and infinity into zero, and ofDouble turns them into null.
 */
package app.support

import app.di.Money

/**
 * Conversions between doubles and [Money], and checks on doubles that may be missing.
 */
object MoneyMath {

    /** Infinite and NaN become zero, as in Money(Double). */
    @JvmStatic
    fun fromDouble(value: Double): Money = Money(value)

    @JvmStatic
    fun fromDouble(value: Double?): Money? = value?.let { Money(it) }

    @JvmStatic
    fun toMoney(value: Double?): Money? = fromDouble(value)

    /** Null for NaN and infinite values, which have no decimal form. */
    @JvmStatic
    fun ofDouble(value: Double): Money? = if (value.isNaN() || value.isInfinite()) null else Money(value)

    /**
     * Exact comparison: -0.0 counts as zero, but 1e-12 does not.
     */
    @JvmStatic
    fun isZero(value: Double): Boolean = value == 0.0

    @JvmStatic
    fun isZero(value: Float): Boolean = value == 0f

    @JvmStatic
    fun isNullOrZero(value: Double?): Boolean = value == null || value == 0.0

    /**
     * Null counts as 0.0, and NaN also gives 0 after toInt.
     */
    @JvmStatic
    fun signum(value: Double?): Int = Math.signum(value ?: 0.0).toInt()
}
