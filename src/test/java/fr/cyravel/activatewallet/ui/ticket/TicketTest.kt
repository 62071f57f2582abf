/*
 * Opens a bon's screen from the home screen and checks two things: the QR drawn on screen decodes
 * back to the bon's content while the window carries FLAG_SECURE, and a note entered with extra
 * spaces is saved and shown.
 */
package fr.cyravel.activatewallet.ui.ticket

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManager
import fr.cyravel.activatewallet.Bons
import fr.cyravel.activatewallet.Ecran
import fr.cyravel.activatewallet.MainActivity
import fr.cyravel.activatewallet.data.pdf.QrDecodeur
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Écran d'un bon : son QR lisible à l'écran, sa note enregistrée. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TicketTest {

    @Test
    fun qrAfficheEtNoteEnregistree() {
        val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Bons.restaurer(activite, listOf(Bons.bon("TIC-1")))
        Ecran.cliquer("LOISIRS VAL-JOLI")
        Ecran.cliquer("Entrer")
        Ecran.attendreTexte("Loisirs Val-Joli · Session 1 h")

        // Le QR affiché se relit ; les captures sont bloquées par défaut.
        val vue = activite.window.decorView
        // NATIVE graphics mode lets the decor view really draw into this ARGB bitmap, which
        // QrDecodeur then scans.
        val image = Bitmap.createBitmap(vue.width, vue.height, Bitmap.Config.ARGB_8888).also { vue.draw(Canvas(it)) }
        // The decoder returns every QR found; exactly one is expected, the bon code with the
        // ACTIVATE: prefix.
        assertEquals(listOf("ACTIVATE:TIC-1"), QrDecodeur.decoder(image))
        assertTrue(activite.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)

        Ecran.cliquer("Ajouter une note")
        Ecran.saisir("  Séance avec Léa  ")
        Ecran.cliquer("Enregistrer")
        // The spaces around the entered note are gone in the displayed text.
        Ecran.attendreTexte("« Séance avec Léa »")
        Ecran.attendreTexte("Modifier la note")
    }
}
