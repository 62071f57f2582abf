package fr.cyravel.activatewallet.ui.fiche

import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Compteur
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.Ticket
import fr.cyravel.activatewallet.domain.model.UniteAffichage

/**
 * État de la fiche de détail d'une formule.
 *
 * @property formule la formule cible ; `null` tant qu'elle n'est pas résolue ou si elle est
 *   introuvable.
 * @property centre le centre propriétaire de la formule ; `null` tant que la formule ne l'est pas.
 * @property compteur soldes de cette formule, calculés par `Compteurs`.
 * @property tickets tickets encore disponibles pour cette formule.
 * @property unite préférence d'affichage relayée pour l'écran ([UniteAffichage.PLACES_ET_HEURES]
 *   avant la première émission).
 */
data class FicheFormuleUiState(
    val formule: Formule? = null,
    val centre: Centre? = null,
    val compteur: Compteur = Compteur.ZERO,
    val tickets: List<Ticket> = emptyList(),
    val unite: UniteAffichage = UniteAffichage.PLACES_ET_HEURES,
)
