/*
 * Room access to the registry of already-seen codes, keyed by codeBon.
 */
package fr.cyravel.activatewallet.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CodeConnuDao {
    /**
     * IGNORE keeps the existing row and its original dateAjout when a code is inserted again.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun inserer(codes: List<CodeConnuEntity>)

    @Query("SELECT codeBon FROM codes_connus WHERE codeBon IN (:codes)")
    suspend fun parmi(codes: Collection<String>): List<String>

    @Query("SELECT codeBon FROM codes_connus")
    suspend fun tous(): List<String>
}
