package fr.cyravel.activatewallet.ui.verification

import fr.cyravel.activatewallet.domain.parametrage.ResultatVerification

/** Progression d'une vérification de mise à jour à la demande. */
sealed interface EtapeVerification {
    /**
     * Initial state, and the one restored by closing.
     */
    data object Inactive : EtapeVerification

    data object EnCours : EtapeVerification

    /** Résultat de la vérification. */
    data class Resultat(
        val resultat: ResultatVerification,
    ) : EtapeVerification

    data object Appliquee : EtapeVerification

    /**
     * Detail is the failure's message, possibly null.
     */
    data class EchecApplication(
        val detail: String?,
    ) : EtapeVerification
}
