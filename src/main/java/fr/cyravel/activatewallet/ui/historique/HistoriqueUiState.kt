package fr.cyravel.activatewallet.ui.historique

import fr.cyravel.activatewallet.domain.LigneHistorique
import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule

/**
 * All defaults describe the empty screen shown before the flows in the view model first emit.
 */
data class HistoriqueUiState(
    val lignes: List<LigneHistorique> = emptyList(),
    /** Tous les centres/formules connus, pour alimenter les filtres. */
    val centres: List<Centre> = emptyList(),
    val formules: List<Formule> = emptyList(),
    val filtre: FiltreHistorique = FiltreHistorique(),
    /** Libellé « centre › formule » de chaque ticket, par id de ticket. */
    val rattachements: Map<String, String> = emptyMap(),
)
