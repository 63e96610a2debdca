/*
 * Subclasses inherit the id column; Room replaces the 0 with a generated id on insert.
 */
package co.calderen.stocks.data.local.database.models

import androidx.room.PrimaryKey

/**
 * Base of the Room entities keyed by an auto-generated id; 0 means not yet inserted.
 */
abstract class BaseRoomModel {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
