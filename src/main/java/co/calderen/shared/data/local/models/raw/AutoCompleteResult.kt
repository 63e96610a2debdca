/*
 * Holds one autocomplete match as a serializable value: a required symbol plus optional name,
 * exchange and price, with price defaulting to null when absent. Equality and hashing compare all
 * four fields, while text conversion returns only the symbol.
 */
package co.calderen.shared.data.local.models.raw

import kotlinx.serialization.Serializable

@Serializable
public class AutoCompleteResult(
    public val symbol: String,
    public val name: String?,
    public var exchange: String?,
    public val price: Double? = null,
) {
    public companion object {
        public val cryptoType: String = "Crypto"

        public val forexType: String = "Forex"

        public val optionType: String = "Option"

        /**
         * Looks up a type label by exchange code, e.g. "CCY" gives "Forex"; any other code gives
         * null from the map.
         */
        public val exchangeNames: Map<String, String> = mapOf(
            "CCC" to cryptoType,
            "CCY" to forexType,
            "OPR" to optionType,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoCompleteResult) return false
        if (symbol != other.symbol) return false
        if (name != other.name) return false
        if (exchange != other.exchange) return false
        if (price != other.price) return false
        return true
    }

    /**
     * exchange is a var, so changing it alters this hash.
     */
    override fun hashCode(): Int {
        var result = symbol.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (exchange?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = symbol
}
