/*
 * Money construction and sign tests on BigDecimal. Every factory ends in the Money(BigDecimal)
 * constructor, and fromString goes through parse.
 */
package app.support

import app.di.Money
import java.math.BigDecimal

/**
 * Creates [Money] values from decimals and text, and tells the sign of a decimal.
 */
object MoneyFactory {

    /**
     * of and fromDecimal do the same.
     */
    @JvmStatic
    fun of(value: BigDecimal): Money = Money(value)

    @JvmStatic
    fun fromDecimal(value: BigDecimal): Money = Money(value)

    /** Text that is no number gives zero. */
    @JvmStatic
    fun fromString(value: String): Money = Money(parse(value))

    /** Null, blank or unparseable text gives zero. */
    @JvmStatic
    fun parse(value: String?): BigDecimal = value?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /**
     * signum ignores scale, so 0.00 is neither negative nor positive.
     */
    @JvmStatic
    fun isNegativeValue(value: BigDecimal): Boolean = value.signum() < 0

    @JvmStatic
    fun isPositiveValue(value: BigDecimal): Boolean = value.signum() > 0
}
