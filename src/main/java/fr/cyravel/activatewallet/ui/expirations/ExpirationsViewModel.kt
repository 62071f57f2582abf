/*
 * Builds the expiring-tickets screen state by combining active tickets, centres, formulas,
 * settings and a clock tick. Each time any of these five flows emits, it selects tickets through
 * Alertes using the configured month window and the current time. It then labels each ticket with
 * its centre and formula names and gives it an alert level. The result is exposed as a StateFlow
 * tied to the ViewModel scope.
 */
package fr.cyravel.activatewallet.ui.expirations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.cyravel.activatewallet.domain.Alertes
import fr.cyravel.activatewallet.domain.Horloge
import fr.cyravel.activatewallet.domain.repository.ParametresRepository
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository
import fr.cyravel.activatewallet.domain.repository.TicketRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ExpirationsViewModel @Inject constructor(
    ticketRepository: TicketRepository,
    referentielRepository: ReferentielRepository,
    parametresRepository: ParametresRepository,
    horloge: Horloge,
) : ViewModel() {

    /**
     * combine emits only after all five sources have emitted once, so the default state (mois 2,
     * no rows) shows until then; the clock tick re-evaluates levels as time passes, and
     * WhileSubscribed(5_000) stops upstream collection five seconds after the last collector
     * leaves.
     */
    val etat: StateFlow<ExpirationsUiState> = combine(
        ticketRepository.observerActifs(),
        referentielRepository.observerCentres(),
        referentielRepository.observerFormules(),
        parametresRepository.parametres,
        horloge.tic,
    ) { tickets, centres, formules, reglages, maintenant ->
        ExpirationsUiState(
            mois = reglages.alerteExpirationMois,
            lignes = Alertes.ticketsAExpirer(tickets, reglages.alerteExpirationMois, maintenant).map { ticket ->
                val formule = formules.find { it.id == ticket.formuleId }
                // The centre is found through the formula's centreId, so a ticket whose formula is
                // not found gets no centre either.
                val centre = centres.find { it.id == formule?.centreId }
                // listOfNotNull drops missing names: centre "A" and formula "B" give "A › B", only
                // a formula gives "B", and neither yields an empty label.
                LigneExpiration(
                    ticket = ticket,
                    rattachement = listOfNotNull(centre?.nom, formule?.nom).joinToString(" › "),
                    niveau = Alertes.niveau(ticket, maintenant),
                )
            },
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ExpirationsUiState())
}
