/*
 * Room entity recording a purchase token and state per sku. The unique index allows at most one
 * row per non-null sku, while SQLite still permits several rows with a null sku.
 */
package co.calderen.stocks.data.local.database.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "purchaseStatus",
    indices = [Index(value = ["sku"], unique = true)]
)
data class PurchaseStatus(@ColumnInfo(name = "sku") var sku: String? = null,
                          @ColumnInfo(name = "purchaseToken") var purchaseToken: String? = null,
                          @ColumnInfo(name = "purchaseState") var purchaseState: Int? = null) : BaseRoomModel()
