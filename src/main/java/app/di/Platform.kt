/*
 * Supported platforms, each paired with a lowercase name in paramName.
 */
package app.di

enum class Platform(val paramName: String) {
    ANDROID("android"),
    IOS("ios"),
    ;

    companion object
}
