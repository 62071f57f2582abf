package fr.cyravel.activatewallet.domain.qr

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class QrGenerateurTest {

    @Test
    fun matriceAvecMargeQuiSeRelitALIdentique() {
        val contenu = "ACT-2025-ÉTÉ-123456"
        val m = QrGenerateur.generer(contenu)
        // Taille minimale : 4 modules + (17 + 4 × version) + 4 modules.
        assertEquals(0, (m.taille - 8 - 17) % 4)
        // Marge blanche de 4 modules, puis le coin du motif de repérage.
        assertFalse((0 until m.taille).any { m.noir(it, 3) || m.noir(3, it) || m.noir(m.taille - 4, it) })
        assertTrue(m.noir(4, 4) && m.noir(m.taille - 5, 4) && m.noir(4, m.taille - 5))

        // Rendu 3 px par module puis relu par ZXing : même texte (UTF-8).
        val px = 3
        val cote = m.taille * px
        val pixels = IntArray(cote * cote) { i -> if (m.noir(i % cote / px, i / cote / px)) 0xFF000000.toInt() else -1 }
        val lu = QRCodeReader().decode(
            BinaryBitmap(HybridBinarizer(RGBLuminanceSource(cote, cote, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true),
        )
        assertEquals(contenu, lu.text)
    }
}
