package fr.cyravel.activatewallet

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import fr.cyravel.activatewallet.worker.PurgeWorker
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Démarrage de l'application : sa vraie Application (Hilt, WorkManager, paramétrage embarqué) et
 * MainActivity, jusqu'à l'écran d'accueil, sur un écran de téléphone. Avec -Dcapture=fichier.png,
 * l'écran est enregistré.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class DemarrageApp {

    private val app get() = RuntimeEnvironment.getApplication() as ActivateWalletApp

    @Test
    fun demarreSurLesCentresDuParametrageEmbarque() {
        val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Demarrage, injecté dans l'application, a chargé le paramétrage embarqué et planifié la purge.
        Ecran.attendreTexte("LOISIRS VAL-JOLI")
        assertTrue(Ecran.textes().containsAll(listOf("Wallets", "Historique", "Paramètres")))
        assertNotNull(app.demarrage)
        val purge = WorkManager.getInstance(app).getWorkInfosForUniqueWork("purge_automatique").get()
        assertEquals(1, purge.size)

        System.getProperty("capture")?.let { chemin ->
            val fichier = File(chemin).absoluteFile
            Ecran.capturer(activite.window.decorView, fichier)
            println("Capture de l'écran : $fichier")
        }
    }

    @Test
    fun chaqueOngletEtChaqueFicheOuvreSonEcran() {
        Robolectric.buildActivity(MainActivity::class.java).setup()

        Ecran.cliquer("Historique")
        Ecran.attendreTexte(app.getString(R.string.historique_titre))
        Ecran.cliquer("Paramètres")
        Ecran.attendreTexte(app.getString(R.string.verif_bouton))
        Ecran.cliquer("Wallets")

        // wallet/{centreId}, puis centre/{centreId} et formule/{formuleId} : chaque écran lit son argument.
        Ecran.cliquer("ESPACE LES TANNEURS")
        Ecran.cliquer(app.getString(R.string.wallet_fiche_centre))
        Ecran.attendreTexte("12 quai des Tanneurs")
        Ecran.cliquer("Session 2 h")
        Ecran.attendreTexte("(120 min)")
    }

    @Test
    fun laPurgeQuotidienneTourneParLaFabriqueDeHilt() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val travail = OneTimeWorkRequestBuilder<PurgeWorker>().build()
        val workManager = WorkManager.getInstance(app)

        // Sans HiltWorkerFactory, WorkManager ne sait pas construire PurgeWorker : le travail échouerait.
        workManager.enqueue(travail)
        Ecran.attendreQue("La purge n'a pas abouti") {
            workManager.getWorkInfoById(travail.id).get()?.state == WorkInfo.State.SUCCEEDED
        }
    }
}
