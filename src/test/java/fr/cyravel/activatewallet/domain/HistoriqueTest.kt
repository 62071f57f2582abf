/*
 * Checks that Historique turns tickets into history lines and then filters them by a set of
 * formula ids, a single formula and a period. Every date is an offset in days from a fixed
 * instant, so results do not depend on the real clock.
 */
package fr.cyravel.activatewallet.domain

import fr.cyravel.activatewallet.domain.model.StatutTicket
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test

class HistoriqueTest {

    /**
     * A fixed instant lets ilYa give exact day offsets, which makes the 31-day and 40-day period
     * bounds testable.
     */
    private val maintenant = Instant.parse("2025-06-01T00:00:00Z")
    private fun ilYa(jours: Long) = maintenant.minus(Duration.ofDays(jours))
    private val futur = Instant.parse("2026-01-01T00:00:00Z")

    /**
     * There are five tickets: two used, one active and expired 31 days ago, one still valid and
     * one purged. The valid ticket and the purged ticket must never reach the history.
     */
    private val tickets = listOf(
        ticketDeTest("u", "f1", futur, StatutTicket.UTILISE, utilisation = ilYa(2)),
        // Sans date d'utilisation : repli sur la date d'import.
        ticketDeTest("u2", "f2", futur, StatutTicket.UTILISE, import = ilYa(40)),
        ticketDeTest("perdu", "f2", ilYa(31)),
        ticketDeTest("valide", "f1", futur),
        ticketDeTest("purge", "f1", ilYa(3), StatutTicket.PURGE),
    )

    @Test
    fun lignesUtiliseesEtPerdues() {
        val lignes = Historique.lignes(tickets, maintenant)
        // Lines come most recent first: u (used 2 days ago), perdu (expired 31 days ago) and u2
        // (imported 40 days ago). The expired active ticket takes its expiration as its date and
        // has utilise false.
        assertEquals(listOf("u", "perdu", "u2"), lignes.map { it.ticket.id })
        assertEquals(listOf(ilYa(2), ilYa(31), ilYa(40)), lignes.map { it.date })
        assertEquals(listOf(true, false, true), lignes.map { it.utilise })
    }

    @Test
    fun filtresCentreFormuleEtPeriode() {
        val lignes = Historique.lignes(tickets, maintenant)
        fun ids(centre: Set<String>?, formule: String?, periode: PeriodeHistorique) =
            Historique.filtrer(lignes, centre, formule, periode, maintenant).map { it.ticket.id }

        // Null filters with TOUT keep every line.
        assertEquals(listOf("u", "perdu", "u2"), ids(null, null, PeriodeHistorique.TOUT))
        // The set acts as a filter on formula ids, so only the f2 lines remain. "f3" matches no
        // ticket and does no harm.
        assertEquals(listOf("perdu", "u2"), ids(setOf("f2", "f3"), null, PeriodeHistorique.TOUT))
        // The single formula narrows further within the set. Only f1 is kept, even though f2 is
        // allowed by the set.
        assertEquals(listOf("u"), ids(setOf("f1", "f2"), "f1", PeriodeHistorique.TOUT))
        // 31 jours pile : encore dans le mois ; 40 jours : dehors.
        assertEquals(listOf("u", "perdu"), ids(null, null, PeriodeHistorique.MOIS))
    }
}
