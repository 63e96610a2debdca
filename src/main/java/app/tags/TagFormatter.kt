/*
 * Returns a category's name, or "" when it is empty or the default "Category Tag {id+1}".
 */
package app.tags

import app.portfolio3.QuoteTagCategories

fun formatTag(category: QuoteTagCategories): String {
    val name = category.name

    // Ignore the default naming
    val numericName = "Category Tag ${category.id.plus(1)}"

    return if (name.isNullOrEmpty() || name == numericName) {
        ""
    } else {
        name
    }
}
