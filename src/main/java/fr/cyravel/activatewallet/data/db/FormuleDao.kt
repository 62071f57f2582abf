/*
 * Room access to the formules table: bulk upsert, full and per-centre reads, deletion by ids, and
 * moving a formula to another centre.
 */
package fr.cyravel.activatewallet.data.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface FormuleDao {
    @Upsert
    suspend fun upsert(formules: List<FormuleEntity>)

    @Query("SELECT * FROM formules")
    suspend fun toutes(): List<FormuleEntity>

    @Query("SELECT * FROM formules")
    fun observerToutes(): Flow<List<FormuleEntity>>

    /**
     * Emits again whenever the table changes, sorted by ordre with nom as tiebreak.
     */
    @Query("SELECT * FROM formules WHERE centreId = :centreId ORDER BY ordre, nom")
    fun observerParCentre(centreId: String): Flow<List<FormuleEntity>>

    @Query("DELETE FROM formules WHERE id IN (:ids)")
    suspend fun supprimer(ids: Collection<String>)

    /**
     * An unknown formuleId updates no row and raises no error.
     */
    @Query("UPDATE formules SET centreId = :centreId WHERE id = :formuleId")
    suspend fun changerCentre(formuleId: String, centreId: String)
}
