/*
 * Room database holding purchase status rows in the file "subscriptions" at version 1.
 * fallbackToDestructiveMigration means a version bump without migrations drops and recreates the
 * table, losing stored purchases. TRUNCATE journal mode replaces write-ahead logging.
 */
package co.calderen.stocks.data.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomDatabase.JournalMode
import co.calderen.stocks.data.local.database.models.PurchaseStatus

@Database(
    entities = [PurchaseStatus::class],
    exportSchema = true,
    version = 1
)
abstract class BillingAppDatabase : RoomDatabase() {
    companion object {
        fun getInstance(context: Context): BillingAppDatabase {
            return Room.databaseBuilder(
                context, BillingAppDatabase::class.java,
                "subscriptions"
            ).fallbackToDestructiveMigration()
                .setJournalMode(JournalMode.TRUNCATE).build()
        }
    }
}
