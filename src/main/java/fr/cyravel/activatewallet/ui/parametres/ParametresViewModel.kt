/*
 * Exposes the settings screen's state and actions, and runs the encrypted local backup export and
 * restore. `etat` merges setup state, user settings, all tickets, the clock and backup progress
 * into one `ParametresUiState`. It recomputes on each emission the number of tickets a global
 * purge would remove. Setting changes and purges are launched in `viewModelScope` without waiting
 * for a result. Backup and restore are two-step: a password or file is held until the second call,
 * then `executerSauvegarde` runs the operation, publishes progress and a result message, and
 * overwrites the password with NUL characters.
 */
package fr.cyravel.activatewallet.ui.parametres

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.cyravel.activatewallet.domain.Horloge
import fr.cyravel.activatewallet.domain.ReglesPurge
import fr.cyravel.activatewallet.domain.model.UniteAffichage
import fr.cyravel.activatewallet.domain.repository.ParametrageRepository
import fr.cyravel.activatewallet.domain.repository.ParametresRepository
import fr.cyravel.activatewallet.domain.repository.TicketRepository
import fr.cyravel.activatewallet.domain.sauvegarde.MotDePasseIncorrectException
import fr.cyravel.activatewallet.domain.sauvegarde.SauvegardeInvalideException
import fr.cyravel.activatewallet.domain.sauvegarde.SauvegardeRepository
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ParametresViewModel @Inject constructor(
    parametrageRepository: ParametrageRepository,
    private val parametresRepository: ParametresRepository,
    private val ticketRepository: TicketRepository,
    private val sauvegardeRepository: SauvegardeRepository,
    private val horloge: Horloge,
) : ViewModel() {

    /**
     * Holds the running flag and last result message of an export or restore; it is one of the
     * sources of `etat`, so changes reach the UI.
     */
    private val sauvegarde = MutableStateFlow(EtatSauvegarde())

    // Mot de passe et fichier retenus entre deux étapes de la sauvegarde ou de la restauration.
    private var motDePasseEnAttente: CharArray? = null
    private var fichierRestauration: String? = null

    /**
     * Because `horloge.tic` is a source, the purge counts are recomputed as time passes, even with
     * no ticket change. Upstream collection stops five seconds after the last subscriber leaves,
     * and an empty default state is shown until the first combination.
     */
    val etat: StateFlow<ParametresUiState> = combine(
        parametrageRepository.etat,
        parametresRepository.parametres,
        ticketRepository.observerTous(),
        horloge.tic,
        sauvegarde,
    ) { parametrage, reglages, tickets, maintenant, sauve ->
        val utilises = ReglesPurge.purgeGlobale(tickets, inclureExpires = false, maintenant).size
        // Counts differ only by expired tickets. For example, 5 with expired and 3 without gives
        // nbExpires = 2.
        val totalAPurger = ReglesPurge.purgeGlobale(tickets, inclureExpires = true, maintenant).size
        ParametresUiState(
            parametrage,
            parametres = reglages,
            nbUtilises = utilises,
            nbExpires = totalAPurger - utilises,
            sauvegardeEnCours = sauve.enCours,
            messageSauvegarde = sauve.message,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ParametresUiState())

    /**
     * Each setter only launches the repository write; the new value comes back through
     * `parametresRepository.parametres` into `etat`.
     */
    fun definirMasquerCentresVides(masquer: Boolean) =
        lancer { parametresRepository.definirMasquerCentresVides(masquer) }

    fun definirBloquerCaptures(bloquer: Boolean) =
        lancer { parametresRepository.definirBloquerCaptures(bloquer) }

    fun definirPurgeAuto(active: Boolean) = lancer { parametresRepository.definirPurgeAuto(active) }

    fun definirDelaiPurge(jours: Int) = lancer { parametresRepository.definirDelaiPurge(jours) }

    fun definirAlerte(mois: Int) = lancer { parametresRepository.definirAlerteExpiration(mois) }

    fun definirUnite(unite: UniteAffichage) = lancer { parametresRepository.definirUnite(unite) }

    /** Purge globale des tickets utilisés, et (au choix) expirés. */
    fun purgerTout(inclureExpires: Boolean) = lancer {
        // One instant is used both to choose the tickets and to purge them, so selection and purge
        // agree on what counts as expired.
        val maintenant = horloge.maintenant()
        val tickets = ticketRepository.tous()
        val aPurger = ReglesPurge.purgeGlobale(tickets, inclureExpires, maintenant)
        ticketRepository.purger(aPurger, maintenant)
    }

    /** Nom de fichier proposé pour la sauvegarde (activate-wallet-AAAAMMJJ.awsauv). */
    fun nomFichierSauvegarde(): String =
        "activate-wallet-${horloge.maintenant().atZone(ZoneId.of("Europe/Paris")).toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE)}.awsauv"

    // ── Sauvegarde chiffrée locale ────────────────────────────────────────────────────────────────
    //
    // Le mot de passe et l'URI choisis aux étapes précédentes sont mémorisés le temps d'une
    // confirmation. Ils sont oubliés dès qu'une opération s'exécute, et l'état passe par un
    // « En cours » pendant l'opération.

    /** Mémorise le mot de passe choisi, dans l'attente du fichier de destination. */
    fun preparerExport(motDePasse: CharArray) {
        // Clears any earlier pending password and restore file first, so an abandoned restore
        // cannot be completed after an export is started.
        oublierFichier()
        // The caller's array itself is kept, so the later zeroing also blanks the caller's copy.
        motDePasseEnAttente = motDePasse
    }

    fun exporter(uri: String) {
        // Without a prior `preparerExport` this does nothing; clearing the field at once makes a
        // second call a no-op.
        val motDePasse = motDePasseEnAttente ?: return
        motDePasseEnAttente = null
        executerSauvegarde(motDePasse) {
            MessageSauvegarde.Exporte(sauvegardeRepository.exporter(uri, motDePasse))
        }
    }

    /** Mémorise le fichier choisi, dans l'attente du mot de passe. */
    fun choisirFichierRestauration(uri: String) {
        fichierRestauration = uri
    }

    fun restaurer(motDePasse: CharArray) {
        // With no file chosen, the call returns without starting anything.
        val uri = fichierRestauration ?: return
        fichierRestauration = null
        executerSauvegarde(motDePasse) {
            val bilan = sauvegardeRepository.restaurer(uri, motDePasse)
            MessageSauvegarde.Restaure(bilan.ajoutes, bilan.dejaPresents)
        }
    }

    /** Efface le mot de passe et le fichier mémorisés en attente. */
    fun oublierFichier() {
        motDePasseEnAttente?.fill('\u0000')
        motDePasseEnAttente = null
        fichierRestauration = null
    }

    private fun executerSauvegarde(motDePasse: CharArray, action: suspend () -> MessageSauvegarde) {
        // Set before launching, so the UI shows progress at once and any previous message is
        // cleared.
        sauvegarde.value = EtatSauvegarde(enCours = true)
        viewModelScope.launch {
            val message = try {
                action()
            } catch (e: CancellationException) {
                throw e
            } catch (e: MotDePasseIncorrectException) {
                MessageSauvegarde.MotDePasseIncorrect
            } catch (e: SauvegardeInvalideException) {
                MessageSauvegarde.FichierInvalide
            } catch (e: Exception) {
                MessageSauvegarde.Echec
            } finally {
                // Runs on success, failure and cancellation alike, so the password is always
                // overwritten once the action ends.
                motDePasse.fill('\u0000')
            }
            // Reached only when not cancelled; it ends the running state and shows the outcome.
            sauvegarde.value = EtatSauvegarde(enCours = false, message = message)
        }
    }

    override fun onCleared() {
        // Wipes any password still waiting for a destination when the screen's ViewModel is
        // discarded.
        oublierFichier()
    }

    private fun lancer(bloc: suspend () -> Unit) {
        viewModelScope.launch { bloc() }
    }
}
