/*
 * Builds test tickets and stores them through the app's own encrypted backup restore. bon makes
 * one TicketSauve. fichier encodes the tickets into a file encrypted with MOT_DE_PASSE and returns
 * its URI. restaurer feeds that file to ParametresViewModel. It restores only after the embedded
 * settings report Pret, then blocks until the matching Restaure message appears.
 */
package fr.cyravel.activatewallet

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import fr.cyravel.activatewallet.data.sauvegarde.CentreSauve
import fr.cyravel.activatewallet.data.sauvegarde.ContenuSauvegarde
import fr.cyravel.activatewallet.data.sauvegarde.FormuleSauve
import fr.cyravel.activatewallet.data.sauvegarde.SauvegardeCodec
import fr.cyravel.activatewallet.data.sauvegarde.SauvegardeCrypto
import fr.cyravel.activatewallet.data.sauvegarde.TicketSauve
import fr.cyravel.activatewallet.domain.model.EtatParametrage
import fr.cyravel.activatewallet.ui.parametres.MessageSauvegarde
import fr.cyravel.activatewallet.ui.parametres.ParametresViewModel
import java.io.File
import java.time.Duration
import java.time.Instant

/**
 * Bons de départ des tests, posés par le chemin de l'application elle-même : la restauration
 * d'une sauvegarde chiffrée (ParametresViewModel → SauvegardeRepository → Room).
 */
object Bons {

    /**
     * The same password encrypts in fichier and decrypts in restaurer, so the two always match.
     */
    const val MOT_DE_PASSE = "mot-de-passe-1"

    /** Un bon de [formuleId] qui expire dans [jours] jours ; un bon utilisé l'a été à l'instant. */
    fun bon(code: String, formuleId: String = "val-joli-1h", jours: Long = 60, statut: String = "ACTIF") =
        Instant.now().let { maintenant ->
            TicketSauve(
                id = "id-$code", formuleId = formuleId, codeBon = code, qrContenu = "ACTIVATE:$code",
                dateExpiration = maintenant.plus(Duration.ofDays(jours)).toEpochMilli(), statut = statut,
                dateImport = maintenant.toEpochMilli(),
                dateUtilisation = maintenant.toEpochMilli().takeIf { statut == "UTILISE" },
            )
        }

    /** Fichier de sauvegarde chiffré (peu d'itérations : la restauration lit celles du fichier). */
    fun fichier(
        activite: ComponentActivity,
        tickets: List<TicketSauve>,
        centres: List<CentreSauve> = emptyList(),
        formules: List<FormuleSauve> = emptyList(),
    ): String {
        // Only the given lists go into the backup: the export date is 0 and the list of known
        // codes is empty.
        val contenu = ContenuSauvegarde(dateExport = 0, centres = centres, formules = formules, tickets = tickets, codesConnus = emptyList())
        // The file lives in the activity's cache directory, and each call creates a new file name.
        val fichier = File.createTempFile("sauvegarde", ".awsauv", activite.cacheDir)
        // The content is encoded first and the encoded text is then encrypted.
        fichier.writeText(SauvegardeCrypto.chiffrer(SauvegardeCodec.encoder(contenu), MOT_DE_PASSE.toCharArray(), 1_000))
        return Uri.fromFile(fichier).toString()
    }

    /** Restaure ces bons (et leurs centres, formules) une fois le paramétrage embarqué chargé. */
    fun restaurer(
        activite: ComponentActivity,
        tickets: List<TicketSauve>,
        centres: List<CentreSauve> = emptyList(),
        formules: List<FormuleSauve> = emptyList(),
    ): ParametresViewModel {
        // The provider is scoped to the activity, so tests that call it again on the same activity
        // get this same ViewModel.
        val parametres = ViewModelProvider(activite)[ParametresViewModel::class.java]
        // Collecting etat keeps its sources subscribed, so the value read below goes on updating.
        Ecran.suivre(activite, parametres.etat)
        Ecran.attendreQue("Paramétrage embarqué non chargé") { parametres.etat.value.parametrage is EtatParametrage.Pret }
        parametres.choisirFichierRestauration(fichier(activite, tickets, centres, formules))
        parametres.restaurer(MOT_DE_PASSE.toCharArray())
        // Every ticket must count as added and none as already present. Restoring 3 new tickets
        // must yield Restaure(3, 0), and any other count fails after ten seconds.
        attendreMessage(parametres, MessageSauvegarde.Restaure(tickets.size, 0))
        return parametres
    }

    /**
     * Messages are compared by equality. On timeout, the failure shows both the expected and the
     * received message.
     */
    fun attendreMessage(parametres: ParametresViewModel, attendu: MessageSauvegarde) =
        Ecran.attendreQue("Attendu $attendu, reçu ${parametres.etat.value.messageSauvegarde}") {
            parametres.etat.value.messageSauvegarde == attendu
        }
}
