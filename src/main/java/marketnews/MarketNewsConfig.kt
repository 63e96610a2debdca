/*
 * Title, region and language handed to the news store factory on creation.
 */
package marketnews

data class MarketNewsConfig(
    val title: String,
    val region: String,
    val lang: String,
)
