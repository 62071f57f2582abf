/*
 * Fills the two injected fields of ActivateWalletApp, the Demarrage object and the
 * HiltWorkerFactory, by direct field assignment.
 */
package fr.cyravel.activatewallet;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActivateWalletApp_MembersInjector implements MembersInjector<ActivateWalletApp> {
  // Queried on every injectMembers call.
  private final Provider<Demarrage> demarrageProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public ActivateWalletApp_MembersInjector(Provider<Demarrage> demarrageProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.demarrageProvider = demarrageProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<ActivateWalletApp> create(Provider<Demarrage> demarrageProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new ActivateWalletApp_MembersInjector(demarrageProvider, workerFactoryProvider);
  }

  // This overload accepts javax.inject providers and wraps each one into Dagger's own Provider
  // type, so both construction paths end in the same constructor.
  public static MembersInjector<ActivateWalletApp> create(
      javax.inject.Provider<Demarrage> demarrageProvider,
      javax.inject.Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new ActivateWalletApp_MembersInjector(Providers.asDaggerProvider(demarrageProvider), Providers.asDaggerProvider(workerFactoryProvider));
  }

  // Demarrage is fetched and assigned before the worker factory. Each call asks both providers
  // again, so whether the same instances come back depends on the providers.
  @Override
  public void injectMembers(ActivateWalletApp instance) {
    injectDemarrage(instance, demarrageProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  // Static, so a component already holding the value can assign it without an injector instance.
  // This requires the field to be reachable from this package.
  public static void injectDemarrage(ActivateWalletApp instance, Demarrage demarrage) {
    instance.demarrage = demarrage;
  }

  public static void injectWorkerFactory(ActivateWalletApp instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
