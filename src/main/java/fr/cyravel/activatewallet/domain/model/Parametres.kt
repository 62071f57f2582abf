package fr.cyravel.activatewallet.domain.model

import java.time.Instant

/** Paramètres utilisateur de l’application. */
data class Parametres(
    /** Purge automatique des tickets. OFF par défaut. */
    val purgeAutoActive: Boolean = false,
    val purgeAutoDelaiJours: Int = 31,
    /** Alerte d’expiration, en mois. */
    val alerteExpirationMois: Int = 3,
    /** Méthode d’affichage des choix de centres. */
    val uniteAffichage: UniteAffichage = UniteAffichage.PLACES_ET_HEURES,
    /** Masquer les centres dont tous les horaires sont vides. */
    val masquerCentresVides: Boolean = false,
    /** Garde-fou capture d’écran. */
    val bloquerCaptures: Boolean = true,
    /** Horodatage de la dernière vérification (null = jamais). */
    val derniereVerification: Instant? = null,
) {
    /**
     * The defaults above, 31 days and 3 months, are entries of these lists; keep each default
     * among the proposed values when changing either side.
     */
    companion object {
        /** Délais proposés pour la purge automatique (en jours). */
        val DELAIS_PURGE_JOURS: List<Int> = listOf(3, 7, 15, 31)

        /** Fenêtres d’alerte proposées (en mois avant l’expiration). */
        val FENETRES_ALERTE_MOIS: List<Int> = listOf(12, 6, 3, 1)
    }
}
