/*
 * Drives the home screen's PDF import under Robolectric as a user would: BonsPdf writes the PDF,
 * feeds it through the file picker and waits for the review, then the review texts are checked and
 * BonsPdf.valider confirms and returns the final toast. The first test sends two importable bons,
 * the second sends unreadable bytes and then pages that should each be set aside but one. The
 * h2000dp qualifier gives a window 2000 dp tall.
 */
package fr.cyravel.activatewallet.ui.importbon

import fr.cyravel.activatewallet.Ecran
import fr.cyravel.activatewallet.MainActivity
import fr.cyravel.activatewallet.ui.importbon.BonsPdf.bon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Import d'un PDF de bons depuis l'accueil : lecture (texte et QR), revue, enregistrement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
class ImportPdf {

    @Test
    fun lesBonsDuPdfRejoignentLesWallets() {
        // setup() takes the activity through create, start and resume, so the home screen is
        // composed before the waits below.
        val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // BonsPdf.choisir also waits for this text before it looks for the import button, so the
        // home screen must show this centre first.
        Ecran.attendreTexte("LOISIRS VAL-JOLI")

        BonsPdf.choisir(
            activite,
            BonsPdf.pdf(
                activite,
                bon("VJ-1111", 90) to "VJ-1111",
                bon("LC-2222", 90, centre = "Lyon Confluence", categorie = "Session 2h") to "LC-2222",
            ),
        )
        // Un bon rattaché au paramétrage, l'autre à un centre et une formule à créer.
        Ecran.attendreTexte("2 bon(s) à importer sur 2")
        // One snapshot of the screen's texts; passing it as the assertion message shows the whole
        // review when a check fails.
        val revue = Ecran.textes()
        assertTrue(revue.toString(), "Code : VJ-1111" in revue && "Rattaché à Loisirs Val-Joli › Session 1 h" in revue)
        assertTrue(revue.toString(), "Nouveau centre : Lyon Confluence" in revue)

        // The default inclureExpires is false, so no expired switch is turned on; the returned
        // string is the latest toast shown after validation.
        assertEquals("2 bons importés : Loisirs Val-Joli, Lyon Confluence", BonsPdf.valider())
        Ecran.attendreTexte("LYON CONFLUENCE")
        // The two imported bons are a 1 h and a 2 h session, which matches the expected 2 places
        // and 3 h in total.
        assertTrue(Ecran.textes().toString(), "2 places · 3 h" in Ecran.textes())
    }

    @Test
    fun lesPagesIllisiblesDoublesOuExpireesSontEcartees() {
        val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Ecran.attendreTexte("LOISIRS VAL-JOLI")

        // These bytes are not a PDF; choisir still returns, because its wait also accepts the
        // "Impossible de lire" message.
        BonsPdf.choisir(activite, "pas un PDF".toByteArray())
        Ecran.attendreTexte("Impossible de lire ce PDF.")
        // Closes the error so the home screen, and its import button, comes back before the next
        // import.
        Ecran.cliquer("Retour")

        // Imports VJ-1111 first, so that the same code in the next PDF counts as already imported.
        BonsPdf.importer(activite, bon("VJ-1111", 90) to "VJ-1111")
        // Six pages: a code already imported, a page with text but no bon, a bon without a QR, the
        // same VJ-4444 twice, and a bon that expired three days ago.
        BonsPdf.choisir(
            activite,
            BonsPdf.pdf(
                activite,
                bon("VJ-1111", 90) to "VJ-1111",
                listOf("Conditions générales de vente") to null,
                bon("VJ-3333", 90) to null,
                bon("VJ-4444", 90) to "VJ-4444",
                bon("VJ-4444", 90) to "VJ-4444",
                bon("VJ-5555", -3) to "VJ-5555",
            ),
        )
        // Only one of the six pages is expected to be importable.
        Ecran.attendreTexte("1 bon(s) à importer sur 6")
        val revue = Ecran.textes()
        listOf("Déjà importé", "Centre introuvable", "Code du bon absent", "Aucun QR lu", "En double dans ce PDF", "EXPIRÉ")
            .forEach { assertTrue("$it : $revue", it in revue) }
        // valider leaves expired switches off here, so only the one importable bon is saved and
        // the toast uses the singular.
        assertEquals("1 bon importé : Loisirs Val-Joli", BonsPdf.valider())
    }
}
