/*
 * Checks the freshness level that FraicheurVerification.calculer derives from the last check and
 * the current instant. The level is NORMALE up to two calendar months in Paris time, ORANGE up to
 * six months and ROUGE beyond. A time exactly on a bound still counts in the lower level.
 */
package fr.cyravel.activatewallet.domain.parametrage

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class FraicheurVerificationTest {

    private val paris = ZoneId.of("Europe/Paris")
    /**
     * Local Paris times are turned into instants through the zone, so the winter-to-summer offset
     * change is applied.
     */
    private fun aParis(texte: String): Instant = ZonedDateTime.of(LocalDateTime.parse(texte), paris).toInstant()

    @Test
    fun seuilsEnMoisDeParisBornesExclues() {
        // The reference is 31 December, so adding months clamps to the end of shorter months.
        val ref = aParis("2024-12-31T12:00")
        fun niveau(texte: String) = FraicheurVerification.calculer(ref, aParis(texte))

        // A missing last check gives ORANGE.
        assertEquals(Fraicheur.ORANGE, FraicheurVerification.calculer(null, ref))
        assertEquals(Fraicheur.NORMALE, niveau("2025-01-31T12:00"))
        // 31 décembre + 2 mois = 28 février, midi.
        assertEquals(Fraicheur.NORMALE, niveau("2025-02-28T12:00"))
        assertEquals(Fraicheur.ORANGE, niveau("2025-02-28T12:01"))
        // + 6 mois = 30 juin, midi (heure d'été).
        assertEquals(Fraicheur.ORANGE, niveau("2025-06-30T12:00"))
        assertEquals(Fraicheur.ROUGE, niveau("2025-06-30T12:01"))
    }
}
