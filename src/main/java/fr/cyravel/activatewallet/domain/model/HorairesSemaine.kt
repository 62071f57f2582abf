package fr.cyravel.activatewallet.domain.model

import java.time.DayOfWeek

/**
 * Horaires d’ouverture du centre pour chaque jour de la semaine, par [DayOfWeek].
 *
 * Les clés absentes se lisent [HoraireJour.NonRenseigne] via [pour] (≠ fermé).
 */
data class HorairesSemaine(
    val parJour: Map<DayOfWeek, HoraireJour>,
) {
    /** Horaire du [jour] ; [HoraireJour.NonRenseigne] si la clé est absente. */
    infix fun pour(jour: DayOfWeek): HoraireJour = parJour[jour] ?: HoraireJour.NonRenseigne

    /** Vrai si aucun jour de la semaine n’a d’horaire renseigné. */
    val estVide: Boolean get() = parJour.values.all { it == HoraireJour.NonRenseigne }

    /**
     * VIDE has no keys, so pour answers NonRenseigne for every day, and estVide is true because
     * all() over no values is true.
     */
    companion object {
        /** Semaine sans aucun horaire (tous les jours [HoraireJour.NonRenseigne]). */
        val VIDE = HorairesSemaine(emptyMap())
    }
}
