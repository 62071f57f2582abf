package fr.cyravel.activatewallet

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import fr.cyravel.activatewallet.domain.PurgeAutomatique
import fr.cyravel.activatewallet.domain.repository.ParametrageRepository
import fr.cyravel.activatewallet.worker.PurgeWorker
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Routines de démarrage : chargement du paramétrage, purge automatique,
 * planification du worker de purge.
 */
@Singleton
class Demarrage @Inject constructor(
    @ApplicationContext private val context: Context,
    private val parametrageRepository: ParametrageRepository,
    private val purgeAutomatique: PurgeAutomatique,
    private val scope: CoroutineScope,
) {
    /** Lance les traitements de démarrage (chargement et purge asynchrones). */
    fun lancer() {
        // Both steps run in one coroutine, so the purge starts only after charger() has returned.
        scope.launch {
            // Charge le paramétrage.
            parametrageRepository.charger()
            // Purge au démarrage.
            purgeAutomatique.executer()
        }
        // The worker is scheduled right away, without waiting for the coroutine, so it may run
        // before loading finishes.
        PurgeWorker.planifier(context)
    }
}
