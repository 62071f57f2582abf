/*
 * Implements PurgeWorker_AssistedFactory by forwarding each create call to PurgeWorker_Factory,
 * which adds the injected PurgeAutomatique to the Context and WorkerParameters passed at run time.
 */
package fr.cyravel.activatewallet.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PurgeWorker_AssistedFactory_Impl implements PurgeWorker_AssistedFactory {
  private final PurgeWorker_Factory delegateFactory;

  PurgeWorker_AssistedFactory_Impl(PurgeWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PurgeWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  /**
   * Both static methods wrap one new implementation in an InstanceFactory, so every lookup through
   * the returned provider gets that same object. They differ only in the provider type they
   * return.
   */
  public static Provider<PurgeWorker_AssistedFactory> create(
      PurgeWorker_Factory delegateFactory) {
    return InstanceFactory.create(new PurgeWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PurgeWorker_AssistedFactory> createFactoryProvider(
      PurgeWorker_Factory delegateFactory) {
    return InstanceFactory.create(new PurgeWorker_AssistedFactory_Impl(delegateFactory));
  }
}
