package app.portfolio2

/**
 * Features whose discovery hint is shown once; [prefsValue] is the key suffix under which
 * [markFeatureDiscovered] records it.
 */
enum class DiscoveredFeature(val prefsValue: String)
