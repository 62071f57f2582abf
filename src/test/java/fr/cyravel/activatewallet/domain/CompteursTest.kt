/*
 * Tests Compteurs, which lists the available tickets of a formula, picks the next one to use, and
 * sums availability per formula, per centre and overall. In these cases a used ticket, a ticket
 * expiring at the given instant and a ticket of an unknown formula are not counted, and each
 * Compteur pairs a ticket count with the summed minutes of their formulas.
 */
package fr.cyravel.activatewallet.domain

import fr.cyravel.activatewallet.domain.model.Compteur
import fr.cyravel.activatewallet.domain.model.StatutTicket
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CompteursTest {

    private val maintenant = Instant.parse("2025-06-01T00:00:00Z")
    private val t1 = Instant.parse("2025-07-01T00:00:00Z")
    private val t2 = Instant.parse("2025-08-01T00:00:00Z")
    private val formules = listOf(
        formuleDeTest("f60", "c1", 60), formuleDeTest("f90", "c1", 90), formuleDeTest("f30", "c2", 30),
    )
    private val tickets = listOf(
        ticketDeTest("a", "f60", t2),
        // Même échéance : départage par date d'import, puis par code.
        ticketDeTest("b", "f60", t1, import = Instant.parse("2025-05-02T00:00:00Z"), code = "A"),
        ticketDeTest("c", "f60", t1, import = Instant.parse("2025-05-01T00:00:00Z"), code = "Z"),
        ticketDeTest("d", "f60", t1, import = Instant.parse("2025-05-02T00:00:00Z"), code = "B"),
        ticketDeTest("e", "f90", t1),
        ticketDeTest("u", "f90", t1, StatutTicket.UTILISE),
        // Expiré à l'instant même : plus disponible.
        ticketDeTest("x", "f30", maintenant),
        ticketDeTest("inconnu", "fX", t1),
    )

    @Test
    fun disponiblesEtProchainBon() {
        // c, b and d share the same expiry and sort by import date then code: c was imported
        // first, then b before d since A precedes B; a expires later.
        assertEquals(listOf("c", "b", "d", "a"), Compteurs.disponibles(tickets, "f60", maintenant).map { it.id })
        assertEquals("c", Compteurs.prochainBon(tickets, "f60", maintenant)!!.id)
        // The only f30 ticket expires at maintenant itself, so f30 has no next ticket.
        assertNull(Compteurs.prochainBon(tickets, "f30", maintenant))
    }

    @Test
    fun cumulsParFormuleCentreEtTotal() {
        // f60 counts four tickets of 60 minutes, 240 in all, f90 counts only e since u is used,
        // and f30 is absent because its ticket expired.
        assertEquals(
            mapOf("f60" to Compteur(4, 240), "f90" to Compteur(1, 90)),
            Compteurs.parFormule(tickets, formules, maintenant),
        )
        // c1 sums f60 and f90, 5 tickets and 330 minutes, while c2 still appears, with
        // Compteur.ZERO.
        assertEquals(
            mapOf("c1" to Compteur(5, 330), "c2" to Compteur.ZERO),
            Compteurs.parCentre(tickets, formules, maintenant),
        )
        // Le ticket d'une formule inconnue n'est pas compté.
        assertEquals(Compteur(5, 330), Compteurs.total(tickets, formules, maintenant))
    }
}
