/*
 * Holds descriptive profile text for one symbol; every field but the symbol is nullable, and the
 * type prints as a labelled block.
 */
package app.portfolio3

data class QuoteProfile(
    val symbol: String,
    val description: String?,
    val securityName: String?,
    val issueType: String?,
    val industry: String?,
    val website: String?,
    val ceo: String?,
    val sector: String?,
    val employees: Long?,
) {
    /**
     * Each null field prints as the word null.
     */
    override fun toString(): String = """
  |QuoteProfile [
  |  symbol: $symbol
  |  description: $description
  |  security_name: $securityName
  |  issue_type: $issueType
  |  industry: $industry
  |  website: $website
  |  ceo: $ceo
  |  sector: $sector
  |  employees: $employees
  |]
  """.trimMargin()
}
