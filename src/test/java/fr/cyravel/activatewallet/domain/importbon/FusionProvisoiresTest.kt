package fr.cyravel.activatewallet.domain.importbon

import fr.cyravel.activatewallet.domain.centreDeTest
import fr.cyravel.activatewallet.domain.formuleDeTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FusionProvisoiresTest {

    @Test
    fun provisoiresRapprochesParCleDeNom() {
        val centres = listOf(
            centreDeTest("O", "Aix"),
            centreDeTest("P", "AIX", cle = "aix", provisoire = true),
            centreDeTest("Q", "Lyon", provisoire = true),
        )
        val formules = listOf(
            formuleDeTest("fo60", "O", 60), formuleDeTest("fo60b", "O", 60), formuleDeTest("fo0", "O", 0),
            formuleDeTest("fp60", "P", 60, provisoire = true),
            formuleDeTest("fp45", "P", 45, provisoire = true),
            formuleDeTest("fp0", "P", 0, provisoire = true),
            formuleDeTest("fpO", "O", 60, provisoire = true),
            formuleDeTest("fq", "Q", 60, provisoire = true),
        )
        val plan = FusionProvisoires.planifier(centres, formules)
        // Même durée dans le centre officiel : les bons passent à la première formule officielle.
        assertEquals(mapOf("fp60" to "fo60", "fpO" to "fo60"), plan.ticketsADeplacer)
        // Sans formule de même durée (une durée nulle ne correspond jamais) : rattachées au centre officiel.
        assertEquals(mapOf("fp45" to "O", "fp0" to "O"), plan.formulesARattacher)
        // Lyon n'a pas d'officiel : rien ne bouge.
        assertEquals(setOf("P"), plan.centresASupprimer)
        assertEquals(setOf("fp60", "fpO"), plan.formulesASupprimer)

        assertTrue(FusionProvisoires.planifier(centres.take(1), formules.take(3)).estVide)
    }
}
