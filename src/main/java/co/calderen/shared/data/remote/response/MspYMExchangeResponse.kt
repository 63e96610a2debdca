package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload that omits any key still decodes.
 */
@Serializable
data class MspYMExchangeResponse(
    val fc: String? = null,
    val m: Int? = null,
    val n: String? = null,
    val locale: MspLocaleResponse? = null
) {
    /** The form in which Java calls the defaults constructor: the fields flagged in [defaults] take their default, null. */
    constructor(fc: String?, m: Int?, n: String?, locale: MspLocaleResponse?, defaults: Int, marker: Any?) : this(
        fc.takeIf { defaults and 1 == 0 }, m.takeIf { defaults and 2 == 0 }, n.takeIf { defaults and 4 == 0 }, locale.takeIf { defaults and 8 == 0 })
}
