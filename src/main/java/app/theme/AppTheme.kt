/*
 * Implementations answer activeName and upload a symbol's tag list for a user.
 */
package app.theme

/** The signed-in user's cloud store as the tag screens use it (AppDependencies.appTheme): the user id and the tag upload. */
interface AppTheme {
    fun activeName(): String?

    fun updateCategoryTags(user: String, symbol: String, tags: List<String>)
}
