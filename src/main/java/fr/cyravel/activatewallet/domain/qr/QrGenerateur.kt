package fr.cyravel.activatewallet.domain.qr

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Générateur QR pur (ZXing core), sans dépendance Android.
 *
 * - Correction d'erreurs M.
 * - Marge de 4 modules, incluse dans la matrice produite.
 */
object QrGenerateur {

    /** Marge en modules de chaque côté. */
    private const val MARGE_MODULES = 4

    fun generer(contenu: String): MatriceQr {
        val hints = mapOf(
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
            EncodeHintType.MARGIN to MARGE_MODULES,
            EncodeHintType.CHARACTER_SET to "UTF-8",
        )
        // width/height à 1: ZXing rend la matrice à sa taille minimale exacte
        val bits = QRCodeWriter().encode(contenu, BarcodeFormat.QR_CODE, 1, 1, hints)
        // A QR matrix is square, so width alone gives taille.
        val taille = bits.width
        // Same row-major order as MatriceQr: i = y * taille + x. With taille 29 (21 modules plus 4
        // per side), i = 30 is (1, 1).
        val modules = BooleanArray(taille * taille) { i ->
            bits.get(i % taille, i / taille)
        }
        return MatriceQr(taille, modules)
    }
}
