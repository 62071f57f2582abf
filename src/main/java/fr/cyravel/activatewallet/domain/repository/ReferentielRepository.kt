package fr.cyravel.activatewallet.domain.repository

import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule

import kotlinx.coroutines.flow.Flow

/** Accès en lecture au référentiel (centres et formules). */
interface ReferentielRepository {
    /**
     * Read-only access: both methods return flows, so callers observe the lists rather than fetch
     * them once.
     */
    fun observerCentres(): Flow<List<Centre>>
    fun observerFormules(): Flow<List<Formule>>
}
