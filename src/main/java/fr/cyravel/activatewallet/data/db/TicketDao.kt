/*
 * Room access to the tickets table: bulk insert, a duplicate-code check, Flow queries that emit
 * again whenever the table changes, and targeted updates. Purging is soft: datePurge is set and
 * the row stays. Both observer list queries hide purged rows, while tous() still returns them.
 * Since codeBon is unique, a caller can filter new tickets through codesParmi before inserer so
 * that duplicates do not abort the insert.
 */
package fr.cyravel.activatewallet.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface TicketDao {

    /**
     * With ABORT, an id or codeBon that is already stored makes the insert fail with a constraint
     * error instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun inserer(tickets: List<TicketEntity>)

    /** Codes de bon déjà présents parmi ceux donnés. */
    @Query("SELECT codeBon FROM tickets WHERE codeBon IN (:codes)")
    suspend fun codesParmi(codes: Collection<String>): List<String>

    @Query("SELECT * FROM tickets WHERE id = :id")
    fun observer(id: String): Flow<TicketEntity?>

    /**
     * Lists only ACTIF and EXPIRE tickets that are not purged, with the soonest expiry first;
     * UTILISE tickets are left out.
     */
    @Query(
        """
        SELECT * FROM tickets
        WHERE datePurge IS NULL AND statut IN ('ACTIF', 'EXPIRE')
        ORDER BY dateExpiration ASC
        """
    )
    fun observerActifs(): Flow<List<TicketEntity>>

    /**
     * Groups statuses as ACTIF, EXPIRE, UTILISE, then any other status, and sorts each group by
     * expiry date ascending.
     */
    @Query(
        """
        SELECT * FROM tickets
        WHERE datePurge IS NULL
        ORDER BY
            CASE statut WHEN 'ACTIF' THEN 0 WHEN 'EXPIRE' THEN 1
                        WHEN 'UTILISE' THEN 2 ELSE 3 END,
            dateExpiration ASC
        """
    )
    fun observerTous(): Flow<List<TicketEntity>>

    /** Tous les tickets, sans filtrage. */
    @Query("SELECT * FROM tickets")
    suspend fun tous(): List<TicketEntity>

    /**
     * Returns the number of rows changed, 0 for an unknown id; the current status is not checked,
     * so a second call overwrites dateUtilisation.
     */
    @Query("UPDATE tickets SET statut = 'UTILISE', dateUtilisation = :quand WHERE id = :id")
    suspend fun marquerUtilise(id: String, quand: Long): Int

    /**
     * Sets ACTIF whatever the expiry date and clears dateUtilisation.
     */
    @Query("UPDATE tickets SET statut = 'ACTIF', dateUtilisation = NULL WHERE id = :id")
    suspend fun reactiver(id: String): Int

    /**
     * A null note clears the existing note.
     */
    @Query("UPDATE tickets SET note = :note WHERE id = :id")
    suspend fun definirNote(id: String, note: String?)

    /** Rattache à la formule cible les tickets de la formule source. */
    @Query("UPDATE tickets SET formuleId = :cible WHERE formuleId = :source")
    suspend fun deplacer(source: String, cible: String)

    /** Marque comme purgés les tickets donnés. */
    @Query("UPDATE tickets SET datePurge = :maintenant WHERE id IN (:ids)")
    suspend fun supprimerPurgeables(ids: Collection<String>, maintenant: Long): Int
}
