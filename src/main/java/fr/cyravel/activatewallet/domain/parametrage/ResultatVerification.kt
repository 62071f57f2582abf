package fr.cyravel.activatewallet.domain.parametrage

/**
 * Résultat d'une vérification de mise à jour vers le NAS.
 */
sealed interface ResultatVerification {
    /** Une mise à jour existe. */
    data class MiseAJourDisponible(
        val resume: ResumeMiseAJour,
        /** Contenu brut du paramétrage du NAS. */
        val texte: String,
    ) : ResultatVerification

    /** Aucune mise à jour : la version locale est déjà celle du NAS. */
    data class AJour(val version: Int) : ResultatVerification

    /** Le NAS propose une version qui n'est pas plus récente que la locale. */
    data class NasNonPlusRecent(val versionNas: Int, val versionLocale: Int) : ResultatVerification

    /** Le NAS est injoignable. */
    data class NasInjoignable(val detail: String?) : ResultatVerification

    /** Le fichier reçu est invalide. */
    data class FichierInvalide(val detail: String?) : ResultatVerification
}
