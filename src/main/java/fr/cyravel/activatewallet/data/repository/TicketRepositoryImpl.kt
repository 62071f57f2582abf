/*
 * Exposes tickets stored through Room as domain objects and forwards ticket changes to TicketDao.
 * Observation methods map each list or row the DAO flow emits through versDomaine, so callers
 * never see entities. Instants are passed to the DAO as epoch milliseconds. Purging records every
 * ticket's code in the known-codes table and deletes the tickets inside one transaction, so
 * neither step persists without the other.
 */
package fr.cyravel.activatewallet.data.repository

import androidx.room.withTransaction
import fr.cyravel.activatewallet.data.db.AppDatabase
import fr.cyravel.activatewallet.data.db.CodeConnuEntity
import fr.cyravel.activatewallet.data.db.TicketDao
import fr.cyravel.activatewallet.data.db.versDomaine
import fr.cyravel.activatewallet.domain.model.Ticket
import fr.cyravel.activatewallet.domain.repository.TicketRepository
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Implémentation Room du repository.
 * [purger] tient le journal des codes connus et la suppression dans une même transaction.
 */
@Singleton
class TicketRepositoryImpl @Inject constructor(
    private val db: AppDatabase,
    private val ticketDao: TicketDao,
) : TicketRepository {

    override fun observerActifs(): Flow<List<Ticket>> =
        ticketDao.observerActifs().map { liste -> liste.map { it.versDomaine() } }

    override fun observerTous(): Flow<List<Ticket>> =
        ticketDao.observerTous().map { liste -> liste.map { it.versDomaine() } }

    override fun observer(id: String): Flow<Ticket?> =
        ticketDao.observer(id).map { it?.versDomaine() }

    override suspend fun marquerUtilise(id: String, quand: Instant) {
        ticketDao.marquerUtilise(id, quand.toEpochMilli())
    }

    override suspend fun annulerUtilisation(id: String) {
        ticketDao.reactiver(id)
    }

    /**
     * The note is trimmed and a blank result is stored as null, so "  " clears the note while " ok
     * " is saved as "ok".
     */
    override suspend fun definirNote(id: String, note: String) =
        ticketDao.definirNote(id, note.trim().takeIf { it.isNotEmpty() })

    override suspend fun tous(): List<Ticket> = ticketDao.tous().map { it.versDomaine() }

    override suspend fun purger(
        tickets: List<Ticket>,
        maintenant: Instant,
    ): Int {
        // An empty list returns 0 without opening a transaction.
        if (tickets.isEmpty()) return 0
        return db.withTransaction {
            val daoCodes = db.codeConnuDao()
            // D'abord enregistrer les codes connus, ensuite seulement supprimer les tickets.
            daoCodes.inserer(tickets.map { CodeConnuEntity(it.codeBon, maintenant) })
            // The Int returned by supprimerPurgeables becomes the transaction's result and thus
            // purger's return value.
            ticketDao.supprimerPurgeables(tickets.map { it.id }, maintenant.toEpochMilli())
        }
    }
}
