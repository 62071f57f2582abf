package fr.cyravel.activatewallet.data.preferences

import androidx.datastore.preferences.core.Preferences

import fr.cyravel.activatewallet.domain.model.Parametres
import fr.cyravel.activatewallet.domain.model.UniteAffichage

import java.time.Instant

/** Repli sur le défaut si une clé manque ou porte une valeur hors liste autorisée. */
fun Preferences.versParametres(): Parametres {
    val defaut = Parametres()
    val purge = this[ClesParametres.PURGE_AUTO_ACTIVE] ?: defaut.purgeAutoActive
    // A stored delay that is no longer in DELAIS_PURGE_JOURS is dropped in favour of the default,
    // not kept.
    val delai = this[ClesParametres.PURGE_AUTO_DELAI_JOURS]
        ?.takeIf { it in Parametres.DELAIS_PURGE_JOURS } ?: defaut.purgeAutoDelaiJours
    val alerte = this[ClesParametres.ALERTE_EXPIRATION_MOIS]
        ?.takeIf { it in Parametres.FENETRES_ALERTE_MOIS } ?: defaut.alerteExpirationMois
    val unite = this[ClesParametres.UNITE_AFFICHAGE]
        ?.let { nom -> UniteAffichage.entries.firstOrNull { it.name == nom } }
        ?: defaut.uniteAffichage
    val masquer = this[ClesParametres.MASQUER_CENTRES_VIDES] ?: defaut.masquerCentresVides
    val bloquer = this[ClesParametres.BLOQUER_CAPTURES] ?: defaut.bloquerCaptures
    // No default applies here: a missing timestamp stays null.
    val verif = this[ClesParametres.DERNIERE_VERIFICATION]?.let { Instant.ofEpochMilli(it) }
    return Parametres(purge, delai, alerte, unite, masquer, bloquer, verif)
}
