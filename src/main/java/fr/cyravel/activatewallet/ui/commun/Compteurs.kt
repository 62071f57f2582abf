/*
 * Builds a counter's label in Compose, showing seats, hours or both depending on the user's
 * UniteAffichage.
 */
package fr.cyravel.activatewallet.ui.commun

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

import fr.cyravel.activatewallet.R
import fr.cyravel.activatewallet.domain.model.Compteur
import fr.cyravel.activatewallet.domain.model.UniteAffichage

/** Libellé d'un compteur selon l'unité préférée de l'utilisateur. */
@Composable
fun texteCompteur(compteur: Compteur, unite: UniteAffichage): String {
    // compteur.places is passed twice: once to choose the plural form and once as the format
    // argument.
    val places = pluralStringResource(R.plurals.compteur_places, compteur.places, compteur.places)
    // FormatDuree.heures turns, for example, 90 minutes into "1 h 30".
    val heures = FormatDuree.heures(compteur.minutes)
    return when (unite) {
        UniteAffichage.PLACES -> places
        UniteAffichage.HEURES -> heures
        // Both parts are computed above, even when only one of them is used.
        UniteAffichage.PLACES_ET_HEURES -> stringResource(R.string.compteur_places_et_heures, places, heures)
    }
}
