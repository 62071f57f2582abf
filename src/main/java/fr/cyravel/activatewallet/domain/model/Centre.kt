package fr.cyravel.activatewallet.domain.model

import java.time.LocalDate

/** Un centre géré par l'application, avec ses horaires saison scolaire / vacances. */
data class Centre(
    val id: String,
    val nom: String,
    val cleNom: String,
    val adresse: String?,
    val telephone: String?,
    val email: String?,
    val siteWeb: String?,
    val infos: String?,
    val horairesHorsVacances: HorairesSemaine,
    val horairesVacances: HorairesSemaine,
    /** Couleur du centre, optionnelle. */
    val couleur: Long?,
    val ordre: Int,
    /** Vrai tant que les valeurs du centre restent provisoires. */
    val provisoire: Boolean,
) {
    /**
     * Horaire applicable à une date donnée : grille "vacances scolaires" si la date tombe
     * dans une période configurée, grille "hors vacances" sinon.
     */
    fun horaireDuJour(date: LocalDate, vacances: List<PeriodeVacances>): HoraireJour {
        // Overlapping periods are fine: one match is enough to use the holiday grid, and an empty
        // list always gives the school-term grid.
        val grille =
            if (vacances.any { it.contient(date) }) horairesVacances else horairesHorsVacances
        return grille.pour(date.dayOfWeek)
    }
}
