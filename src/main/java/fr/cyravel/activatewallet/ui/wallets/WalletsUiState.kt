package fr.cyravel.activatewallet.ui.wallets

import fr.cyravel.activatewallet.domain.AlerteExpiration
import fr.cyravel.activatewallet.domain.model.Compteur
import fr.cyravel.activatewallet.domain.model.UniteAffichage

/**
 * État immuable de l'écran « Mes wallets ». [cartes] est **déjà classé** et
 * filtré (les centres vides selon le réglage) : l'écran ne fait que rendre.
 */
data class WalletsUiState(
    val chargement: Boolean = true,
    /** Non nulle = erreur de paramétrage à afficher. */
    val erreurParametrage: String? = null,
    val cartes: List<CarteCentre> = emptyList(),
    val total: Compteur = Compteur.ZERO,
    val unite: UniteAffichage = UniteAffichage.PLACES_ET_HEURES,
    val alerte: AlerteExpiration? = null,
    /** Noms des centres concernés par l'alerte (affichage). */
    val nomsCentresAlerte: List<String> = emptyList(),
)
