/*
 * A compile-time constant, so Kotlin inlines it wherever it is read.
 */
package app.support

/**
 * What kind of build this is. The app is built here only as a release build (there is no debug
 * variant), so debug-only paths stay off.
 */
object BuildInfo {
    const val isDebugBuild: Boolean = false
}
