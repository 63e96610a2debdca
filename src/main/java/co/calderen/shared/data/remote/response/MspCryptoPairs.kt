package co.calderen.shared.data.remote.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Optional `f`/`t` maps, keyed by string, with nullable per-pair metadata.
 */
@Serializable
data class MspCryptoPairs(
    @SerialName("f") val from: Map<String, MspCryptoPairMeta?>? = null,
    @SerialName("t") val to: Map<String, MspCryptoPairMeta?>? = null,
) {
    /**
     * Prints the wire keys rather than property names; a null map prints as "null", unlike an
     * empty map, which prints "{}".
     */
    override fun toString(): String = "MspCryptoPairs(f=$from, t=$to)"
}
