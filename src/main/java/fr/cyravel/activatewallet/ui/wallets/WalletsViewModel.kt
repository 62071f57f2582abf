/*
 * Builds the wallets screen state by merging setup status, centres and formulas, active tickets,
 * preferences and clock ticks into one immutable state, recomputed whenever any of these sources
 * emits. Each centre becomes a card pairing it with its balance; the cards are then sorted and
 * optionally filtered. The total and the expiry alert are computed from the same instant as the
 * cards. The resulting flow stays active five seconds after the last subscriber leaves and starts
 * from the default state, which reports loading.
 */
package fr.cyravel.activatewallet.ui.wallets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.cyravel.activatewallet.domain.Alertes
import fr.cyravel.activatewallet.domain.Compteurs
import fr.cyravel.activatewallet.domain.Horloge
import fr.cyravel.activatewallet.domain.model.Compteur
import fr.cyravel.activatewallet.domain.model.EtatParametrage
import fr.cyravel.activatewallet.domain.repository.ParametrageRepository
import fr.cyravel.activatewallet.domain.repository.ParametresRepository
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository
import fr.cyravel.activatewallet.domain.repository.TicketRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * VM de l'écran « Mes wallets ».
 *
 * Combine les flux (paramétrage, référentiel, tickets actifs, préférences,
 * [Horloge.tic]) en un [WalletsUiState] : compteurs, total et alerte sont
 * recalculés à chaque tic à partir de l'instant courant.
 */
class WalletsViewModel @Inject constructor(
    parametrageRepository: ParametrageRepository,
    referentielRepository: ReferentielRepository,
    ticketRepository: TicketRepository,
    parametresRepository: ParametresRepository,
    horloge: Horloge,
) : ViewModel() {

    /**
     * Pairs centres and formulas into one flow so the main combine takes five sources and can
     * destructure the pair in its lambda.
     */
    private val referentiel = combine(
        referentielRepository.observerCentres(),
        referentielRepository.observerFormules(),
    ) { centres, formules -> centres to formules }

    val etat: StateFlow<WalletsUiState> = combine(
        parametrageRepository.etat,
        referentiel,
        ticketRepository.observerActifs(),
        parametresRepository.parametres,
        horloge.tic,
    ) { etatParam, (centres, formules), actifs, params, maintenant ->
        val parCentre = Compteurs.parCentre(actifs, formules, maintenant)
        // Centres with no computed balance get Compteur.ZERO, so every centre has a card before
        // filtering; with masquerCentresVides on, a centre at 0 places is dropped, while with it
        // off all centres are kept.
        val cartes = centres
            .map { centre -> CarteCentre(centre, parCentre[centre.id] ?: Compteur.ZERO) }
            // Tri par ordre du centre, puis par places décroissantes ; centres vides masqués selon le réglage.
            .sortedWith(compareBy<CarteCentre> { it.centre.ordre }.thenByDescending { it.compteur.places })
            .filter { !params.masquerCentresVides || it.compteur.places > 0 }

        // The lambda maps a formula id to its centre id, or to null when no formula has that id.
        val alerte = Alertes.alerte(
            actifs,
            params.alerteExpirationMois,
            maintenant,
            { formuleId -> formules.firstOrNull { it.id == formuleId }?.centreId },
        )

        // Loading is reported only while setup is still loading and no centres are known yet;
        // alert names skip any id with no matching centre.
        WalletsUiState(
            chargement = etatParam is EtatParametrage.Chargement && centres.isEmpty(),
            erreurParametrage = (etatParam as? EtatParametrage.Erreur)?.message,
            cartes = cartes,
            total = Compteurs.total(actifs, formules, maintenant),
            unite = params.uniteAffichage,
            alerte = alerte,
            nomsCentresAlerte = alerte?.centreIds
                ?.mapNotNull { id -> centres.firstOrNull { it.id == id }?.nom }
                .orEmpty(),
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), WalletsUiState())
}
