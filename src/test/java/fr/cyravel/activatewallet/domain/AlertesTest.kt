/*
 * Tests Alertes, which selects active tickets expiring within a window of a given number of
 * months, gives each a red or orange level by time left, and folds them into one alert with a
 * count, an end day, centre ids and an overall level. The window end is counted in calendar months
 * in Paris time, which the second test checks across a short month and a UTC midnight that is
 * already the next day in Paris.
 */
package fr.cyravel.activatewallet.domain

import fr.cyravel.activatewallet.domain.model.StatutTicket
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AlertesTest {

    private val maintenant = Instant.parse("2025-01-15T10:00:00Z")
    private fun dans(jours: Long) = maintenant.plus(Duration.ofDays(jours))

    // Fin de fenêtre à 3 mois, en heure de Paris (CET puis CEST) : 2025-04-15T11:00 Paris = 09:00Z.
    private val fin = Instant.parse("2025-04-15T09:00:00Z")
    /**
     * Expiries are counted in days from maintenant, except C exactly at the window end and C2 one
     * second later; U is used and E has already expired.
     */
    private val tickets = listOf(
        ticketDeTest("A", "fA", dans(10)),
        ticketDeTest("B", "fA", dans(60)),
        ticketDeTest("F", "fX", dans(30)),
        ticketDeTest("C", "fC", fin),
        ticketDeTest("C2", "fC", fin.plusSeconds(1)),
        ticketDeTest("U", "fA", dans(5), StatutTicket.UTILISE),
        ticketDeTest("E", "fA", dans(-1)),
    )
    /**
     * centreDe maps formula ids to centre ids and returns null for fX, the formula with no centre.
     */
    private val centreDe = { f: String -> mapOf("fA" to "c1", "fC" to "c2")[f] }

    @Test
    fun fenetreNiveauxEtAlerteAgregee() {
        // With a 3-month window, A, F, B and C fall inside, sorted by expiry, so C expiring
        // exactly at the end is kept while C2, U and E are left out.
        assertEquals(listOf("A", "F", "B", "C"), Alertes.ticketsAExpirer(tickets, 3, maintenant).map { it.id })
        // Rouge strictement avant 30 jours.
        assertEquals(NiveauAlerte.ROUGE, Alertes.niveau(tickets[0], maintenant))
        assertEquals(NiveauAlerte.ORANGE, Alertes.niveau(tickets[2], maintenant))

        val alerte = Alertes.alerte(tickets, 3, maintenant, centreDe)!!
        // nombre counts the four tickets of the window and avantLe is the window end as a Paris
        // date.
        assertEquals(4, alerte.nombre)
        assertEquals(LocalDate.of(2025, 4, 15), alerte.avantLe)
        // Formule sans centre : comptée, sans centre ajouté.
        assertEquals(listOf("c1", "c2"), alerte.centreIds)
        assertEquals(NiveauAlerte.ROUGE, alerte.niveau)

        // B alone, 60 days away, gives an orange alert; C2, U and E give no alert at all, so
        // alerte returns null.
        assertEquals(NiveauAlerte.ORANGE, Alertes.alerte(tickets.subList(1, 2), 3, maintenant, centreDe)!!.niveau)
        assertNull(Alertes.alerte(tickets.subList(4, 7), 3, maintenant, centreDe))
    }

    @Test
    fun finDeFenetreEnMoisCalendairesDeParis() {
        // 31 janvier + 1 mois : ramené au 28 février.
        val fin31 = Alertes.alerte(
            listOf(ticketDeTest("A", "fA", Instant.parse("2025-02-10T00:00:00Z"))), 1,
            Instant.parse("2025-01-31T12:00:00Z"), centreDe,
        )!!
        assertEquals(LocalDate.of(2025, 2, 28), fin31.avantLe)
        // 31 mars 23:30Z est déjà le 1er avril à Paris : la fenêtre finit le 1er mai.
        val apresMinuit = Alertes.alerte(
            listOf(ticketDeTest("A", "fA", Instant.parse("2025-04-10T00:00:00Z"))), 1,
            Instant.parse("2025-03-31T23:30:00Z"), centreDe,
        )!!
        assertEquals(LocalDate.of(2025, 5, 1), apresMinuit.avantLe)
    }
}
