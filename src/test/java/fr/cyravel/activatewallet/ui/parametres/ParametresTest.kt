/*
 * Tests the Paramètres screen under Robolectric. Each test fills the store with Bons.restaurer,
 * opens Paramètres, acts on it, and then checks one outcome: the preferences file written by
 * DataStore, the wallets state, or the encrypted backup file and what restoring it reports. A
 * WalletsViewModel taken from the activity gives the state the assertions read.
 */
package fr.cyravel.activatewallet.ui.parametres

import android.net.Uri
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.ViewModelProvider
import fr.cyravel.activatewallet.Bons
import fr.cyravel.activatewallet.Ecran
import fr.cyravel.activatewallet.MainActivity
import fr.cyravel.activatewallet.data.preferences.versParametres
import fr.cyravel.activatewallet.data.sauvegarde.SauvegardeCodec
import fr.cyravel.activatewallet.data.sauvegarde.SauvegardeCrypto
import fr.cyravel.activatewallet.domain.model.Compteur
import fr.cyravel.activatewallet.ui.wallets.WalletsViewModel
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.runBlocking
import okio.buffer
import okio.source
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Écran « Paramètres » : réglages, purge globale, sauvegarde chiffrée. */
@RunWith(RobolectricTestRunner::class)
class ParametresTest {

    /**
     * Lazy, so the activity is built on first use; JUnit makes a new instance of the class for
     * each test, so each test gets its own activity.
     */
    private val activite by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @Test
    fun reglagesEnregistresEtAppliquesALAccueil() {
        // Un bon qui expire dans 200 jours : hors de la fenêtre d'alerte par défaut (3 mois).
        Bons.restaurer(activite, listOf(Bons.bon("REG-1", jours = 200)))
        // The view model comes from the activity's own ViewModelProvider, so the test reads its
        // state directly.
        val wallets = ViewModelProvider(activite)[WalletsViewModel::class.java]
        Ecran.suivre(activite, wallets.etat)
        Ecran.cliquer("Paramètres")
        Ecran.basculer("Masquer les centres sans bon")
        Ecran.cliquerExactement("12")

        val fichier = activite.preferencesDataStoreFile("parametres")
        // The file is written asynchronously, so it is polled until it exists and both settings
        // read back as set.
        Ecran.attendreQue("Réglages non enregistrés") {
            fichier.exists() && lire(fichier).let { it.masquerCentresVides && it.alerteExpirationMois == 12 }
        }
        Ecran.cliquer("Wallets")
        // With the window raised from 3 to 12 months, the bon due in 200 days now falls inside it
        // and triggers the alert.
        Ecran.attendreTexte("1 bon expire avant le")
        Ecran.attendreQue("Les centres sans bon restent affichés") {
            // With empty centres hidden, only val-joli remains, the centre of the single restored
            // bon.
            wallets.etat.value.cartes.map { it.centre.id } == listOf("val-joli")
        }
    }

    @Test
    fun purgeGlobaleDesBonsUtilisesPuisExpires() {
        // Three bons: one already used, one that expired yesterday, and one still valid.
        Bons.restaurer(
            activite,
            listOf(Bons.bon("UTIL-1", statut = "UTILISE"), Bons.bon("EXP-1", jours = -1), Bons.bon("VALIDE-1")),
        )
        val wallets = ViewModelProvider(activite)[WalletsViewModel::class.java]
        Ecran.suivre(activite, wallets.etat)
        Ecran.cliquer("Paramètres")
        // Including the one expired bon raises the purge count from 1 used bon to 2.
        Ecran.cliquer("Inclure les bons expirés (1)")
        Ecran.cliquer("Purger l’historique (2)")
        Ecran.attendreTexte("2 bon(s) seront définitivement supprimés.")
        Ecran.cliquerExactement("Purger")

        // Both counters fall to 0 once the used and the expired bons are deleted.
        Ecran.attendreTexte("Purger l’historique (0)")
        Ecran.attendreTexte("Inclure les bons expirés (0)")
        // Le bon encore valide reste disponible.
        assertEquals(Compteur(1, 60), wallets.etat.value.total)
    }

    @Test
    fun sauvegardeChiffreeExporteePuisRestauree() {
        val parametres = Bons.restaurer(activite, listOf(Bons.bon("SAUV-1"), Bons.bon("SAUV-2")))
        // The backup name built by the view model must match activate-wallet, eight digits and the
        // .awsauv extension.
        val fichier = File(activite.cacheDir, parametres.nomFichierSauvegarde())
        assertTrue(fichier.name, fichier.name.matches(Regex("activate-wallet-\\d{8}\\.awsauv")))
        val uri = Uri.fromFile(fichier)
        // Robolectric ne ferme pas le descripteur d'un fichier ouvert en écriture sous Java 17 : on lui donne le flux.
        shadowOf(activite.contentResolver).registerOutputStream(uri, FileOutputStream(fichier))
        parametres.preparerExport("export-secret".toCharArray())
        // Export is prepared with a password first and then written to the registered URI; the
        // wait below expects 2 exported bons.
        parametres.exporter(uri.toString())
        Bons.attendreMessage(parametres, MessageSauvegarde.Exporte(2))

        // Le fichier est chiffré : les codes n'y apparaissent qu'au déchiffrement.
        val chiffre = fichier.readText()
        assertFalse("SAUV-1" in chiffre)
        // Decrypting with the export password and decoding gives back both codes; they are sorted
        // so their order in the file doesn't matter.
        val contenu = SauvegardeCodec.decoder(SauvegardeCrypto.dechiffrer(chiffre, "export-secret".toCharArray()))
        assertEquals(listOf("SAUV-1", "SAUV-2"), contenu.tickets.map { it.codeBon }.sorted())

        parametres.choisirFichierRestauration(uri.toString())
        parametres.restaurer("autre-secret".toCharArray())
        // A wrong password leaves the store unchanged and reports MotDePasseIncorrect.
        Bons.attendreMessage(parametres, MessageSauvegarde.MotDePasseIncorrect)
        // Restauration additive : les bons déjà présents ne sont pas doublés.
        parametres.choisirFichierRestauration(uri.toString())
        parametres.restaurer("export-secret".toCharArray())
        // Restaure(0, 2) is expected here, since both bons in the file are already in the store.
        Bons.attendreMessage(parametres, MessageSauvegarde.Restaure(0, 2))
    }

    /**
     * Reads the raw preferences file with PreferencesSerializer, outside DataStore, inside
     * runBlocking because readFrom suspends, then maps the result with versParametres.
     */
    private fun lire(fichier: File) = runBlocking { PreferencesSerializer.readFrom(fichier.source().buffer()) }.versParametres()
}
