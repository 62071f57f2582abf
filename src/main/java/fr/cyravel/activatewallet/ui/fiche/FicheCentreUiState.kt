/*
 * Holds a centre sheet's state: formulas with their counters, today's date, holiday periods and
 * display unit.
 */
package fr.cyravel.activatewallet.ui.fiche

import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Compteur
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.PeriodeVacances
import fr.cyravel.activatewallet.domain.model.UniteAffichage
import java.time.LocalDate

data class FicheCentreUiState(
    val centre: Centre? = null,
    val formules: List<Pair<Formule, Compteur>> = emptyList(),
    val aujourdHui: LocalDate? = null,
    val vacances: List<PeriodeVacances> = emptyList(),
    val unite: UniteAffichage = UniteAffichage.PLACES_ET_HEURES,
) {
    /**
     * False while today's date is unknown; otherwise true if any period contains it.
     */
    val enVacances: Boolean get() = aujourdHui?.let { d -> vacances.any { it.contient(d) } } ?: false
    /**
     * Keeps periods whose end is not before today, so the current period and periods ending today
     * stay listed.
     */
    val prochainesVacances: List<PeriodeVacances> get() = aujourdHui?.let { d -> vacances.filter { !it.fin.isBefore(d) } } ?: emptyList()
}
