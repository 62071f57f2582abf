package fr.cyravel.activatewallet

import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Démarrage de l'application : sa vraie Application (Hilt, WorkManager, paramétrage embarqué) et
 * MainActivity, jusqu'à l'écran d'accueil. Avec -Dcapture=fichier.png, l'écran est enregistré.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DemarrageApp {

    @Test
    fun demarreSurLesCentresDuParametrageEmbarque() {
        val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        Ecran.attendreTexte("LOISIRS VAL-JOLI")
        assertTrue(Ecran.textes().contains(activite.getString(R.string.onglet_historique)))

        System.getProperty("capture")?.let { chemin ->
            val fichier = File(chemin).absoluteFile
            Ecran.capturer(activite.window.decorView, fichier)
            println("Capture de l'écran : $fichier")
        }
    }
}
