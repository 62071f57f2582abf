package fr.cyravel.activatewallet.domain.parametrage

/** Accès au paramétrage publié sur le NAS. */
interface MiseAJourParametrageRepository {

    /** Vérifie si une mise à jour du paramétrage est disponible. */
    suspend fun verifier(): ResultatVerification

    /** Applique une mise à jour obtenue par [verifier]. */
    suspend fun appliquer(miseAJour: ResultatVerification.MiseAJourDisponible)
}
