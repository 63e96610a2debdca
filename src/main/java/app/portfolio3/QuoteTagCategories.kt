/*
 * Pairs a Long id with an optional name, printed as a bracketed block.
 */
package app.portfolio3

data class QuoteTagCategories(
    val id : Long,
    val name : String?
) {
    override fun toString() = """
      |QuoteTagCategories [
      |  id: $id
      |  name: $name
      |]
    """.trimMargin()
}
