package fr.cyravel.activatewallet.ui.historique

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import fr.cyravel.activatewallet.domain.Historique
import fr.cyravel.activatewallet.domain.Horloge
import fr.cyravel.activatewallet.domain.PeriodeHistorique
import fr.cyravel.activatewallet.domain.ReglesPurge
import fr.cyravel.activatewallet.domain.model.Ticket
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository
import fr.cyravel.activatewallet.domain.repository.TicketRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HistoriqueViewModel @Inject constructor(
    private val ticketRepository: TicketRepository,
    referentielRepository: ReferentielRepository,
    private val horloge: Horloge,
) : ViewModel() {

    private val filtre = MutableStateFlow(FiltreHistorique())

    /**
     * Any source emitting recomputes the state, so each clock tick refreshes rows whose status
     * depends on the time. All five flows must emit once before the first real state. Upstream
     * stays collected for 5 s after the last subscriber leaves.
     */
    val etat: StateFlow<HistoriqueUiState> = combine(
        ticketRepository.observerTous(),
        referentielRepository.observerCentres(),
        referentielRepository.observerFormules(),
        filtre,
        horloge.tic,
    ) { tickets, centres, formules, f, maintenant ->
        // Ids des formules du centre filtré, pour ne garder que les
        // tickets de ce centre.
        val formulesDuCentre = f.centreId?.let { centre ->
            formules.filter { it.centreId == centre }.map { it.id }.toSet()
        }
        // The centre filter is passed as the set of that centre's formula ids, null meaning all
        // centres. Rows and the period filter share one instant.
        HistoriqueUiState(
            lignes = Historique.filtrer(
                Historique.lignes(tickets, maintenant),
                formulesDuCentre,
                f.formuleId,
                f.periode,
                maintenant,
            ),
            centres = centres,
            formules = formules,
            filtre = f,
            // A missing centre or formula name is dropped, as on the expirations screen.
            rattachements = tickets.associate { ticket ->
                val formule = formules.find { it.id == ticket.formuleId }
                ticket.id to listOfNotNull(centres.find { it.id == formule?.centreId }?.nom, formule?.nom).joinToString(" › ")
            },
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HistoriqueUiState())

    /**
     * Atomic update, so concurrent filter changes keep each other's fields.
     */
    fun filtrerCentre(centreId: String?) = filtre.update { f ->
        // Une formule d'un autre centre ne reste pas choisie.
        val garderFormule = centreId == null || etat.value.formules.any { it.id == f.formuleId && it.centreId == centreId }
        f.copy(centreId = centreId, formuleId = f.formuleId.takeIf { garderFormule })
    }
    fun filtrerFormule(formuleId: String?) = filtre.update { it.copy(formuleId = formuleId) }
    fun filtrerPeriode(periode: PeriodeHistorique) = filtre.update { it.copy(periode = periode) }

    /** Réactive un ticket utilisé. */
    fun reactiver(ticket: Ticket) {
        // Cancelled if the view model is cleared. The change reaches the screen through the ticket
        // flow.
        viewModelScope.launch { ticketRepository.annulerUtilisation(ticket.id) }
    }

    /**
     * Purge un ticket utilisé/expiré choisi. No-op si pas purgeable :
     * revérifié au moment de l'écriture pour qu'un ticket passé entre-temps
     * en statut Actif ne parte jamais sans consentement.
     */
    fun purger(ticket: Ticket) {
        viewModelScope.launch {
            // Reads the clock again instead of reusing the last tick, so the check and the purge
            // use one instant.
            val maintenant = horloge.maintenant()
            if (ReglesPurge.purgeable(ticket, maintenant)) {
                ticketRepository.purger(listOf(ticket), maintenant)
            }
        }
    }
}
