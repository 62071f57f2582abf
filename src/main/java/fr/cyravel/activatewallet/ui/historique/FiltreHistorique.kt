package fr.cyravel.activatewallet.ui.historique

import fr.cyravel.activatewallet.domain.PeriodeHistorique

/** Filtres de l'écran Historique : centre d'origine, formule, période. */
data class FiltreHistorique(
    /** `null` = tous les centres. */
    val centreId: String? = null,
    /** `null` = toutes les formules. */
    val formuleId: String? = null,
    val periode: PeriodeHistorique = PeriodeHistorique.TOUT,
)
