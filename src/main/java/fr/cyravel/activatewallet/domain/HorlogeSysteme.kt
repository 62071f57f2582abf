/*
 * Implements Horloge with the system clock as one injected instance; maintenant reads
 * Instant.now() on each call.
 */
package fr.cyravel.activatewallet.domain

import java.time.Duration
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class HorlogeSysteme @Inject constructor() : Horloge {
    override fun maintenant(): Instant = Instant.now()

    /**
     * The flow is cold, so each collector runs its own loop: the first instant comes at once, then
     * one per minute until the collector cancels.
     */
    override val tic: Flow<Instant> = flow {
        while (true) {
            emit(Instant.now())
            delay(Duration.ofMinutes(1).toMillis())
        }
    }
}
