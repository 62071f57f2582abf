/*
 * Adds PurgeWorker_AssistedFactory, bound as a WorkerAssistedFactory, to a map of worker factories
 * keyed by the string name of the PurgeWorker class.
 */
package fr.cyravel.activatewallet.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PurgeWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("fr.cyravel.activatewallet.worker.PurgeWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(PurgeWorker_AssistedFactory factory);
}
