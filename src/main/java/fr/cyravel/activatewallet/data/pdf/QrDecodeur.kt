package fr.cyravel.activatewallet.data.pdf

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader

/**
 * Décodage des QR d'un rendu de page : zxing en lecture multiple, pour
 * ramener tous les QR présents et non un seul.
 */
internal object QrDecodeur {

    private val indices = mapOf(
        DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
        DecodeHintType.TRY_HARDER to true,
    )

    /** Textes non vides de tous les QR de la zone du bitmap. */
    fun decoder(
        bitmap: Bitmap,
        x: Int = 0,
        y: Int = 0,
        largeur: Int = bitmap.width,
        hauteur: Int = bitmap.height,
    ): List<String> {
        // Rows are packed with stride largeur. The area must lie inside the bitmap.
        val pixels = IntArray(largeur * hauteur)
        bitmap.getPixels(pixels, 0, largeur, x, y, largeur, hauteur)
        val source = RGBLuminanceSource(largeur, hauteur, pixels)
        return try {
            // Missing or unreadable QR codes give an empty list. Blank texts are dropped.
            QRCodeMultiReader()
                .decodeMultiple(BinaryBitmap(HybridBinarizer(source)), indices)
                .mapNotNull { it.text?.takeIf(String::isNotBlank) }
        } catch (_: NotFoundException) {
            emptyList()
        } catch (_: ReaderException) {
            emptyList()
        }
    }
}
