/*
 * Feeds BonParser raw voucher text and checks each extracted field: centre, address, holder,
 * expiry, amounts, code, ticket number, category and the duration derived from it. It also checks
 * the anomaly set and estExploitable. The cases cover one field per line, labels and values split
 * across lines, dates written in words, and missing or invalid fields.
 */
package fr.cyravel.activatewallet.domain.parser

import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class BonParserTest {

    @Test
    fun bonCompletSurUneLigneParChamp() {
        val bon = BonParser.analyser(
            """
            Activate Games - Aix-en-Provence
            Adresse : 10 rue des Lilas

            13100 Aix
            Nom : Jean Dupont
            Date de fin de validité : 31/12/2025
            Valeur : EUR100
            Code du bon d'achat : ab12-cd34 suite
            Prix : 25,5 € (offert)
            Billet : N° 123456
            Catégorie : Session 1h30
            Informations
            Nom : Autre
            """.trimIndent(),
        )
        assertEquals("Aix-en-Provence", bon.nomCentre)
        // The address runs from after its label across the blank line to the postcode line. The
        // lines are joined with a newline, the blank line is dropped and the address stops before
        // "Nom".
        assertEquals("10 rue des Lilas\n13100 Aix", bon.adresse)
        // Libellé répété après une fin de bloc : la première valeur reste.
        assertEquals("Jean Dupont", bon.titulaire)
        // A date with no time gets 23:59.
        assertEquals(LocalDateTime.of(2025, 12, 31, 23, 59), bon.dateExpiration)
        // Amounts are held in hundredths: "EUR100" becomes 10000 with currency EUR, and "25,5 €"
        // becomes 2550.
        assertEquals(Montant(10000, "EUR"), bon.valeur)
        // Only the first token after the label is kept, and it is uppercased, so "suite" is
        // dropped.
        assertEquals("AB12-CD34", bon.codeBon)
        assertEquals(Montant(2550, "EUR"), bon.prixPaye)
        // The text in parentheses after the price becomes the price label.
        assertEquals("offert", bon.libellePrix)
        // The "N° " prefix is stripped from the ticket number.
        assertEquals("123456", bon.numeroBillet)
        assertEquals("Session 1h30", bon.categorie)
        // "1h30" gives 90 minutes.
        assertEquals(90, bon.dureeMinutes)
        assertEquals(emptySet<AnomalieBon>(), bon.anomalies)
    }

    @Test
    fun libelleCoupeDateEnLettresEtCategorieSurDeuxLignes() {
        val bon = BonParser.analyser(
            """
            Activate Games- Lyon
            Code du
            bon d'achat :
            XY99
            Valable jusqu'au 1er mars 2026 à 18h30
            Prix : 30 EUR
            Catégorie : Laser
            Game 2 h
            """.trimIndent(),
        )
        // "Games- Lyon", with no space before the dash, still yields the centre name.
        assertEquals("Lyon", bon.nomCentre)
        // The code label is split over two lines, and the value comes on the third.
        assertEquals("XY99", bon.codeBon)
        // "1er mars 2026 à 18h30" keeps its explicit time instead of 23:59.
        assertEquals(LocalDateTime.of(2026, 3, 1, 18, 30), bon.dateExpiration)
        assertEquals(Montant(3000, "EUR"), bon.prixPaye)
        // With no parentheses after the price, there is no price label.
        assertNull(bon.libellePrix)
        // The continuation line is appended to the category with a space, and "2 h" still reads as
        // 120 minutes.
        assertEquals("Laser Game 2 h", bon.categorie)
        assertEquals(120, bon.dureeMinutes)
        assertEquals(emptySet<AnomalieBon>(), bon.anomalies)

        // Date coupée entre deux lignes : la seconde est rejointe.
        assertEquals(
            LocalDateTime.of(2025, 12, 31, 23, 59),
            BonParser.analyser("Date de fin de validité : 31 décembre\n2025").dateExpiration,
        )
    }

    @Test
    fun anomalies() {
        // Without an "Activate Games" line the centre is missing, and "AB1" is not taken as a
        // code. The impossible 31/02 gives DATE_INVALIDE rather than DATE_ABSENTE, and "Bowling"
        // carries no duration.
        val sansRien = BonParser.analyser("Code du bon : AB1\nDate de fin de validité : 31/02/2025\nCatégorie : Bowling")
        assertEquals(
            setOf(AnomalieBon.CENTRE_ABSENT, AnomalieBon.CODE_ABSENT, AnomalieBon.DATE_INVALIDE, AnomalieBon.DUREE_INCONNUE),
            sansRien.anomalies,
        )
        assertFalse(sansRien.estExploitable)
        // "Code bon :" is accepted as a code label. With no date line the anomaly is DATE_ABSENTE.
        assertEquals(
            setOf(AnomalieBon.DATE_ABSENTE, AnomalieBon.DUREE_INCONNUE),
            BonParser.analyser("Activate Games - Aix\nCode bon : ABCD").anomalies,
        )
        // A zero duration yields null, not 0.
        assertNull(BonParser.dureeDepuisCategorie("Formule 0h"))
        // The abbreviated month "fév." is read, and 23:59 is added as for any date without a time.
        assertEquals(LocalDateTime.of(2026, 2, 15, 23, 59), BonParser.lireDate("15 fév. 2026"))
        // cleCode trims, removes inner spaces and uppercases.
        assertEquals("ABCD", BonParser.cleCode(" ab cd"))
    }
}
