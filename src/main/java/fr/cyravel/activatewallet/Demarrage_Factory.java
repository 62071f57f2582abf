/*
 * Builds Demarrage from four dependencies, the application Context, the ParametrageRepository,
 * PurgeAutomatique and a CoroutineScope. Each get() pulls a value from every provider and passes
 * it to the constructor. Each call produces a new Demarrage, so any sharing has to come from
 * whatever holds this factory.
 */
package fr.cyravel.activatewallet;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.domain.PurgeAutomatique;
import fr.cyravel.activatewallet.domain.repository.ParametrageRepository;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Demarrage_Factory implements Factory<Demarrage> {
  private final Provider<Context> contextProvider;

  private final Provider<ParametrageRepository> parametrageRepositoryProvider;

  private final Provider<PurgeAutomatique> purgeAutomatiqueProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public Demarrage_Factory(Provider<Context> contextProvider,
      Provider<ParametrageRepository> parametrageRepositoryProvider,
      Provider<PurgeAutomatique> purgeAutomatiqueProvider, Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.parametrageRepositoryProvider = parametrageRepositoryProvider;
    this.purgeAutomatiqueProvider = purgeAutomatiqueProvider;
    this.scopeProvider = scopeProvider;
  }

  // The four providers are queried in constructor-argument order on every call.
  @Override
  public Demarrage get() {
    return newInstance(contextProvider.get(), parametrageRepositoryProvider.get(), purgeAutomatiqueProvider.get(), scopeProvider.get());
  }

  // Adapts javax.inject providers to Dagger's Provider type so the same constructor serves both
  // create overloads.
  public static Demarrage_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ParametrageRepository> parametrageRepositoryProvider,
      javax.inject.Provider<PurgeAutomatique> purgeAutomatiqueProvider,
      javax.inject.Provider<CoroutineScope> scopeProvider) {
    return new Demarrage_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(parametrageRepositoryProvider), Providers.asDaggerProvider(purgeAutomatiqueProvider), Providers.asDaggerProvider(scopeProvider));
  }

  public static Demarrage_Factory create(Provider<Context> contextProvider,
      Provider<ParametrageRepository> parametrageRepositoryProvider,
      Provider<PurgeAutomatique> purgeAutomatiqueProvider, Provider<CoroutineScope> scopeProvider) {
    return new Demarrage_Factory(contextProvider, parametrageRepositoryProvider, purgeAutomatiqueProvider, scopeProvider);
  }

  // Argument order must match Demarrage's constructor: context, repository, purge, scope.
  // Component code can call this directly when it already holds the values.
  public static Demarrage newInstance(Context context, ParametrageRepository parametrageRepository,
      PurgeAutomatique purgeAutomatique, CoroutineScope scope) {
    return new Demarrage(context, parametrageRepository, purgeAutomatique, scope);
  }
}
