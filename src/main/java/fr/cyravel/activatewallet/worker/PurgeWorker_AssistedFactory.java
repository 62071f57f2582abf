/*
 * Declares the assisted factory that creates PurgeWorker from a Context and WorkerParameters
 * supplied at run time.
 */
package fr.cyravel.activatewallet.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface PurgeWorker_AssistedFactory extends WorkerAssistedFactory<PurgeWorker> {
}
