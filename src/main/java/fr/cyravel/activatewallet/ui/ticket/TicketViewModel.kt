/*
 * Builds a single live display state for one ticket by merging the ticket, formulas, centres,
 * settings and a clock tick, and forwards user actions to the ticket repository. The state is
 * rebuilt whenever any of the five sources emits, so the clock tick alone re-evaluates expiration
 * over time.
 */
package fr.cyravel.activatewallet.ui.ticket

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import fr.cyravel.activatewallet.domain.Horloge
import fr.cyravel.activatewallet.domain.repository.ParametresRepository
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository
import fr.cyravel.activatewallet.domain.repository.TicketRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Suit un ticket en temps réel, son expiration et les actions usage/annulation/note. */
@HiltViewModel
class TicketViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val ticketRepository: TicketRepository,
    referentielRepository: ReferentielRepository,
    parametresRepository: ParametresRepository,
    private val horloge: Horloge,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException when the navigation argument is absent, so the
     * ViewModel cannot be created without it.
     */
    private val ticketId: String = checkNotNull(savedStateHandle["ticketId"])

    /**
     * combine emits only once all five flows have emitted, so until then collectors see
     * initialValue with charge false. WhileSubscribed(5_000) keeps sources active for five seconds
     * after the last collector leaves.
     */
    val etat: StateFlow<TicketUiState> = combine(
        ticketRepository.observer(ticketId),
        referentielRepository.observerFormules(),
        referentielRepository.observerCentres(),
        parametresRepository.parametres,
        horloge.tic,
    ) { ticket, formules, centres, parametres, maintenant ->
        val formule = formules.firstOrNull { it.id == ticket?.formuleId }
        // expire falls back to false when the ticket is null.
        TicketUiState(
            charge = true,
            ticket = ticket,
            formule = formule,
            centre = centres.firstOrNull { it.id == formule?.centreId },
            expire = ticket?.estExpire(maintenant) ?: false,
            bloquerCaptures = parametres.bloquerCaptures,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = TicketUiState(),
    )

    /** Marque le billet comme utilisé à l'instant courant. */
    fun marquerUtilise() {
        // The timestamp comes from horloge, the same clock that drives tic.
        viewModelScope.launch {
            ticketRepository.marquerUtilise(ticketId, horloge.maintenant())
        }
    }

    /** Annule l'utilisation du billet. */
    fun annulerUtilisation() {
        // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared.
        viewModelScope.launch { ticketRepository.annulerUtilisation(ticketId) }
    }

    /** Enregistre la note libre du billet. */
    fun definirNote(note: String) {
        // The note is passed through unchanged.
        viewModelScope.launch { ticketRepository.definirNote(ticketId, note) }
    }
}
