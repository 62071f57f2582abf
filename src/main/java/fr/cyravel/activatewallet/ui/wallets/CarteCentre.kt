package fr.cyravel.activatewallet.ui.wallets

import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Compteur

/** Une carte centre + son solde calculé (classé puis rendu par l'écran). */
data class CarteCentre(
    val centre: Centre,
    val compteur: Compteur,
)
