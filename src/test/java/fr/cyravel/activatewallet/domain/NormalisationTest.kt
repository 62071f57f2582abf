package fr.cyravel.activatewallet.domain

import org.junit.Assert.assertEquals
import org.junit.Test

class NormalisationTest {

    @Test
    fun texteExtraitGardeCasseEtAccents() {
        // Ligature, CRLF, CR, séparateur de ligne, césure invisible, zéro-largeur, espace insécable.
        assertEquals(
            "Défi\nA\nB\nC\nÉtéX Y",
            Normalisation.texteExtrait("Dé\uFB01\r\nA\rB\u2028C\nÉ\u00ADté\u200BX\u00A0Y"),
        )
        // Accent aigu isolé lu à la place d'une apostrophe.
        assertEquals("L'été", Normalisation.texteExtrait("L´été"))
    }

    @Test
    fun cleSansCasseAccentsNiEspacesMultiples() {
        assertEquals("l'ete a aix", Normalisation.cle("  L’Été \u00A0 à\nAIX "))
        assertEquals("l'ete", Normalisation.cle("L´ÉTÉ"))
        assertEquals(Normalisation.cle("Activate Games – Aix"), Normalisation.cle("activate  games – aix"))
    }
}
