/*
 * Builds the wallet screen state for one centre by merging settings state, centres and formulas,
 * active tickets, display parameters and a clock tick into one StateFlow. Any emission from any
 * source recomputes the whole state, so counters and the day's schedule follow the clock. The two
 * ticket actions start repository calls in viewModelScope and return nothing; the screen sees
 * their effect only through the observed flows.
 */
package fr.cyravel.activatewallet.ui.wallet

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.cyravel.activatewallet.domain.Compteurs
import fr.cyravel.activatewallet.domain.Horloge
import fr.cyravel.activatewallet.domain.model.Compteur
import fr.cyravel.activatewallet.domain.model.EtatParametrage
import fr.cyravel.activatewallet.domain.repository.ParametrageRepository
import fr.cyravel.activatewallet.domain.repository.ParametresRepository
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository
import fr.cyravel.activatewallet.domain.repository.TicketRepository
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class WalletViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    parametrageRepository: ParametrageRepository,
    referentielRepository: ReferentielRepository,
    private val ticketRepository: TicketRepository,
    parametresRepository: ParametresRepository,
    private val horloge: Horloge,
) : ViewModel() {

    /**
     * Taken from the navigation arguments; checkNotNull throws at construction when the key is
     * absent.
     */
    private val centreId: String = checkNotNull(savedStateHandle["centreId"])

    /**
     * Pairing centres with formulas keeps the main combine at five typed sources.
     */
    private val referentiel = combine(
        referentielRepository.observerCentres(),
        referentielRepository.observerFormules(),
    ) { centres, formules -> centres to formules }

    /**
     * WhileSubscribed(5_000) keeps the upstream running five seconds after the last collector
     * leaves; until the first emission, and whenever the centre id is unknown, the default
     * WalletUiState is shown.
     */
    val etat: StateFlow<WalletUiState> = combine(
        parametrageRepository.etat,
        referentiel,
        ticketRepository.observerActifs(),
        parametresRepository.parametres,
        horloge.tic,
    ) { etatParam, (centres, formules), tousTickets, parametres, maintenant ->
        val centre = centres.firstOrNull { it.id == centreId } ?: return@combine WalletUiState()
        // Holidays apply only once the settings are Pret; otherwise the day is treated as a
        // regular one.
        val vacances = (etatParam as? EtatParametrage.Pret)?.parametrage?.vacances ?: emptyList()
        // An instant at 23:30 UTC in summer is already the next day in Paris (UTC+2).
        val aujourdhui = maintenant.atZone(ZONE).toLocalDate()
        // Formulas are ordered by ordre, with duration breaking ties.
        val formulesCentre = formules.filter { it.centreId == centreId }
            .sortedWith(compareBy({ it.ordre }, { it.dureeMinutes }))
        // The total folds the per-formula counters from ZERO, so a centre with no formulas shows
        // ZERO.
        val cumuls = Compteurs.parFormule(tousTickets, formulesCentre, maintenant)
        WalletUiState(
            centre = centre,
            horaireDuJour = centre.horaireDuJour(aujourdhui, vacances),
            enVacances = vacances.any { it.contient(aujourdhui) },
            compteur = cumuls.values.fold(Compteur.ZERO) { a, c -> a + c },
            sections = formulesCentre.map { f ->
                SectionFormule(
                    formule = f,
                    compteur = cumuls[f.id] ?: Compteur.ZERO,
                    tickets = Compteurs.disponibles(tousTickets, f.id, maintenant),
                )
            },
            unite = parametres.uniteAffichage,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), WalletUiState())

    /** Marque un ticket comme utilisé au moment courant. */
    fun marquerUtilise(ticketId: String) {
        // The use time is read when the coroutine runs.
        viewModelScope.launch { ticketRepository.marquerUtilise(ticketId, horloge.maintenant()) }
    }

    /** Annule l'utilisation d'un ticket. */
    fun annulerUtilisation(ticketId: String) {
        viewModelScope.launch { ticketRepository.annulerUtilisation(ticketId) }
    }

    private companion object {
        /**
         * Fixed zone, independent of the device's zone setting.
         */
        val ZONE: ZoneId = ZoneId.of("Europe/Paris")
    }
}
