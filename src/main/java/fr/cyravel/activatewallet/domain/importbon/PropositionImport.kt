package fr.cyravel.activatewallet.domain.importbon

import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule

/**
 * Tout ce qui se décide avant d'écrire. Rien de ce bloc ne touche à la base.
 */
data class PropositionImport(
    val bons: List<BonPropose>,

    val centresExistants: List<Centre>,
    val formulesExistantes: List<Formule>,
    val nouveauxCentres: List<Centre>,
    val nouvellesFormules: List<Formule>,
) {
    /**
     * Existing entries come first, so firstOrNull lookups prefer an existing centre over a new one
     * with the same id.
     */
    val centres: List<Centre> get() = centresExistants + nouveauxCentres
    val formules: List<Formule> get() = formulesExistantes + nouvellesFormules
    val nombreInclus: Int get() = bons.count { it.inclus }

    /** Centre d'une formule, prise dans les existants comme dans les nouveaux. */
    fun centreDe(formuleId: String): Centre? {
        // Null when the id is unknown or its centreId matches no listed centre. Both lists are
        // rebuilt on each call.
        val formule = formules.firstOrNull { it.id == formuleId } ?: return null
        return centres.firstOrNull { it.id == formule.centreId }
    }
}
