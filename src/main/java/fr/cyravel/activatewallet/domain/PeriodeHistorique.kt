package fr.cyravel.activatewallet.domain

/**
 * Période d'historique. [jours] est la durée de la période en jours
 * (null = pas de borne, « tout »).
 */
enum class PeriodeHistorique(val jours: Long?) {
    TOUT(null),
    /**
     * Lengths take the longest case: 31 covers any month, 92 any quarter, 366 a leap year.
     */
    MOIS(31),
    TRIMESTRE(92),
    ANNEE(366),
}
