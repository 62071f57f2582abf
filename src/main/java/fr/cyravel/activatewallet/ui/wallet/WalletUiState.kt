/*
 * Wallet screen state as a single value whose defaults (no centre, unset hours, zero counter, no
 * sections) describe the screen before any data arrives.
 */
package fr.cyravel.activatewallet.ui.wallet

import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Compteur
import fr.cyravel.activatewallet.domain.model.HoraireJour
import fr.cyravel.activatewallet.domain.model.UniteAffichage

/**
 * As a data class, new states come from copy(), and equality compares every field.
 */
data class WalletUiState(
    val centre: Centre? = null,
    val horaireDuJour: HoraireJour = HoraireJour.NonRenseigne,
    val enVacances: Boolean = false,
    val compteur: Compteur = Compteur.ZERO,
    /** Un bloc par formule. */
    val sections: List<SectionFormule> = emptyList(),
    val unite: UniteAffichage = UniteAffichage.PLACES_ET_HEURES,
)
