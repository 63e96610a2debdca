/*
 * Error value holding a type code, a message and an untyped cause, with four named codes.
 */
package com.zenvaren.advert

public data class AdvertError(
    val type: Int,
    val message: String?,
    val cause: Any?,
) {
    /**
     * The cause is left out. For example, type 2 with message "timeout" gives "Type: HTTP,
     * Message: timeout", and an unlisted code such as 9 prints Unknown.
     */
    override fun toString(): String {
        val typeString = when (type) {
            ERROR_TYPE_SSL -> "SSL"
            ERROR_TYPE_HTTP -> "HTTP"
            ERROR_TYPE_SCRIPT -> "Script"
            ERROR_TYPE_OTHER -> "Other"
            else -> "Unknown"
        }
        return "Type: $typeString, Message: $message"
    }

    public companion object {
        public const val ERROR_TYPE_SSL: Int = 1
        public const val ERROR_TYPE_HTTP: Int = 2
        public const val ERROR_TYPE_SCRIPT: Int = 3
        public const val ERROR_TYPE_OTHER: Int = 4
    }
}
