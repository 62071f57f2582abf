/*
 * Runs PreparateurImport over ten read pages built from a fixed text template. It checks the
 * resulting proposal: status, reject reasons and chosen formula for each page, plus the new
 * provisional centre and formula. It then checks construire, which turns included pages into
 * tickets, and the QR choice. Pages are passed out of order and come back sorted by page number.
 * Both preparer and construire take an id generator, so ids are predictable: id1 for the new
 * centre, id2 for its formula, and t1 onward for tickets.
 */
package fr.cyravel.activatewallet.domain.importbon

import fr.cyravel.activatewallet.domain.centreDeTest
import fr.cyravel.activatewallet.domain.formuleDeTest
import fr.cyravel.activatewallet.domain.importbon.RaisonRejet.CODE_ABSENT
import fr.cyravel.activatewallet.domain.importbon.RaisonRejet.DATE_ABSENTE
import fr.cyravel.activatewallet.domain.importbon.RaisonRejet.DEJA_IMPORTE
import fr.cyravel.activatewallet.domain.importbon.RaisonRejet.DOUBLON_DANS_PDF
import fr.cyravel.activatewallet.domain.importbon.RaisonRejet.PAGE_ILLISIBLE
import fr.cyravel.activatewallet.domain.importbon.RaisonRejet.QR_ABSENT
import fr.cyravel.activatewallet.domain.importbon.StatutPage.DOUBLON
import fr.cyravel.activatewallet.domain.importbon.StatutPage.EXPIRE
import fr.cyravel.activatewallet.domain.importbon.StatutPage.NON_RECONNU
import fr.cyravel.activatewallet.domain.importbon.StatutPage.NOUVEAU
import fr.cyravel.activatewallet.domain.model.StatutTicket
import fr.cyravel.activatewallet.domain.parser.BonParser
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PreparateurImportTest {

    private val maintenant = Instant.parse("2025-06-01T00:00:00Z")
    private val centres = listOf(centreDeTest("c1", "Aix"))
    /**
     * Centre c1 has two 60-minute formulas and one 90-minute formula. Only f60l has a motif, and
     * the ordre values decide ties.
     */
    private val formules = listOf(
        formuleDeTest("f60", "c1", 60, ordre = 1),
        formuleDeTest("f60l", "c1", 60, motif = "Laser 1h", ordre = 2),
        formuleDeTest("f90", "c1", 90, ordre = 3),
    )

    /**
     * The template holds the four fields that the preparation relies on: centre, code, end date
     * and category. "Session 1h" yields 60 minutes.
     */
    private fun texte(code: String, date: String, centre: String, cat: String) =
        "Activate Games - $centre\nCode du bon : $code\nDate de fin de validité : $date\nCatégorie : $cat"

    /**
     * By default a page is valid until 31/12/2025, later than maintenant, and carries one QR
     * reading "QR-" plus its code.
     */
    private fun page(n: Int, code: String, date: String = "31/12/2025", centre: String = "Aix",
        cat: String = "Session 1h", qr: List<String> = listOf("QR-$code")) =
        PageLue(n, listOf(texte(code, date, centre, cat)), qr)

    private fun preparer(): PropositionImport {
        var n = 0
        val pages = listOf(
            page(4, "AAAA1"),
            page(1, "AAAA1", cat = "Laser 1h"),
            // Plusieurs textes : le candidat exploitable l'emporte.
            page(2, "AAAA2", cat = "Autre 1h").let { it.copy(textes = listOf("Activate Games - Aix") + it.textes) },
            page(3, "BBBB2"),
            page(5, "AAAA5", date = "01/01/2025"),
            page(6, "LYON6", centre = "Lyon", cat = "Bowling 2h"),
            page(7, "LYON7", centre = "LYON", cat = "bowling 2h"),
            PageLue(8, listOf("texte partiel"), emptyList(), erreurLecture = "PDF chiffré"),
            page(9, "AAAA9", qr = emptyList()),
            PageLue(10, listOf("Activate Games - Aix\nCatégorie : 1h"), listOf("x")),
        )
        // The known code "bb bb2" matches page 3's BBBB2, so the comparison ignores case and
        // spaces. The generator yields id1, id2 and so on, in order of creation.
        return PreparateurImport.preparer(pages, centres, formules, setOf("bb bb2"), maintenant) { "id${++n}" }
    }

    @Test
    fun statutsRaisonsEtFormulesParPage() {
        val p = preparer()
        assertEquals((1..10).toList(), p.bons.map { it.page })
        // AAAA1 appears on pages 4 and 1, and page 1 wins even though it comes second in the input
        // list. Page 5 expired on 01/01/2025 and page 8 has a read error. Page 9 has no QR, and
        // page 10 has neither code nor date.
        assertEquals(
            listOf(NOUVEAU, NOUVEAU, DOUBLON, DOUBLON, EXPIRE, NOUVEAU, NOUVEAU, NON_RECONNU, NON_RECONNU, NON_RECONNU),
            p.bons.map { it.statut },
        )
        assertEquals(
            listOf(emptySet(), emptySet(), setOf(DEJA_IMPORTE), setOf(DOUBLON_DANS_PDF), emptySet(), emptySet(),
                emptySet(), setOf(PAGE_ILLISIBLE), setOf(QR_ABSENT), setOf(CODE_ABSENT, DATE_ABSENTE)),
            p.bons.map { it.raisonsRejet },
        )
        // Durée d'abord, motif en départage, sinon le plus petit ordre ; centre et formule créés une fois.
        assertEquals(
            listOf("f60l", "f60", null, null, "f60", "id2", "id2", null, null, null),
            p.bons.map { it.formuleId },
        )
        // Only the four NOUVEAU pages (1, 2, 6, 7) start included. Expired and duplicate pages do
        // not.
        assertEquals(4, p.nombreInclus)
        // bons[7] is page 8. It keeps the read error as diagnostic and the partial text that was
        // read.
        assertEquals("PDF chiffré", p.bons[7].diagnostic)
        assertEquals("texte partiel", p.bons[7].texteLu)

        val lyon = p.nouveauxCentres.single()
        // The centre takes id1 from the generator, its name as read on page 6 and a lowercased
        // key, and is marked provisional.
        assertEquals(listOf("id1", "Lyon", "lyon", 1001, true), listOf(lyon.id, lyon.nom, lyon.cleNom, lyon.ordre, lyon.provisoire))
        val bowling = p.nouvellesFormules.single()
        // The formula points at the new centre id1. Its name comes from page 6's category, and
        // "2h" gives 120 minutes.
        assertEquals(listOf("id1", "Bowling 2h", 120, 1000, true),
            listOf(bowling.centreId, bowling.nom, bowling.dureeMinutes, bowling.ordre, bowling.provisoire))
        // centreDe resolves the new formula id id2 to the centre created in the same proposal.
        assertEquals(lyon, p.centreDe("id2"))
    }

    @Test
    fun construireNeGardeQueLesBonsInclusEtCeQuIlsUtilisent() {
        val p = preparer()
        var n = 0
        // A separate generator names the tickets t1, t2 and so on, in the order of the included
        // pages.
        val tout = PreparateurImport.construire(p, maintenant) { "t${++n}" }
        assertEquals(listOf("AAAA1", "AAAA2", "LYON6", "LYON7"), tout.tickets.map { it.codeBon })
        val t = tout.tickets.first()
        // 31/12/2025 sans heure : 23:59 à Paris.
        assertEquals(Instant.parse("2025-12-31T22:59:00Z"), t.dateExpiration)
        // The first ticket comes from page 1. It keeps the formula chosen there and that page's
        // QR, and is active with maintenant as its import date.
        assertEquals(listOf("t1", "f60l", "QR-AAAA1", StatutTicket.ACTIF, maintenant),
            listOf(t.id, t.formuleId, t.qrContenu, t.statut, t.dateImport))
        // Both Lyon pages are included, so the new centre and formula are carried over unchanged.
        assertEquals(p.nouveauxCentres, tout.centres)
        assertEquals(p.nouvellesFormules, tout.formules)

        // Lyon écarté, bon expiré coché, doublon forcé : ni centre ni formule à créer, le doublon reste dehors.
        val choix = p.copy(bons = p.bons.map {
            when (it.page) {
                6, 7 -> it.copy(inclus = false)
                // Pages 3 (already imported) and 5 (expired) are forced in.
                3, 5 -> it.copy(inclus = true)
                else -> it
            }
        })
        val partiel = PreparateurImport.construire(choix, maintenant)
        // The expired AAAA5 is now built, while page 3's BBBB2 stays out despite its flag.
        assertEquals(listOf("AAAA1", "AAAA2", "AAAA5"), partiel.tickets.map { it.codeBon })
        // Without a Lyon page nothing uses the provisional centre or formula, so neither is
        // created.
        assertTrue(partiel.centres.isEmpty() && partiel.formules.isEmpty())
    }

    @Test
    fun choixDuQr() {
        // The parsed extract carries the code AAAA1 that the QR candidates are compared against.
        val extrait = BonParser.analyser(texte("AAAA1", "31/12/2025", "Aix", "1h"))
        // The candidate containing the code, matched here in lowercase, beats both the URL and
        // ZZZ.
        assertEquals("bon aaaa1-7", PreparateurImport.choisirQr(listOf(" https://a.example ", "ZZZ", "bon aaaa1-7"), extrait))
        // When no candidate contains the code, ZZZ is returned rather than the URL.
        assertEquals("ZZZ", PreparateurImport.choisirQr(listOf("https://a.example", "ZZZ", "ZZZ"), extrait))
        // A blank entry is skipped, leaving the URL as the only candidate.
        assertEquals("https://a.example", PreparateurImport.choisirQr(listOf("https://a.example", " "), extrait))
        // Only blank candidates give null.
        assertNull(PreparateurImport.choisirQr(listOf(" "), extrait))
    }
}
