package fr.cyravel.activatewallet.domain.model

/**
 * État du paramétrage chargé dans l'application : "Prêt", "Chargement" ou "Erreur".
 */
sealed interface EtatParametrage {
    data object Chargement : EtatParametrage
    /**
     * Built with only a parametrage, this state records source EMBARQUE and an empty sha256.
     */
    data class Pret(
        val parametrage: Parametrage,
        val sha256: String = "",
        val source: SourceParametrage = SourceParametrage.EMBARQUE,
    ) : EtatParametrage
    data class Erreur(val message: String) : EtatParametrage
}
