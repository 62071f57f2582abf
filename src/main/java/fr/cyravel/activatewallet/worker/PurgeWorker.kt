/*
 * Runs the automatic purge as a daily WorkManager job: planifier registers the periodic request
 * under one unique name, and WorkManager later builds PurgeWorker with its context and parameters
 * while PurgeAutomatique comes from injection, then calls doWork.
 */
package fr.cyravel.activatewallet.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.cyravel.activatewallet.domain.PurgeAutomatique
import java.util.concurrent.TimeUnit

/**
 * Purge automatique, planifiée une fois par jour via WorkManager.
 */
class PurgeWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parametres: WorkerParameters,
    private val purgeAutomatique: PurgeAutomatique
) : CoroutineWorker(context, parametres) {

    /**
     * Reports success whenever executer returns without throwing, and never asks WorkManager for a
     * retry.
     */
    override suspend fun doWork(): Result {
        purgeAutomatique.executer()
        return Result.success()
    }

    companion object {
        private const val NOM = "purge_automatique"

        /** Enregistre (idempotent) la purge périodique quotidienne. */
        fun planifier(context: Context) {
            // The one-day interval has no constraints attached, so WorkManager decides when within
            // each period the run happens.
            val requete = PeriodicWorkRequestBuilder<PurgeWorker>(1, TimeUnit.DAYS).build()
            // KEEP leaves an existing job with this name in place, so calling planifier on every
            // start neither resets the schedule nor adds a second job.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                NOM,
                ExistingPeriodicWorkPolicy.KEEP,
                requete
            )
        }
    }
}
