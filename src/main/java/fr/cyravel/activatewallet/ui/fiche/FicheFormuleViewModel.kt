/*
 * Builds the live detail screen state for one formula from five reactive sources, recomputed on
 * every emission of any of them. The formula is resolved first and its centre from it. The counter
 * and the available tickets are then both computed for the same clock instant, and the result is
 * shared through a StateFlow scoped to the ViewModel.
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
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.Parametres
import fr.cyravel.activatewallet.domain.model.Ticket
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
 * Détail d'une formule, clé `formuleId` lue dans le `SavedStateHandle`.
 *
 * Émet le [FicheFormuleUiState] : [Compteurs.parFormule] appliqué à la seule formule ciblée
 * pour le compteur, et [Compteurs.disponibles] pour la liste des tickets.
 */
@HiltViewModel
class FicheFormuleViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    referentielRepository: ReferentielRepository,
    ticketRepository: TicketRepository,
    parametresRepository: ParametresRepository,
    horloge: Horloge,
) : ViewModel() {

    /**
     * Read once at construction; construction fails with IllegalStateException when the key is
     * absent.
     */
    private val formuleId: String = checkNotNull(savedStateHandle.get<String>("formuleId"))

    /**
     * Five sources fit a typed combine directly, so no pairing is needed. The default
     * FicheFormuleUiState is shown until every source has emitted once.
     */
    val etat: StateFlow<FicheFormuleUiState> =
        combine(
            referentielRepository.observerCentres(),
            referentielRepository.observerFormules(),
            ticketRepository.observerActifs(),
            parametresRepository.parametres,
            horloge.tic,
        ) { centres: List<Centre>,
            formules: List<Formule>,
            tickets: List<Ticket>,
            parametres: Parametres,
            maintenant: Instant ->
            val formule = formules.firstOrNull { it.id == formuleId }
            // When the formula is not found, the lookup compares each centre id with null instead
            // of a real id.
            val centre = centres.firstOrNull { it.id == formule?.centreId }
            // The counter comes from parFormule on a one-element list, read back by id, with ZERO
            // when the formula is missing. The tickets use formuleId directly, so they are listed
            // even if the formula is not resolved.
            FicheFormuleUiState(
                formule = formule,
                centre = centre,
                compteur = formule
                    ?.let { Compteurs.parFormule(tickets, listOf(it), maintenant)[it.id] }
                    ?: Compteur.ZERO,
                tickets = Compteurs.disponibles(tickets, formuleId, maintenant),
                unite = parametres.uniteAffichage,
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), FicheFormuleUiState())
}
