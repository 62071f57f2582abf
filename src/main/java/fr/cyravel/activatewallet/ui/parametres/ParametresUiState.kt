package fr.cyravel.activatewallet.ui.parametres

import fr.cyravel.activatewallet.domain.model.EtatParametrage
import fr.cyravel.activatewallet.domain.model.Parametres

/** État de l'écran « Paramètres » ; les valeurs par défaut valent avant la première émission. */
data class ParametresUiState(
    val parametrage: EtatParametrage = EtatParametrage.Chargement,
    val parametres: Parametres = Parametres(),
    /** Tickets utilisés que la purge globale retirerait. */
    val nbUtilises: Int = 0,
    /** Tickets expirés, ajoutés à la purge globale sur option. */
    val nbExpires: Int = 0,
    val sauvegardeEnCours: Boolean = false,
    /** Issue de la dernière sauvegarde ou restauration (null = rien à afficher). */
    val messageSauvegarde: MessageSauvegarde? = null,
)
