/*
 * Checks ComparateurParametrage.resumer. It compares the current and incoming Parametrage and
 * returns a ResumeMiseAJour. The summary lists added, modified and removed centres and formulas by
 * display name, flags a holiday change and counts the provisional records in the database that
 * would be replaced.
 */
package fr.cyravel.activatewallet.domain.parametrage

import fr.cyravel.activatewallet.domain.centreDeTest
import fr.cyravel.activatewallet.domain.formuleDeTest
import fr.cyravel.activatewallet.domain.model.Parametrage
import fr.cyravel.activatewallet.domain.model.PeriodeVacances
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class ComparateurParametrageTest {

    @Test
    fun ajoutsModificationsRetraitsEtProvisoiresRemplaces() {
        // The same Aix value is reused, so in the new version only its phone number differs.
        val aix = centreDeTest("a", "Aix")
        // The arguments are version 1, then centres Aix and Brest, formulas a1, a2 and b1, and one
        // Christmas holiday period.
        val actuel = Parametrage(
            1, null,
            listOf(aix, centreDeTest("b", "Brest")),
            listOf(formuleDeTest("a1", "a"), formuleDeTest("a2", "a"), formuleDeTest("b1", "b")),
            listOf(PeriodeVacances("Noël", LocalDate.of(2025, 12, 20), LocalDate.of(2026, 1, 4))),
        )
        // In version 2 Aix changes its phone, Brest is dropped and Caen is added. Formula a1 is
        // identical, a2 goes from 60 to 90 minutes, b1 disappears and c1 is new. The holidays are
        // emptied.
        val nouveau = Parametrage(
            2, null,
            listOf(aix.copy(telephone = "04 00 00 00 00"), centreDeTest("c", "Caen")),
            listOf(formuleDeTest("a1", "a"), formuleDeTest("a2", "a", 90), formuleDeTest("c1", "c", 60)),
            emptyList(),
        )
        // En base : un centre provisoire « Caen » et sa formule, que la fusion remplacera.
        val resume = ComparateurParametrage.resumer(
            actuel, nouveau,
            listOf(centreDeTest("p", "CAEN", cle = "caen", provisoire = true)),
            listOf(formuleDeTest("fp", "p", 60, provisoire = true)),
        )
        // Formula labels join the formula name with its centre name in parentheses. The unchanged
        // a1 is listed nowhere. provisoiresRemplaces counts the provisional centre p and its
        // formula fp.
        assertEquals(
            ResumeMiseAJour(
                versionActuelle = 1, versionNouvelle = 2,
                centresAjoutes = listOf("Caen"),
                centresModifies = listOf("Aix"),
                centresRetires = listOf("Brest"),
                formulesAjoutees = listOf("Formule c1 (Caen)"),
                formulesModifiees = listOf("Formule a2 (Aix)"),
                // Le centre retiré garde son nom dans le libellé.
                formulesRetirees = listOf("Formule b1 (Brest)"),
                vacancesModifiees = true,
                provisoiresRemplaces = 2,
            ),
            resume,
        )
        // Comparing a Parametrage with itself, with no provisional records, gives a summary equal
        // to one built from just the two version numbers.
        assertEquals(ResumeMiseAJour(2, 2), ComparateurParametrage.resumer(nouveau, nouveau, emptyList(), emptyList()))
    }
}
