/*
 * Reduces a list of autocomplete results to four flags by testing each result's exchange text for
 * the crypto, forex and option type markers. A fourth flag covers results that match none of them,
 * and a separate function counts how many flags are set.
 */
package app.market

import app.config.invokeIf
import co.calderen.shared.data.local.models.raw.AutoCompleteResult

fun List<AutoCompleteResult>.classify() : AutoCompleteMetadata {
    return AutoCompleteMetadata(
        any { it.hasFirstTag() },
        any { it.hasSecondTag() },
        any { it.hasThirdTag() },
        any { it.isOtherTag() }
    )
}

fun AutoCompleteMetadata.countCategories() : Int {
    var sum = 0
    hasCrypto.invokeIf { sum++ }
    hasForex.invokeIf { sum++ }
    hasOption.invokeIf { sum++ }
    hasMarketQuote.invokeIf { sum++ }

    return sum
}

/**
 * A null exchange counts as empty, so it matches no marker and the result falls into the other
 * group.
 */
fun AutoCompleteResult.hasFirstTag() : Boolean =
    exchange.orEmpty().contains(AutoCompleteResult.cryptoType)

fun AutoCompleteResult.hasSecondTag() : Boolean =
    exchange.orEmpty().contains(AutoCompleteResult.forexType)

fun AutoCompleteResult.hasThirdTag() : Boolean =
    exchange.orEmpty().contains(AutoCompleteResult.optionType)

fun AutoCompleteResult.isOtherTag() : Boolean =
    !hasFirstTag() && !hasSecondTag() && !hasThirdTag()
