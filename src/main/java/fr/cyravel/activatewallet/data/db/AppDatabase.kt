/*
 * Room database over four entity tables, with Instant columns handled by Convertisseurs; Room
 * generates each abstract DAO accessor, one per table.
 */
package fr.cyravel.activatewallet.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/** Base Room principale. */
@Database(
    entities = [
        FormuleEntity::class,
        CentreEntity::class,
        TicketEntity::class,
        CodeConnuEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Lets Room store Instant fields, such as dateAjout of known codes, as epoch milliseconds and read
 * them back.
 */
@TypeConverters(Convertisseurs::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun formuleDao(): FormuleDao
    abstract fun centreDao(): CentreDao
    abstract fun ticketDao(): TicketDao
    abstract fun codeConnuDao(): CodeConnuDao

    companion object {
        const val NOM = "activate_wallet.db"
    }
}
