/*
 * Exposes the user settings as a flow decoded from DataStore and writes each setting on its own.
 * Every setter goes through ecrire, which does one DataStore edit per call. Each change is
 * therefore persisted separately, and the parametres flow re-emits a freshly decoded Parametres.
 * versParametres turns the raw preferences into a Parametres, falling back to defaults for absent
 * or unlisted values.
 */
package fr.cyravel.activatewallet.data.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import fr.cyravel.activatewallet.domain.model.Parametres
import fr.cyravel.activatewallet.domain.model.UniteAffichage
import fr.cyravel.activatewallet.domain.repository.ParametresRepository

import java.time.Instant

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Préférences de l'utilisateur dans le DataStore « parametres ». */
@Singleton
class ParametresRepositoryImpl @Inject constructor(
    private val dataStore: DataStore<Preferences>,
) : ParametresRepository {

    /**
     * Each emission is decoded anew, so an out-of-list delay, window or unit is replaced by its
     * default in the emitted value without being corrected in storage.
     */
    override val parametres: Flow<Parametres> = dataStore.data.map { it.versParametres() }

    /**
     * Stores the constant's name rather than its ordinal, and versParametres matches it back by
     * that name.
     */
    override suspend fun definirUnite(unite: UniteAffichage) =
        ecrire(ClesParametres.UNITE_AFFICHAGE, unite.name)

    override suspend fun definirMasquerCentresVides(masquer: Boolean) =
        ecrire(ClesParametres.MASQUER_CENTRES_VIDES, masquer)

    /**
     * No range check is made here. A month count outside FENETRES_ALERTE_MOIS, or a delay outside
     * DELAIS_PURGE_JOURS in definirDelaiPurge, is persisted but decoded as the default.
     */
    override suspend fun definirAlerteExpiration(mois: Int) =
        ecrire(ClesParametres.ALERTE_EXPIRATION_MOIS, mois)

    override suspend fun definirPurgeAuto(active: Boolean) =
        ecrire(ClesParametres.PURGE_AUTO_ACTIVE, active)

    override suspend fun definirDelaiPurge(jours: Int) =
        ecrire(ClesParametres.PURGE_AUTO_DELAI_JOURS, jours)

    override suspend fun definirBloquerCaptures(bloquer: Boolean) =
        ecrire(ClesParametres.BLOQUER_CAPTURES, bloquer)

    /**
     * Stored as epoch milliseconds, so any sub-millisecond part of the Instant is lost.
     */
    override suspend fun definirDerniereVerification(quand: Instant) =
        ecrire(ClesParametres.DERNIERE_VERIFICATION, quand.toEpochMilli())

    /**
     * The shared type parameter forces the value's type to match its key's type, so a Boolean
     * cannot be written under an Int key.
     */
    private suspend fun <T> ecrire(cle: Preferences.Key<T>, valeur: T) {
        dataStore.edit { it[cle] = valeur }
    }
}

/** Repli sur le défaut si une clé manque ou porte une valeur hors liste autorisée. */
fun Preferences.versParametres(): Parametres {
    val defaut = Parametres()
    val purge = this[ClesParametres.PURGE_AUTO_ACTIVE] ?: defaut.purgeAutoActive
    // A stored delay not in DELAIS_PURGE_JOURS fails takeIf and becomes null, so the default delay
    // is used.
    val delai = this[ClesParametres.PURGE_AUTO_DELAI_JOURS]
        ?.takeIf { it in Parametres.DELAIS_PURGE_JOURS } ?: defaut.purgeAutoDelaiJours
    val alerte = this[ClesParametres.ALERTE_EXPIRATION_MOIS]
        ?.takeIf { it in Parametres.FENETRES_ALERTE_MOIS } ?: defaut.alerteExpirationMois
    val unite = this[ClesParametres.UNITE_AFFICHAGE]
        ?.let { nom -> UniteAffichage.entries.firstOrNull { it.name == nom } }
        ?: defaut.uniteAffichage
    val masquer = this[ClesParametres.MASQUER_CENTRES_VIDES] ?: defaut.masquerCentresVides
    val bloquer = this[ClesParametres.BLOQUER_CAPTURES] ?: defaut.bloquerCaptures
    // This key has no default, so an absent value yields null.
    val verif = this[ClesParametres.DERNIERE_VERIFICATION]?.let { Instant.ofEpochMilli(it) }
    return Parametres(purge, delai, alerte, unite, masquer, bloquer, verif)
}
