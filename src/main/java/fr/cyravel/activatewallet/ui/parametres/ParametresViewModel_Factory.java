/*
 * Builds ParametresViewModel instances for Dagger from five stored providers:
 * ParametrageRepository, ParametresRepository, TicketRepository, SauvegardeRepository and Horloge.
 * Each get() asks every provider for one value and forwards them to newInstance, which invokes the
 * view model's constructor. The two create overloads let callers supply either javax.inject or
 * dagger.internal providers. javax.inject providers are wrapped with Providers.asDaggerProvider,
 * so the fields always hold dagger.internal.Provider instances.
 */
package fr.cyravel.activatewallet.ui.parametres;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.domain.Horloge;
import fr.cyravel.activatewallet.domain.repository.ParametrageRepository;
import fr.cyravel.activatewallet.domain.repository.ParametresRepository;
import fr.cyravel.activatewallet.domain.repository.TicketRepository;
import fr.cyravel.activatewallet.domain.sauvegarde.SauvegardeRepository;

public final class ParametresViewModel_Factory implements Factory<ParametresViewModel> {
  /**
   * Each dependency keeps its own provider, so every get() call resolves it anew instead of
   * reusing an earlier value.
   */
  private final Provider<ParametrageRepository> parametrageRepositoryProvider;

  private final Provider<ParametresRepository> parametresRepositoryProvider;

  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<SauvegardeRepository> sauvegardeRepositoryProvider;

  private final Provider<Horloge> horlogeProvider;

  /**
   * Only stores the providers; no dependency is resolved until get() runs.
   */
  public ParametresViewModel_Factory(Provider<ParametrageRepository> parametrageRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<SauvegardeRepository> sauvegardeRepositoryProvider, Provider<Horloge> horlogeProvider
      ) {
    this.parametrageRepositoryProvider = parametrageRepositoryProvider;
    this.parametresRepositoryProvider = parametresRepositoryProvider;
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.sauvegardeRepositoryProvider = sauvegardeRepositoryProvider;
    this.horlogeProvider = horlogeProvider;
  }

  @Override
  public ParametresViewModel get() {
    // Providers are resolved once per get() call, in constructor order. An exception from any
    // provider propagates and no view model is built. ParametrageRepository and
    // ParametresRepository are distinct types despite their close names.
    return newInstance(parametrageRepositoryProvider.get(), parametresRepositoryProvider.get(), ticketRepositoryProvider.get(), sauvegardeRepositoryProvider.get(), horlogeProvider.get());
  }

  /**
   * Adapter overload: each javax.inject provider is wrapped before it reaches the constructor.
   */
  public static ParametresViewModel_Factory create(
      javax.inject.Provider<ParametrageRepository> parametrageRepositoryProvider,
      javax.inject.Provider<ParametresRepository> parametresRepositoryProvider,
      javax.inject.Provider<TicketRepository> ticketRepositoryProvider,
      javax.inject.Provider<SauvegardeRepository> sauvegardeRepositoryProvider,
      javax.inject.Provider<Horloge> horlogeProvider) {
    return new ParametresViewModel_Factory(Providers.asDaggerProvider(parametrageRepositoryProvider), Providers.asDaggerProvider(parametresRepositoryProvider), Providers.asDaggerProvider(ticketRepositoryProvider), Providers.asDaggerProvider(sauvegardeRepositoryProvider), Providers.asDaggerProvider(horlogeProvider));
  }

  /**
   * Overload for providers already of the dagger.internal type, passed through unchanged.
   */
  public static ParametresViewModel_Factory create(
      Provider<ParametrageRepository> parametrageRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<SauvegardeRepository> sauvegardeRepositoryProvider, Provider<Horloge> horlogeProvider
      ) {
    return new ParametresViewModel_Factory(parametrageRepositoryProvider, parametresRepositoryProvider, ticketRepositoryProvider, sauvegardeRepositoryProvider, horlogeProvider);
  }

  /**
   * Static construction path that bypasses providers, taking resolved dependencies in the same
   * order get() uses.
   */
  public static ParametresViewModel newInstance(ParametrageRepository parametrageRepository,
      ParametresRepository parametresRepository, TicketRepository ticketRepository,
      SauvegardeRepository sauvegardeRepository, Horloge horloge) {
    return new ParametresViewModel(parametrageRepository, parametresRepository, ticketRepository, sauvegardeRepository, horloge);
  }
}
