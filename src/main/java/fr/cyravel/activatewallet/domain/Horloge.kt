package fr.cyravel.activatewallet.domain

import java.time.Instant
import kotlinx.coroutines.flow.Flow

/** Horloge injectable. */
interface Horloge {
    /**
     * Injected so date logic can be tested with a fixed instant.
     */
    fun maintenant(): Instant

    /** Émet périodiquement l'instant courant. */
    val tic: Flow<Instant>
}
