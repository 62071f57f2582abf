/*
 * Creates PurgeWorker objects by pairing the Context and WorkerParameters given at run time with a
 * PurgeAutomatique from the injected provider. It does not implement Factory because get needs
 * those two arguments, and PurgeWorker_AssistedFactory_Impl calls get once for each worker it
 * creates.
 */
package fr.cyravel.activatewallet.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.domain.PurgeAutomatique;

public final class PurgeWorker_Factory {
  private final Provider<PurgeAutomatique> purgeAutomatiqueProvider;

  public PurgeWorker_Factory(Provider<PurgeAutomatique> purgeAutomatiqueProvider) {
    this.purgeAutomatiqueProvider = purgeAutomatiqueProvider;
  }

  public PurgeWorker get(Context appContext, WorkerParameters params) {
    // The provider is queried on every call, so each worker gets whatever PurgeAutomatique the
    // provider returns at that moment.
    return newInstance(appContext, params, purgeAutomatiqueProvider.get());
  }

  public static PurgeWorker_Factory create(
      javax.inject.Provider<PurgeAutomatique> purgeAutomatiqueProvider) {
    return new PurgeWorker_Factory(Providers.asDaggerProvider(purgeAutomatiqueProvider));
  }

  public static PurgeWorker_Factory create(Provider<PurgeAutomatique> purgeAutomatiqueProvider) {
    return new PurgeWorker_Factory(purgeAutomatiqueProvider);
  }

  public static PurgeWorker newInstance(Context appContext, WorkerParameters params,
      PurgeAutomatique purgeAutomatique) {
    return new PurgeWorker(appContext, params, purgeAutomatique);
  }
}
