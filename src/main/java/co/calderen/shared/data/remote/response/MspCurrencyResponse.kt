package co.calderen.shared.data.remote.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only "n" is required; "u" and "um" default to null when absent from the payload.
 */
@Serializable
data class MspCurrencyResponse(
    @SerialName("n") val name: String,
    @SerialName("u") val unit: String? = null,
    @SerialName("um") val unitLabel: String? = null,
) {
    /** The form in which Java calls the defaults constructor: the fields flagged in [defaults] take their default, null. */
    constructor(name: String, unit: String?, unitLabel: String?, defaults: Int, marker: Any?) :
        this(name, unit.takeIf { defaults and 2 == 0 }, unitLabel.takeIf { defaults and 4 == 0 })

    override fun toString(): String = "MspCurrencyResponse(n=$name, u=$unit, um=$unitLabel)"
}
