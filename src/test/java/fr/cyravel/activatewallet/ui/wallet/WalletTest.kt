/*
 * Opens a centre's wallet from the home screen, marks a bon as used with a long press and the
 * menu, checks that the bon leaves the list after the confirmation, then uses the snackbar's
 * Annuler and expects the bon back. The h800dp qualifier sets the window height.
 */
package fr.cyravel.activatewallet.ui.wallet

import fr.cyravel.activatewallet.Bons
import fr.cyravel.activatewallet.Ecran
import fr.cyravel.activatewallet.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Wallet d'un centre ouvert depuis l'accueil : bon marqué utilisé sans QR, puis annulé. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class WalletTest {

    @Test
    fun bonMarqueUtiliseParAppuiLongPuisAnnule() {
        val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Bons.restaurer(activite, listOf(Bons.bon("WAL-1")))
        Ecran.cliquer("LOISIRS VAL-JOLI")
        Ecran.appuiLong("WAL-1")
        Ecran.cliquer("Marquer comme utilisé")

        Ecran.attendreTexte("Bon marqué comme utilisé.")
        Ecran.attendreQue("Le bon utilisé reste dans le wallet") { Ecran.textes().none { "WAL-1" in it } }
        Ecran.cliquerExactement("Annuler")
        Ecran.attendreTexte("WAL-1")
    }
}
