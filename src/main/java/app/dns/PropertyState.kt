/*
 * fromValue compares the trimmed input with the constant names, ignoring case: " ipv4_only " gives
 * IPV4_ONLY, while "IPv4" matches no name and gives SYSTEM.
 */
package app.dns

/**
 * Which address families a lookup returns, and in which order (remote-config key IPV_MODE).
 */
enum class PropertyState {
    SYSTEM,
    IPV4_FIRST,
    IPV6_FIRST,
    IPV4_ONLY,
    IPV6_ONLY;

    companion object {
        /** The mode named by [value] in any case; an unknown or blank value keeps the system's order. */
        fun fromValue(value: String): PropertyState =
            entries.firstOrNull { it.name.equals(value.trim(), ignoreCase = true) } ?: SYSTEM
    }
}
