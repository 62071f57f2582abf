/*
 * Builds the live detail screen state for one centre by merging five reactive sources into a
 * single StateFlow. An emission from any of them rebuilds the whole state, whether it comes from
 * the settings state, the centre and formula lists, the active tickets, the display settings or
 * the clock.
 */
package fr.cyravel.activatewallet.ui.fiche

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import fr.cyravel.activatewallet.domain.Compteurs
import fr.cyravel.activatewallet.domain.Horloge
import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Compteur
import fr.cyravel.activatewallet.domain.model.EtatParametrage
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.Parametres
import fr.cyravel.activatewallet.domain.model.Ticket
import fr.cyravel.activatewallet.domain.repository.ParametrageRepository
import fr.cyravel.activatewallet.domain.repository.ParametresRepository
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository
import fr.cyravel.activatewallet.domain.repository.TicketRepository

import java.time.Instant

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Détail d'un centre, clé `centreId` lue dans le `SavedStateHandle`.
 *
 * Émet le [FicheCentreUiState] : 1) le centre cible (`firstOrNull` sur le flux
 * référentiel), 2) ses formules triées `(ordre, dureeMinutes)`, 3) chacune avec son
 * [Compteur] calculé par [Compteurs.parFormule] sur la même `maintenant`, 4) l'unité d'affichage,
 * 5) les plages de vacances du `Parametrage` (ou liste vide tant qu'il n'est pas `Pret`).
 * `centreId` absent (clé non fournie) ⇒ `IllegalStateException`.
 */
@HiltViewModel
class FicheCentreViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    parametrageRepository: ParametrageRepository,
    referentielRepository: ReferentielRepository,
    ticketRepository: TicketRepository,
    parametresRepository: ParametresRepository,
    horloge: Horloge,
) : ViewModel() {

    /**
     * Read once at construction, so the ViewModel stays bound to this centre for its whole
     * lifetime.
     */
    private val centreId: String = checkNotNull(savedStateHandle.get<String>("centreId"))

    /**
     * Pairs centres and formulas so that the outer combine keeps five inputs, the most its
     * typed-lambda overloads accept; a pair is emitted only once both lists have emitted.
     */
    private val referentiel = combine(
        referentielRepository.observerCentres(),
        referentielRepository.observerFormules(),
    ) { centres, formules -> centres to formules }

    /**
     * combine waits for every source to emit once, so the default FicheCentreUiState is shown
     * until then; WhileSubscribed(5_000) keeps the upstream flows collected for five seconds after
     * the last collector leaves.
     */
    val etat: StateFlow<FicheCentreUiState> =
        combine(
            parametrageRepository.etat,
            referentiel,
            ticketRepository.observerActifs(),
            parametresRepository.parametres,
            horloge.tic,
        ) { etatParametrage: EtatParametrage,
            (centres: List<Centre>, formules: List<Formule>),
            tickets: List<Ticket>,
            parametres: Parametres,
            maintenant: Instant ->
            val centre = centres.firstOrNull { it.id == centreId }
            // Filtering on centreId still yields formulas when the centre itself is not found.
            // Sort example: (ordre 1, 60 min), (ordre 1, 30 min), (ordre 0, 120 min) become (0,
            // 120), (1, 30), (1, 60).
            val formulesDuCentre = formules
                .filter { it.centreId == centreId }
                .sortedWith(compareBy(Formule::ordre, Formule::dureeMinutes))
            // One call covers all of this centre's formulas at the same instant; a formula missing
            // from the returned map is shown with Compteur.ZERO below.
            val compteurs = Compteurs.parFormule(tickets, formulesDuCentre, maintenant)
            // The date is taken from the same instant in ZONE, so an instant at 23:30 UTC already
            // falls on the next calendar day.
            FicheCentreUiState(
                centre = centre,
                formules = formulesDuCentre.map { f -> f to (compteurs[f.id] ?: Compteur.ZERO) },
                aujourdHui = maintenant.atZone(ZONE).toLocalDate(),
                vacances = (etatParametrage as? EtatParametrage.Pret)?.parametrage?.vacances
                    ?: emptyList(),
                unite = parametres.uniteAffichage,
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), FicheCentreUiState())
}
