package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

/**
 * Per-pair metadata; carries no fields.
 */
@Serializable
class MspCryptoPairMeta
