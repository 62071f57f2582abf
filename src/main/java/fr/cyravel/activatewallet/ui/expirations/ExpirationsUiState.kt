/*
 * Screen state for expiring tickets: the alert window in months and the rows to show.
 */
package fr.cyravel.activatewallet.ui.expirations

data class ExpirationsUiState(
    val mois: Int = 2,
    val lignes: List<LigneExpiration> = emptyList(),
)
