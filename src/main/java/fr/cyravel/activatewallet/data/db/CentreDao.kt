/*
 * Room queries for the centres table: bulk upsert, one-shot or observed full reads, and deletion
 * by a set of ids.
 */
package fr.cyravel.activatewallet.data.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface CentreDao {
    @Upsert
    suspend fun upsert(centres: List<CentreEntity>)

    @Query("SELECT * FROM centres")
    suspend fun tous(): List<CentreEntity>

    @Query("SELECT * FROM centres")
    fun observerTous(): Flow<List<CentreEntity>>

    /**
     * An empty ids collection matches no row.
     */
    @Query("DELETE FROM centres WHERE id IN (:ids)")
    suspend fun supprimer(ids: Collection<String>)
}
