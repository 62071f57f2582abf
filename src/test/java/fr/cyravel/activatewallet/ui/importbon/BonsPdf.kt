package fr.cyravel.activatewallet.ui.importbon

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import fr.cyravel.activatewallet.Ecran
import fr.cyravel.activatewallet.domain.qr.QrGenerateur
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * PDF de bons écrits par les tests (PdfBox), et leur import par l'accueil, comme l'utilisateur :
 * bouton « Importer un PDF », sélecteur de fichier, revue, validation.
 */
object BonsPdf {

    /** Lignes d'un bon tel que BonParser le lit, valable jusqu'à aujourd'hui + [jours]. */
    fun bon(code: String, jours: Long, centre: String = "Loisirs Val-Joli", categorie: String = "Session 1h") = listOf(
        "Activate Games - $centre",
        "Nom : Camille Martin",
        "Date de fin de validité : " + LocalDate.now().plusDays(jours).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
        "Code du bon d'achat : $code",
        "Catégorie : $categorie",
    )

    /** Une page par élément : ses lignes, et le contenu de son QR (null : page sans QR). */
    fun pdf(activite: Activity, vararg pages: Pair<List<String>, String?>): ByteArray {
        PDFBoxResourceLoader.init(activite)
        return PDDocument().use { doc ->
            pages.forEach { (lignes, qr) ->
                val page = PDPage(PDRectangle.A4).also(doc::addPage)
                PDPageContentStream(doc, page).use { cs ->
                    cs.beginText()
                    cs.setFont(PDType1Font.HELVETICA, 12f)
                    cs.setLeading(18f)
                    cs.newLineAtOffset(40f, 780f)
                    lignes.forEach { cs.showText(it); cs.newLine() }
                    cs.endText()
                    // QR en carrés pleins, 5 points par module.
                    qr?.let(QrGenerateur::generer)?.let { m ->
                        for (y in 0 until m.taille) for (x in 0 until m.taille) {
                            if (m.noir(x, y)) cs.addRect(300f + 5 * x, 600f - 5 * y, 5f, 5f)
                        }
                        cs.fill()
                    }
                }
            }
            ByteArrayOutputStream().also(doc::save).toByteArray()
        }
    }

    /**
     * Choisit [octets] dans le sélecteur ouvert par l'accueil et attend la revue (ou l'erreur) ;
     * le fichier est servi en content://.
     */
    fun choisir(activite: Activity, octets: ByteArray) {
        val uri = Uri.parse("content://test.bons/${System.nanoTime()}.pdf")
        shadowOf(activite.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(octets) }
        // Material efface le texte du bouton flottant de sa sémantique : on remonte du texte au bouton.
        Ecran.attendreTexte("LOISIRS VAL-JOLI")
        val contenu = activite.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        (contenu.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Importer un PDF" } }
            .let { texte -> generateSequence(texte) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val demande = shadowOf(activite).nextStartedActivityForResult
        shadowOf(activite).receiveResult(demande.intent, Activity.RESULT_OK, Intent().setData(uri))
        Ecran.attendreQue("La lecture du PDF ne finit pas") {
            Ecran.textes().any { "bon(s) à importer" in it || "Impossible de lire" in it }
        }
    }

    /** Inclut au besoin les bons expirés (interrupteurs éteints mais actifs), valide, et rend le message de fin. */
    fun valider(inclureExpires: Boolean = false): String {
        if (inclureExpires) {
            Ecran.noeuds().filter {
                it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off &&
                    SemanticsProperties.Disabled !in it.config
            }.forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
            Ecran.attendre()
        }
        val avant = ShadowToast.shownToastCount()
        Ecran.cliquer("Importer")
        Ecran.attendreQue("L'import ne se termine pas") { ShadowToast.shownToastCount() > avant }
        Ecran.attendreTexte("LOISIRS VAL-JOLI")
        return ShadowToast.getTextOfLatestToast()
    }

    /** Importe les [pages] d'un PDF et rend le message de fin. */
    fun importer(activite: Activity, vararg pages: Pair<List<String>, String?>, inclureExpires: Boolean = false): String {
        choisir(activite, pdf(activite, *pages))
        return valider(inclureExpires)
    }
}
