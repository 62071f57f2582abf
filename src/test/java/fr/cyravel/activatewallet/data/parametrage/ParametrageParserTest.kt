/*
 * Tests ParametrageParser.lire on JSON text built by small helpers that wrap centres, formulas and
 * holiday periods in a document with version and dateVersion fields. One test parses a valid file
 * and checks trimming, blank-to-null, address joining, colour parsing, weekly hours and the choice
 * between holiday and regular grids for a given day. Another feeds a table of broken files and
 * requires a ParametrageInvalideException whose message contains a given reason. The last
 * round-trips weekly hours through the HorairesCodec text form.
 */
package fr.cyravel.activatewallet.data.parametrage

import fr.cyravel.activatewallet.domain.model.HoraireJour
import fr.cyravel.activatewallet.domain.model.HorairesSemaine
import java.time.DayOfWeek.MONDAY
import java.time.DayOfWeek.SATURDAY
import java.time.DayOfWeek.TUESDAY
import java.time.DayOfWeek.WEDNESDAY
import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ParametrageParserTest {

    /**
     * json defaults to version 3 and no holidays; centres is inserted raw between brackets, so
     * callers join several centre() strings with commas themselves.
     */
    private fun json(centres: String, vacances: String = "[]", version: Int = 3) =
        """{"version": $version, "dateVersion": "2025-09-01", "commentaire": "x", "vacances": $vacances, "centres": [$centres]}"""
    /**
     * extra is spliced right after the name, so it must start with a comma.
     */
    private fun centre(id: String, nom: String = id, formules: String = "", extra: String = "") =
        """{"id": "$id", "nom": "$nom"$extra, "formules": [$formules]}"""
    private fun formule(id: String, duree: Int = 60) = """{"id": "$id", "nom": "F $id", "dureeMinutes": $duree}"""

    @Test
    fun parametrageValide() {
        // The second formula of aix is written by hand to set a blank motifCategorie and an ordre;
        // the extra fields add a blank address line, a blank phone and an unknown key inconnu,
        // which the parser accepts.
        val p = ParametrageParser.lire(json(
            centre("aix", " Aix ", formule("f1") + """, {"id": "f2", "nom": " Laser ", "dureeMinutes": 90, "motifCategorie": " ", "ordre": 2}""",
                """, "adresse": ["1 rue", " ", "13100 Aix"], "couleur": "#5b8def", "telephone": " ", "inconnu": 1,
                "horairesHorsVacances": {"Lundi": "Fermé", "mardi": "10:00 - 12:00"}, "horairesVacances": {"samedi": "09:00-18:00"}""") +
                ", " + centre("lyon", "Lyon"),
            """[{"nom": "Été", "debut": "2026-07-04", "fin": "2026-08-31"}, {"nom": "Noël", "debut": "2025-12-20", "fin": "2026-01-04"}]""",
        ))
        assertEquals(3 to LocalDate.of(2025, 9, 1), p.version to p.dateVersion)
        val aix = p.centres[0]
        // The name is trimmed and cleNom is its lowercase form, blank address lines are dropped
        // and the rest joined with a newline, the blank phone becomes null, and #5b8def gains a
        // full FF alpha byte as 0xFF5B8DEF.
        assertEquals(listOf("Aix", "aix", "1 rue\n13100 Aix", null, 0xFF5B8DEF, false),
            listOf(aix.nom, aix.cleNom, aix.adresse, aix.telephone, aix.couleur, aix.provisoire))
        // Day keys and values are read regardless of case, so Lundi is Monday and Fermé is closed;
        // spaces around the dash are allowed, and a day absent from the map is NonRenseigne.
        assertEquals(HoraireJour.Ferme, aix.horairesHorsVacances.pour(MONDAY))
        assertEquals(HoraireJour.Ouvert(LocalTime.of(10, 0), LocalTime.of(12, 0)), aix.horairesHorsVacances.pour(TUESDAY))
        assertEquals(HoraireJour.NonRenseigne, aix.horairesHorsVacances.pour(WEDNESDAY))
        val f2 = p.formules[1]
        // f2 takes the id of its centre, its blank motifCategorie becomes null and ordre is kept
        // as given.
        assertEquals(listOf("f2", "aix", "Laser", 90, null, 2), listOf(f2.id, f2.centreId, f2.nom, f2.dureeMinutes, f2.motifCategorie, f2.ordre))
        // Holiday periods come out sorted by start date, so Noël, which starts first, precedes Été
        // despite the file order.
        assertEquals(listOf("Noël", "Été"), p.vacances.map { it.nom })

        // Grille vacances dans une période (bornes incluses), hors vacances sinon.
        assertEquals(HoraireJour.Ouvert(LocalTime.of(9, 0), LocalTime.of(18, 0)), aix.horaireDuJour(LocalDate.of(2026, 1, 3), p.vacances))
        // A Saturday after the Noël period falls back to the regular grid, where Saturday is not
        // set.
        assertEquals(HoraireJour.NonRenseigne, aix.horaireDuJour(LocalDate.of(2026, 1, 10), p.vacances))
        // The first day of the period also counts as holiday, so it takes the holiday grid's
        // Saturday entry.
        assertEquals(aix.horairesVacances.pour(SATURDAY), aix.horaireDuJour(LocalDate.of(2025, 12, 20), p.vacances))
    }

    @Test
    fun fichiersRefusesAvecLeurMotif() {
        // Each entry maps a broken file to a fragment its message must contain: unreadable text,
        // version 0, no centre, a repeated id, names equal once case and accents are ignored, a
        // blank name, a zero duration, a three-digit colour, a period ending before it starts,
        // month 13, an unknown day key, a time written with h, and a range with three times.
        val cas = mapOf(
            "pas du json" to "illisible",
            json(centre("a"), version = 0) to "version",
            json("") to "Aucun centre",
            json(centre("a") + "," + centre("a", "B")) to "Id de centre en double : a",
            json(centre("a", "Élan") + "," + centre("b", "ELAN")) to "Nom de centre en double",
            json(centre("a", formules = formule("f")) + "," + centre("b", formules = formule("f"))) to "Id de formule en double : f",
            json(centre("a", " ")) to "sans nom",
            json(centre("a", formules = formule("f", 0))) to "Durée invalide",
            json(centre("a", extra = """, "couleur": "#abc"""")) to "Couleur invalide",
            json(centre("a"), """[{"nom": "X", "debut": "2025-02-10", "fin": "2025-02-01"}]""") to "fin avant début",
            json(centre("a"), """[{"nom": "X", "debut": "2025-13-01", "fin": "2025-02-01"}]""") to "Date invalide",
            json(centre("a", extra = """, "horairesVacances": {"lundy": "fermé"}""")) to "Jour inconnu",
            json(centre("a", extra = """, "horairesVacances": {"lundi": "10h-12h"}""")) to "Heure invalide",
            json(centre("a", extra = """, "horairesVacances": {"lundi": "10:00-12:00-14:00"}""")) to "Plage horaire invalide",
        )
        // assertThrows returns the exception so its message can be checked; on failure the
        // assertion text shows the actual and expected reasons side by side.
        cas.forEach { (texte, motif) ->
            val e = assertThrows(ParametrageInvalideException::class.java) { ParametrageParser.lire(texte) }
            assertTrue("« ${e.message} » devrait dire « $motif »", e.message!!.contains(motif))
        }
    }

    @Test
    fun horairesAllerRetourEnTexte() {
        val semaine = HorairesSemaine(mapOf(
            MONDAY to HoraireJour.Ferme,
            TUESDAY to HoraireJour.Ouvert(LocalTime.of(10, 0), LocalTime.of(12, 30)),
            WEDNESDAY to HoraireJour.NonRenseigne,
        ))
        val texte = HorairesCodec.versTexte(semaine)
        // Les jours non renseignés sont omis.
        assertEquals("""{"lundi":"fermé","mardi":"10:00-12:30"}""", texte)
        // Decoding gives back the map minus WEDNESDAY, so after a round trip an omitted day and a
        // NonRenseigne day are the same state.
        assertEquals(HorairesSemaine(semaine.parJour - WEDNESDAY), HorairesCodec.depuisTexte(texte))
        // Blank or null text decodes to the empty week and an empty day string to NonRenseigne,
        // while malformed JSON throws IllegalArgumentException.
        assertEquals(HorairesSemaine.VIDE, HorairesCodec.depuisTexte(" "))
        assertEquals(HorairesSemaine.VIDE, HorairesCodec.depuisTexte(null))
        assertEquals(HoraireJour.NonRenseigne, HorairesCodec.lireJour(""))
        assertThrows(IllegalArgumentException::class.java) { HorairesCodec.depuisTexte("[") }
    }
}
