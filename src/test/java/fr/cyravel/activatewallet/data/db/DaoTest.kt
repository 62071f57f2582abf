/*
 * Exercises the hand-written Room DAOs against an in-memory AppDatabase that is built per test
 * instance and closed after each test. The tickets test seeds a centre and two formulas, then
 * takes one ticket set through insert, the ordered observation queries, status changes, moving
 * between formulas and purge marking. The second test covers centre upsert and delete and the
 * known-code register. Domain objects go through versEntite and versDomaine, so equality checks
 * also cover the mapping in both directions.
 */
package fr.cyravel.activatewallet.data.db

import android.app.Application
import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import fr.cyravel.activatewallet.domain.centreDeTest
import fr.cyravel.activatewallet.domain.formuleDeTest
import fr.cyravel.activatewallet.domain.model.StatutTicket
import fr.cyravel.activatewallet.domain.model.Ticket
import fr.cyravel.activatewallet.domain.ticketDeTest
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Requêtes des DAO écrits à la main, sur la vraie base Room (en mémoire). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DaoTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own empty database and the
     * two tests share no rows.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    private val tickets = db.ticketDao()
    /**
     * jour(n) adds n whole days of 86,400 seconds to one fixed UTC midnight, so jour(30) is 30
     * days after jour(0) and ordering by expiry follows n.
     */
    private fun jour(n: Int) = Instant.parse("2025-01-01T00:00:00Z").plusSeconds(86_400L * n)

    @After
    fun fermer() = db.close()

    @Test
    fun tickets() = runBlocking {
        // A centre and the formulas f1 and f2 are stored before the tickets that name them.
        db.centreDao().upsert(listOf(centreDeTest("c").versEntite()))
        db.formuleDao().upsert(listOf(formuleDeTest("f1", "c").versEntite(), formuleDeTest("f2", "c").versEntite()))
        // complet sets every field, including a null use date, a null purge date and a note, so
        // the round trip covers filled and null columns alike.
        val complet = Ticket("t1", "f1", "K1", "123", "QR", "Jean", 10000, "EUR", 2550, "offert", "Laser 1h",
            jour(30), StatutTicket.ACTIF, jour(0), null, null, "note")
        val lot = listOf(
            complet,
            ticketDeTest("t2", "f1", jour(10), StatutTicket.UTILISE, utilisation = jour(5)),
            ticketDeTest("t3", "f2", jour(20)),
            ticketDeTest("t4", "f2", jour(1), StatutTicket.PURGE),
        )
        tickets.inserer(lot.map { it.versEntite() })
        // Reading back and mapping to the domain gives the same four tickets in the same order, so
        // no field is lost by the entity mapping.
        assertEquals(lot, tickets.tous().map { it.versDomaine() })

        // Un code déjà présent fait échouer tout le lot.
        assertThrows(SQLiteConstraintException::class.java) {
            // t6 is t1 under a new id and so reuses code K1; the count of 4 below shows that t5,
            // though new, was not stored either.
            runBlocking { tickets.inserer(listOf(ticketDeTest("t5", expiration = jour(9)), complet.copy(id = "t6")).map { it.versEntite() }) }
        }
        assertEquals(4, tickets.tous().size)
        // codesParmi returns only those given codes that are already stored: K1 exists, X does
        // not, and an empty list gives an empty result rather than an error.
        assertEquals(listOf("K1"), tickets.codesParmi(listOf("K1", "X")))
        assertEquals(emptyList<String>(), tickets.codesParmi(emptyList()))

        // observerActifs keeps only ACTIF tickets ordered by expiry: t3 at jour(20) comes before
        // t1 at jour(30).
        assertEquals(listOf("t3", "t1"), tickets.observerActifs().first().map { it.id })
        // Actifs, puis utilisés, puis le reste, chacun par échéance.
        assertEquals(listOf("t3", "t1", "t2", "t4"), tickets.observerTous().first().map { it.id })

        // marquerUtilise returns the number of rows changed, 1 for t1 and 0 for an unknown id, and
        // stores the epoch-millisecond time read back as dateUtilisation.
        assertEquals(1, tickets.marquerUtilise("t1", jour(2).toEpochMilli()))
        assertEquals(0, tickets.marquerUtilise("absent", 0))
        tickets.observer("t1").first()!!.let { assertEquals(StatutTicket.UTILISE to jour(2), it.statut to it.dateUtilisation) }
        // reactiver returns one changed row and resets both status and use date: after it and
        // clearing the note, t1 equals its original entity with a null note.
        assertEquals(1, tickets.reactiver("t1"))
        tickets.definirNote("t1", null)
        assertEquals(complet.copy(note = null).versEntite(), tickets.observer("t1").first())
        // observer emits null for an id that has no row.
        assertNull(tickets.observer("absent").first())

        // deplacer moves every ticket of f2 onto f1, so all four tickets now reference f1.
        tickets.deplacer("f2", "f1")
        assertEquals(listOf("f1", "f1", "f1", "f1"), tickets.tous().map { it.formuleId })

        // supprimerPurgeables sets datePurge on the listed tickets that exist, t1 and t3, returns
        // 2 and ignores the unknown id; the rows stay in tous but observerTous no longer lists
        // them.
        assertEquals(2, tickets.supprimerPurgeables(listOf("t1", "t3", "absent"), jour(40).toEpochMilli()))
        assertEquals(listOf(jour(40), null, jour(40), null), tickets.tous().map { it.datePurge })
        assertEquals(listOf("t2", "t4"), tickets.observerTous().first().map { it.id })
    }

    @Test
    fun centresEtCodesConnus() = runBlocking {
        val centres = db.centreDao()
        // aix fills every optional column; nu leaves the eight middle columns null, so both
        // extremes go through upsert and read.
        val aix = CentreEntity("a", "Aix", "aix", "1 rue", "04", "m@x", "https://x", "infos",
            "{\"lundi\":\"fermé\"}", "{}", 0xFF5B8DEF, 2, false)
        val nu = CentreEntity("b", "B", "b", null, null, null, null, null, null, null, null, 0, true)
        centres.upsert(listOf(aix, nu))
        assertEquals(listOf(aix, nu), centres.tous())
        // Même id : remplacé ; id nouveau : ajouté.
        centres.upsert(listOf(aix.copy(nom = "Aix 2", couleur = null), nu.copy(id = "c")))
        // a was replaced in place with its new name and null colour, b kept untouched and c
        // appended; observerTous lists them in that order.
        assertEquals(listOf(aix.copy(nom = "Aix 2", couleur = null), nu, nu.copy(id = "c")), centres.observerTous().first())
        // Deleting an empty list changes nothing; in the second call b is removed and the unknown
        // id x is skipped.
        centres.supprimer(emptyList())
        centres.supprimer(listOf("b", "x"))
        assertEquals(listOf("a", "c"), centres.tous().map { it.id })

        val codes = db.codeConnuDao()
        codes.inserer(listOf(CodeConnuEntity("A", jour(1)), CodeConnuEntity("B", jour(1))))
        // Un code déjà connu garde sa première date.
        codes.inserer(listOf(CodeConnuEntity("A", jour(2)), CodeConnuEntity("C", jour(2))))
        // The order of tous is not asserted here, hence the sort.
        assertEquals(listOf("A", "B", "C"), codes.tous().sorted())
        assertEquals(listOf("A"), codes.parmi(listOf("A", "Z")))
        assertEquals(emptyList<String>(), codes.parmi(emptyList()))
        // The raw query reads the stored column directly: A still holds jour(1) in epoch
        // milliseconds, so the second insert left that row untouched.
        db.openHelper.readableDatabase.query("SELECT dateAjout FROM codes_connus WHERE codeBon = ?", arrayOf("A")).use {
            it.moveToFirst()
            assertEquals(jour(1).toEpochMilli(), it.getLong(0))
        }
    }
}
