/*
 * Builds HistoriqueViewModel instances for Dagger from three stored providers. Each get() asks
 * every provider for one value and forwards them to newInstance, which calls the view model's
 * constructor. The two create overloads differ only in the provider type they accept: javax.inject
 * providers are wrapped with Providers.asDaggerProvider, so the fields always hold
 * dagger.internal.Provider instances.
 */
package fr.cyravel.activatewallet.ui.historique;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.domain.Horloge;
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository;
import fr.cyravel.activatewallet.domain.repository.TicketRepository;

public final class HistoriqueViewModel_Factory implements Factory<HistoriqueViewModel> {
  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<ReferentielRepository> referentielRepositoryProvider;

  private final Provider<Horloge> horlogeProvider;

  public HistoriqueViewModel_Factory(Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ReferentielRepository> referentielRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.referentielRepositoryProvider = referentielRepositoryProvider;
    this.horlogeProvider = horlogeProvider;
  }

  @Override
  public HistoriqueViewModel get() {
    // Providers are resolved once per get() call, in constructor order (TicketRepository,
    // ReferentielRepository, Horloge); an exception from any provider propagates and no view model
    // is built.
    return newInstance(ticketRepositoryProvider.get(), referentielRepositoryProvider.get(), horlogeProvider.get());
  }

  /**
   * Wraps each javax.inject provider before calling the constructor, so callers holding the other
   * provider type can still build this factory.
   */
  public static HistoriqueViewModel_Factory create(
      javax.inject.Provider<TicketRepository> ticketRepositoryProvider,
      javax.inject.Provider<ReferentielRepository> referentielRepositoryProvider,
      javax.inject.Provider<Horloge> horlogeProvider) {
    return new HistoriqueViewModel_Factory(Providers.asDaggerProvider(ticketRepositoryProvider), Providers.asDaggerProvider(referentielRepositoryProvider), Providers.asDaggerProvider(horlogeProvider));
  }

  /**
   * Pass-through overload for providers that are already dagger.internal.Provider instances.
   */
  public static HistoriqueViewModel_Factory create(
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ReferentielRepository> referentielRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    return new HistoriqueViewModel_Factory(ticketRepositoryProvider, referentielRepositoryProvider, horlogeProvider);
  }

  /**
   * Static construction path that skips the providers, taking already resolved dependencies in the
   * same order get() uses.
   */
  public static HistoriqueViewModel newInstance(TicketRepository ticketRepository,
      ReferentielRepository referentielRepository, Horloge horloge) {
    return new HistoriqueViewModel(ticketRepository, referentielRepository, horloge);
  }
}
