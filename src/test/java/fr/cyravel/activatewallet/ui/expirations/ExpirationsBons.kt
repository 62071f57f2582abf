/*
 * Drives the real MainActivity under Robolectric, with native graphics and a 2000dp-tall screen.
 * It imports two vouchers through BonsPdf and follows the home banner to the expirations screen.
 * It checks that the banner counts only vouchers inside the expiry window set in the settings. It
 * then sets the window to one month and checks that the list empties.
 */
package fr.cyravel.activatewallet.ui.expirations

import fr.cyravel.activatewallet.Ecran
import fr.cyravel.activatewallet.MainActivity
import fr.cyravel.activatewallet.ui.importbon.BonsPdf
import fr.cyravel.activatewallet.ui.importbon.BonsPdf.bon
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Bandeau d'alerte de l'accueil et écran des bons qui expirent dans la fenêtre des réglages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
class ExpirationsBons {

    @Test
    fun leBandeauOuvreLesBonsQuiExpirentDansLaFenetre() {
        val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This waits for the home screen to show its centre before asserting anything.
        Ecran.attendreTexte("LOISIRS VAL-JOLI")
        // Before any import no text contains "avant le", so no banner is shown. The failure
        // message dumps every visible text.
        assertFalse(Ecran.textes().toString(), Ecran.textes().any { "avant le" in it })

        // With the three-month window shown below, VJ-BIENTOT falls inside it and VJ-PLUSTARD
        // outside.
        BonsPdf.importer(activite, bon("VJ-BIENTOT", 50) to "VJ-BIENTOT", bon("VJ-PLUSTARD", 240) to "VJ-PLUSTARD")
        // The banner counts a single voucher, which shows that VJ-PLUSTARD is left out.
        Ecran.cliquer("1 bon expire avant le")
        Ecran.attendreTexte("Dans les 3 prochains mois")
        Ecran.attendreTexte("VJ-BIENTOT")
        // The screen lists only vouchers within the window.
        assertFalse("VJ-PLUSTARD" in Ecran.textes())

        // Fenêtre d'un mois : plus rien à signaler.
        Ecran.cliquer("Paramètres")
        // The window option is picked by its exact label "1".
        Ecran.cliquerExactement("1")
        Ecran.cliquer("Wallets")
        // Returning to Wallets shows the empty-period message, because VJ-BIENTOT is now outside
        // the window.
        Ecran.attendreTexte("Aucun bon n’expire dans cette période.")
        assertFalse("VJ-BIENTOT" in Ecran.textes())
    }
}
