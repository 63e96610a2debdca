/*
 * Room entity for a news section per country and optional language, with a display order and an
 * enabled flag that defaults to off.
 */
package co.calderen.stocks.data.local.database.models

import androidx.room.Entity

@Entity(tableName = "marketNewsSection")
class MarketNewsSection(
    val title: String,
    val countryCode: String,
    val lang: String?,
    var order: Int,
    var enabled: Boolean = false
) :
    BaseRoomModel()
