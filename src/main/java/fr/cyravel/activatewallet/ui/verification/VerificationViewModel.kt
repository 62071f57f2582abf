/*
 * Runs an on-demand check for a configuration update, applies an update that was found, and
 * publishes what the screen shows. A private step flow is combined with the active configuration,
 * the saved settings and a clock tick into one state flow, so freshness is recomputed on every
 * tick. Both verifier and appliquer set the step to EnCours, call the update repository in
 * viewModelScope, then store the outcome, and fermer resets it to Inactive.
 */
package fr.cyravel.activatewallet.ui.verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.cyravel.activatewallet.domain.Horloge
import fr.cyravel.activatewallet.domain.model.EtatParametrage
import fr.cyravel.activatewallet.domain.parametrage.FraicheurVerification
import fr.cyravel.activatewallet.domain.parametrage.MiseAJourParametrageRepository
import fr.cyravel.activatewallet.domain.parametrage.ResultatVerification
import fr.cyravel.activatewallet.domain.repository.ParametrageRepository
import fr.cyravel.activatewallet.domain.repository.ParametresRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class VerificationViewModel
    @Inject
    constructor(
        private val miseAJour: MiseAJourParametrageRepository,
        parametrageRepository: ParametrageRepository,
        parametresRepository: ParametresRepository,
        horloge: Horloge,
    ) : ViewModel() {
        // The only mutable source of progress: all three public methods write it, and combine
        // re-emits the displayed state on each change.
        private val etape = MutableStateFlow<EtapeVerification>(EtapeVerification.Inactive)

        /**
         * État affiché : progression de l'opération + paramétrage actif + date de
         * dernière vérification et sa fraîcheur, recalculée à chaque tic d'horloge.
         */
        val etat: StateFlow<VerificationUiState> =
            combine(
                etape,
                parametrageRepository.etat,
                parametresRepository.parametres,
                horloge.tic,
            ) { verification, p, reglages, maintenant ->
                VerificationUiState(
                    etape = verification,
                    version = (p as? EtatParametrage.Pret)?.parametrage?.version,
                    derniereVerification = reglages.derniereVerification,
                    fraicheur = FraicheurVerification.calculer(reglages.derniereVerification, maintenant),
                )
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), VerificationUiState())

        /** Vérifie s'il existe une mise à jour du paramétrage. */
        fun verifier() {
            // Ignores a new request while any operation, check or apply, is still in progress, so
            // at most one runs at a time.
            if (etape.value == EtapeVerification.EnCours) return
            etape.value = EtapeVerification.EnCours
            viewModelScope.launch {
                val resultat =
                    try {
                        // The outcome returned by the repository is wrapped as is; only the catch
                        // branches below change it.
                        EtapeVerification.Resultat(miseAJour.verifier())
                    } catch (e: CancellationException) {
                        // Rethrows cancellation so clearing viewModelScope stops the coroutine
                        // instead of recording a failed result.
                        throw e
                    } catch (e: Exception) {
                        // Any other exception is shown as NasInjoignable with its message, which
                        // may be null, so the step never stays stuck at EnCours.
                        EtapeVerification.Resultat(
                            ResultatVerification.NasInjoignable(e.message),
                        )
                    }
                etape.value = resultat
            }
        }

        /** Applique la mise à jour disponible. */
        fun appliquer(maj: ResultatVerification.MiseAJourDisponible) {
            // Same guard as verifier: a second tap while the update runs is ignored.
            if (etape.value == EtapeVerification.EnCours) return
            etape.value = EtapeVerification.EnCours
            viewModelScope.launch {
                // Success becomes Appliquee, and any non-cancellation exception becomes
                // EchecApplication carrying the exception message.
                etape.value =
                    try {
                        miseAJour.appliquer(maj)
                        EtapeVerification.Appliquee
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        EtapeVerification.EchecApplication(e.message)
                    }
            }
        }

        // Only resets the step and does not cancel a running launch, so a job still in flight will
        // later overwrite Inactive with its result.
        fun fermer() {
            etape.value = EtapeVerification.Inactive
        }
    }
