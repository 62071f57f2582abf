package fr.cyravel.activatewallet

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * Classe Application : initialise Hilt, WorkManager (avec la fabrique de workers fournie par Hilt)
 * et lance le démarrage de l'application (chargement du cache, purge, planification du worker).
 */
@HiltAndroidApp
class ActivateWalletApp : Hilt_ActivateWalletApp(), Configuration.Provider {

    @Inject
    lateinit var demarrage: Demarrage

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * WorkManager builds its workers with this configuration, so the Hilt factory lets workers
     * receive injected dependencies.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        // The Hilt fields are injected during super.onCreate(), so demarrage is usable only after
        // this call.
        super.onCreate()
        demarrage.lancer()
    }
}
