package fr.cyravel.activatewallet.ui.importbon

import fr.cyravel.activatewallet.domain.importbon.PropositionImport

/**
 * États du parcours d'import d'un bon : aucun fichier → lecture →
 * revue → enregistrement → terminé, ou erreur.
 */
sealed interface EtatImport {
    /** Aucun fichier choisi. */
    data object AucunFichier : EtatImport

    /** Lecture en cours : [pagesLues] sur [total]. */
    data class Lecture(val pagesLues: Int, val total: Int) : EtatImport

    /** Revue de la proposition lue. */
    data class Revue(val proposition: PropositionImport) : EtatImport

    /** Enregistrement en cours. */
    data class Enregistrement(val proposition: PropositionImport) : EtatImport

    /** Import réussi : [nombre] élément(s), pour les [centres]. */
    data class Termine(val nombre: Int, val centres: List<String>) : EtatImport

    /** Échec, avec sa [cause] et un [detail] facultatif. */
    data class Erreur(val cause: CauseErreur, val detail: String? = null) : EtatImport
}
