/*
 * Tests repository writes against an in-memory Room database: ImportRepositoryImpl saving a
 * validated batch and refusing one that holds an already known code, TicketRepositoryImpl purging
 * tickets, and fusionnerProvisoires merging provisional centres and formulas into stored ones. The
 * repositories and the DAOs share the same database, so each write is checked by reading through
 * the DAOs.
 */
package fr.cyravel.activatewallet.data.repository

import android.app.Application
import androidx.room.Room
import fr.cyravel.activatewallet.data.db.AppDatabase
import fr.cyravel.activatewallet.data.db.CodeConnuEntity
import fr.cyravel.activatewallet.data.db.versDomaine
import fr.cyravel.activatewallet.data.db.versEntite
import fr.cyravel.activatewallet.domain.centreDeTest
import fr.cyravel.activatewallet.domain.formuleDeTest
import fr.cyravel.activatewallet.domain.importbon.ImportAValider
import fr.cyravel.activatewallet.domain.importbon.ImportConflitException
import fr.cyravel.activatewallet.domain.ticketDeTest
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Écritures des dépôts : import avec ses conflits, purge, fusion des provisoires en base. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DepotsTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    private val exp = Instant.parse("2026-01-01T00:00:00Z")
    private val quand = Instant.parse("2025-06-01T00:00:00Z")

    @After
    fun fermer() = db.close()

    @Test
    fun importPuisPurge() = runBlocking {
        val depot = ImportRepositoryImpl(db)
        val lot = ImportAValider(
            listOf(centreDeTest("p", provisoire = true)),
            listOf(formuleDeTest("fp", "p", provisoire = true)),
            listOf(ticketDeTest("t1", "fp", exp, import = quand, code = "K1"), ticketDeTest("t2", "fp", exp, import = quand, code = "K2")),
        )
        // Saving the batch also records each ticket code in the known-code register.
        depot.enregistrer(lot)
        assertEquals(listOf("K1", "K2"), db.codeConnuDao().tous().sorted())

        // Un code déjà connu refuse tout le second lot.
        val second = lot.copy(tickets = listOf(ticketDeTest("t3", "fp", exp, code = "K3"), ticketDeTest("t4", "fp", exp, code = "K2")))
        // The exception carries exactly the conflicting codes: K3 is new and K2 was imported
        // before, so only K2 is reported, and the ticket count stays at 2.
        val conflit = assertThrows(ImportConflitException::class.java) { runBlocking { depot.enregistrer(second) } }
        assertEquals(setOf("K2"), conflit.codes)
        assertEquals(2, db.ticketDao().tous().size)

        // Purge : le ticket sort des listes, son code reste connu ; codesConnus réunit tickets et registre.
        val tickets = TicketRepositoryImpl(db, db.ticketDao())
        // purger returns how many tickets it purged: 0 for an empty list, 1 for t1.
        assertEquals(0, tickets.purger(emptyList(), quand))
        assertEquals(1, tickets.purger(listOf(lot.tickets[0]), quand))
        assertEquals(listOf("t2"), db.ticketDao().observerTous().first().map { it.id })
        db.codeConnuDao().inserer(listOf(CodeConnuEntity("K9", quand)))
        // K1 is known through its purged ticket, K2 through a live ticket and K9 through the
        // register alone, while K5 appears nowhere and is left out.
        assertEquals(setOf("K1", "K2", "K9"), depot.codesConnus(listOf("K1", "K2", "K9", "K5")))
    }

    @Test
    fun fusionDesProvisoiresEnBase() = runBlocking {
        // O is a regular centre named Aix; P is a provisional one named AIX with key aix.
        db.centreDao().upsert(listOf(centreDeTest("O", "Aix"), centreDeTest("P", "AIX", cle = "aix", provisoire = true)).map { it.versEntite() })
        // fo and fp60 both last 60 minutes, while no formula of O lasts 45.
        db.formuleDao().upsert(
            listOf(formuleDeTest("fo", "O", 60), formuleDeTest("fp60", "P", 60, provisoire = true),
                formuleDeTest("fp45", "P", 45, provisoire = true)).map { it.versEntite() },
        )
        db.ticketDao().inserer(listOf(ticketDeTest("t", "fp60", exp).versEntite()))

        // After the merge P is gone, fp60 is dropped since O already has a 60-minute formula, fp45
        // moves to O, and the ticket that used fp60 now points at fo.
        db.fusionnerProvisoires()
        assertEquals(listOf("O"), db.centreDao().tous().map { it.id })
        assertEquals(listOf("fo" to "O", "fp45" to "O"), db.formuleDao().toutes().map { it.id to it.centreId })
        assertEquals("fo", db.ticketDao().tous().single().versDomaine().formuleId)
    }
}
