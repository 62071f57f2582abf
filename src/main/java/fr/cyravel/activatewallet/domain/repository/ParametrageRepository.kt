package fr.cyravel.activatewallet.domain.repository

import fr.cyravel.activatewallet.domain.model.EtatParametrage

import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the settings state; charger reloads it and publishes the result through etat.
 */
interface ParametrageRepository {
    /** État courant du paramétrage. */
    val etat: StateFlow<EtatParametrage>

    /** Charge le paramétrage et met à jour [etat]. */
    suspend fun charger()
}
