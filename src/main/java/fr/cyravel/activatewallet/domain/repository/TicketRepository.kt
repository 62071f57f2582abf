/*
 * Declares ticket access: observer methods return live Flows, tous reads a one-time snapshot, and
 * suspend methods change usage state and notes or purge tickets.
 */
package fr.cyravel.activatewallet.domain.repository

import fr.cyravel.activatewallet.domain.model.Ticket

import java.time.Instant

import kotlinx.coroutines.flow.Flow

/** Accès aux tickets. */
interface TicketRepository {
    fun observerTous(): Flow<List<Ticket>>
    fun observerActifs(): Flow<List<Ticket>>
    /**
     * The ticket is nullable, so collectors must handle null.
     */
    fun observer(id: String): Flow<Ticket?>
    suspend fun tous(): List<Ticket>

    suspend fun marquerUtilise(id: String, quand: Instant)
    suspend fun annulerUtilisation(id: String)
    suspend fun definirNote(id: String, note: String)

    /** Purge les tickets donnés ; renvoie le nombre supprimé. */
    suspend fun purger(tickets: List<Ticket>, maintenant: Instant): Int
}
