package fr.cyravel.activatewallet.data.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.ImageType
import com.tom_roush.pdfbox.rendering.PDFRenderer
import com.tom_roush.pdfbox.text.PDFTextStripper
import dagger.hilt.android.qualifiers.ApplicationContext
import fr.cyravel.activatewallet.domain.importbon.LecteurBons
import fr.cyravel.activatewallet.domain.importbon.PageLue
import java.io.Closeable
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Lecture d'un PDF en [PageLue] (texte et QR de chaque page), hors thread UI.
 */
@Singleton
class LecteurPdfAndroid @Inject constructor(
    @ApplicationContext private val context: Context,
    private val io: CoroutineDispatcher,
) : LecteurBons {


    override suspend fun lire(
        uri: String,
        progression: (page: Int, total: Int) -> Unit,
    ): List<PageLue> = withContext(io) {
        // PdfBox needs its resources initialised before any document is loaded; this runs on every
        // call.
        PDFBoxResourceLoader.init(context)
        val source = Uri.parse(uri)
        // The whole file is read into memory. A null stream becomes an IOException instead of a
        // silent empty result.
        val octets = context.contentResolver.openInputStream(source)
            ?.use { it.readBytes() } ?: throw IOException("Fichier inaccessible")

        // Document chargé entièrement en mémoire vive.
        PDDocument.load(octets, "", null, null, MemoryUsageSetting.setupMainMemoryOnly()).use { document ->
            val total = document.numberOfPages
            // Progress starts at 0 before any page is read. For a zero-page document this is the
            // only report, and the result is an empty list.
            progression(0, total)
            // One renderer serves every page. It is closed before the document, because the PdfBox
            // fallback renders from that document.
            ouvrirRendu(source, document).use { rendu ->
                (0 until total).map { i ->
                    // Annulation possible entre deux pages.
                    ensureActive()
                    // Progress is reported after each page as a 1-based count, e.g. index 2 of 5
                    // gives (3, 5).
                    lirePage(document, rendu, i).also { progression(i + 1, total) }
                }
            }
        }
    }

    /**
     * Texte + QR d'une page. Les échecs sont collectés dans les diagnostics
     * de la page au lieu d'interrompre l'import.
     */
    private fun lirePage(
        document: PDDocument,
        rendu: RenduPage,
        index: Int,
    ): PageLue {
        val echecs = mutableListOf<String>()

        // Texte de la page seule, en ordre de flux puis trié par position.
        val textes = listOf(false, true).mapNotNull { trie ->
            try {
                PDFTextStripper().apply {
                    sortByPosition = trie
                    // startPage and endPage are 1-based and inclusive, so index 0 extracts page 1
                    // only.
                    startPage = index + 1
                    endPage = index + 1
                }.getText(document)
            } catch (t: Exception) {
                echecs.add("texte : ${t.description()}")
                null
            }
        }

        // QR : d'abord avec le rendu ouvert, puis avec PdfBox en secours ;
        // un manque de mémoire donne une liste vide.
        val qrCodes = try {
            lireQr(rendu, index)
        } catch (t: Exception) {
            echecs.add("QR : ${t.description()}")
            try {
                // The fallback builds its own PdfBox renderer on the shared document. Closing it
                // does nothing.
                lireQr(RenduPdfBox(document), index)
            } catch (t2: Exception) {
                echecs.add("QR (secours) : ${t2.description()}")
                emptyList()
            } catch (err: OutOfMemoryError) {
                echecs.add("QR (secours) : mémoire insuffisante")
                emptyList()
            }
        } catch (err: OutOfMemoryError) {
            echecs.add("QR : mémoire insuffisante")
            emptyList()
        }
        if (echecs.isNotEmpty()) {
            Log.w(TAG, "Page ${index + 1} : ${echecs.joinToString(" ; ")}")
        }
        // A single string carries both text and QR failures.
        val diagnostic = echecs.joinToString(" ; ")
        return PageLue(
            numero = index + 1,
            textes = textes,
            qrCandidats = qrCodes,
            erreurLecture = diagnostic.takeIf { textes.isEmpty() && it.isNotEmpty() },
            diagnostic = diagnostic.ifEmpty { null },
        )
    }

    /**
     * Gives, e.g., "IOException (message)", or just the class name when there is no message.
     */
    private fun Throwable.description(): String =
        "${javaClass.simpleName}${message?.let { " ($it)" } ?: ""}"


    /**
     * QR d'une page : lecture pleine page d'abord, puis quart haut-droit à plus
     * grande échelle, enfin pleine page à l'échelle la plus élevée.
     */
    private fun lireQr(rendu: RenduPage, index: Int): List<String> {
        val page = avecBitmap(rendu.rendre(index, 2f)) { QrDecodeur.decoder(it) }
        if (page.isNotEmpty()) return page
        // Quart haut-droit de la page.
        val quart = avecBitmap(rendu.rendre(index, 3f)) { full ->
            QrDecodeur.decoder(full, full.width / 2, 0, full.width - full.width / 2, full.height / 2)
        }
        if (quart.isNotEmpty()) return quart
        // Dernier essai : pleine page.
        return avecBitmap(rendu.rendre(index, 4f)) { QrDecodeur.decoder(it) }
    }

    /**
     * The bitmap is recycled even if decoding throws, so it must not escape the block.
     */
    private fun <T> avecBitmap(bitmap: Bitmap, bloc: (Bitmap) -> T): T = try {
        bloc(bitmap)
    } finally {
        // Libère le bitmap dès qu'il a servi.
        bitmap.recycle()
    }

    /**
     * Ouvre le moteur de rendu d'un fichier : PdfRenderer d'Android, ou PdfBox
     * sur [document] si le fichier ne peut pas être ouvert ou rendu par Android.
     */
    private fun ouvrirRendu(source: Uri, document: PDDocument): RenduPage {
        return try {
            val descripteur = context.contentResolver.openFileDescriptor(source, "r")
                ?: return RenduPdfBox(document)
            // If PdfRenderer fails, the descriptor is closed here. Otherwise RenduAndroid owns it
            // and closes it.
            try {
                RenduAndroid(descripteur, PdfRenderer(descripteur))
            } catch (_: IOException) {
                descripteur.close()
                RenduPdfBox(document)
            } catch (_: SecurityException) {
                // PDF protégé : repli sur PdfBox.
                descripteur.close()
                RenduPdfBox(document)
            }
        } catch (_: IOException) {
            RenduPdfBox(document)
        } catch (_: SecurityException) {
            RenduPdfBox(document)
        } catch (_: IllegalArgumentException) {
            RenduPdfBox(document)
        }
    }

    /** Moteur de rendu d'une page en bitmap. */
    private interface RenduPage : Closeable {
        fun rendre(index: Int, echelle: Float): Bitmap
    }

    /** Rendu natif via PdfRenderer. */
    private class RenduAndroid(
        private val descripteur: ParcelFileDescriptor,
        private val renderer: PdfRenderer,
    ) : RenduPage {
        /**
         * PdfRenderer allows one open page at a time, so each page is closed before the next
         * render.
         */
        override fun rendre(index: Int, echelle: Float): Bitmap = renderer.openPage(index).use { page ->
            val largeur = (page.width * echelle).toInt()
            val hauteur = (page.height * echelle).toInt()
            val bitmap = Bitmap.createBitmap(largeur, hauteur, Bitmap.Config.ARGB_8888)
            // Fond transparent par défaut : on peint le fond en blanc avant le rendu.
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            bitmap
        }

        override fun close() {
            renderer.close()
            descripteur.close()
        }
    }

    /** Secours : rendu PdfBox. */
    private class RenduPdfBox(document: PDDocument) : RenduPage {
        private val renderer = PDFRenderer(document)
        override fun rendre(index: Int, echelle: Float): Bitmap =
            renderer.renderImage(index, echelle, ImageType.RGB)

        /**
         * The document belongs to the caller and is closed there.
         */
        override fun close() = Unit
    }

    private companion object {
        const val TAG = "ActivateWallet"
    }
}
