/*
 * Keeps five providers, one per constructor dependency of WalletsViewModel, and on each get()
 * resolves all five and hands the values to newInstance, which calls the constructor. The two
 * static create overloads build the factory: one accepts javax.inject providers and adapts each
 * through Providers.asDaggerProvider, the other keeps dagger.internal providers as they are.
 * Nothing is cached here, so each get() returns a new WalletsViewModel, and whether its
 * dependencies are shared depends on what the providers return.
 */
package fr.cyravel.activatewallet.ui.wallets;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.domain.Horloge;
import fr.cyravel.activatewallet.domain.repository.ParametrageRepository;
import fr.cyravel.activatewallet.domain.repository.ParametresRepository;
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository;
import fr.cyravel.activatewallet.domain.repository.TicketRepository;

public final class WalletsViewModel_Factory implements Factory<WalletsViewModel> {
  /**
   * The provider fields are set once in the constructor and read only when get() runs, so
   * dependencies are resolved when a view model is requested, not when the factory is built.
   */
  private final Provider<ParametrageRepository> parametrageRepositoryProvider;

  private final Provider<ReferentielRepository> referentielRepositoryProvider;

  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<ParametresRepository> parametresRepositoryProvider;

  private final Provider<Horloge> horlogeProvider;

  public WalletsViewModel_Factory(
      Provider<ParametrageRepository> parametrageRepositoryProvider,
      Provider<ReferentielRepository> referentielRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    this.parametrageRepositoryProvider = parametrageRepositoryProvider;
    this.referentielRepositoryProvider = referentielRepositoryProvider;
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.parametresRepositoryProvider = parametresRepositoryProvider;
    this.horlogeProvider = horlogeProvider;
  }

  @Override
  public WalletsViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in the order
    // ParametrageRepository, ReferentielRepository, TicketRepository, ParametresRepository,
    // Horloge, and an exception from one stops the later ones from being called.
    return newInstance(parametrageRepositoryProvider.get(), referentielRepositoryProvider.get(), ticketRepositoryProvider.get(), parametresRepositoryProvider.get(), horlogeProvider.get());
  }

  public static WalletsViewModel_Factory create(
      javax.inject.Provider<ParametrageRepository> parametrageRepositoryProvider,
      javax.inject.Provider<ReferentielRepository> referentielRepositoryProvider,
      javax.inject.Provider<TicketRepository> ticketRepositoryProvider,
      javax.inject.Provider<ParametresRepository> parametresRepositoryProvider,
      javax.inject.Provider<Horloge> horlogeProvider) {
    // Each javax.inject provider is wrapped separately, so this overload ends with the same
    // five-field state as the other one.
    return new WalletsViewModel_Factory(Providers.asDaggerProvider(parametrageRepositoryProvider), Providers.asDaggerProvider(referentielRepositoryProvider), Providers.asDaggerProvider(ticketRepositoryProvider), Providers.asDaggerProvider(parametresRepositoryProvider), Providers.asDaggerProvider(horlogeProvider));
  }

  public static WalletsViewModel_Factory create(
      Provider<ParametrageRepository> parametrageRepositoryProvider,
      Provider<ReferentielRepository> referentielRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    return new WalletsViewModel_Factory(parametrageRepositoryProvider, referentielRepositoryProvider, ticketRepositoryProvider, parametresRepositoryProvider, horlogeProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a caller can build the view model without
   * providers; the arguments are passed to the constructor in this order.
   */
  public static WalletsViewModel newInstance(ParametrageRepository parametrageRepository,
      ReferentielRepository referentielRepository, TicketRepository ticketRepository,
      ParametresRepository parametresRepository, Horloge horloge) {
    return new WalletsViewModel(parametrageRepository, referentielRepository, ticketRepository, parametresRepository, horloge);
  }
}
