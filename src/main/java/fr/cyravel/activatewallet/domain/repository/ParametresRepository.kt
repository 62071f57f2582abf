/*
 * Declares the user-preference store: all settings are read together as one Parametres flow, and
 * each definir method writes a single preference.
 */
package fr.cyravel.activatewallet.domain.repository

import fr.cyravel.activatewallet.domain.model.Parametres
import fr.cyravel.activatewallet.domain.model.UniteAffichage

import java.time.Instant

import kotlinx.coroutines.flow.Flow

/** Accès aux préférences de l'utilisateur. */
interface ParametresRepository {
    val parametres: Flow<Parametres>
    suspend fun definirUnite(unite: UniteAffichage)
    suspend fun definirMasquerCentresVides(masquer: Boolean)
    /**
     * The expiry alert lead time is given in months, while the purge delay is given in days.
     */
    suspend fun definirAlerteExpiration(mois: Int)
    suspend fun definirPurgeAuto(active: Boolean)
    suspend fun definirDelaiPurge(jours: Int)
    suspend fun definirBloquerCaptures(bloquer: Boolean)

    /** Mémorise le moment de la dernière vérification. */
    suspend fun definirDerniereVerification(quand: Instant)
}
