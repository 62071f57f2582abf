/*
 * Builds ExpirationsViewModel instances for Dagger by holding one provider per constructor
 * argument and resolving all four each time get() is called. A caller obtains a factory through
 * one of the two create overloads, which differ only in whether the providers are first adapted
 * from javax.inject.Provider. newInstance is the only place the constructor is called, so get()
 * and any direct caller build the view model the same way. The factory's only state is its four
 * final providers, fixed at construction.
 */
package fr.cyravel.activatewallet.ui.expirations;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.domain.Horloge;
import fr.cyravel.activatewallet.domain.repository.ParametresRepository;
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository;
import fr.cyravel.activatewallet.domain.repository.TicketRepository;

public final class ExpirationsViewModel_Factory implements Factory<ExpirationsViewModel> {
  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<ReferentielRepository> referentielRepositoryProvider;

  private final Provider<ParametresRepository> parametresRepositoryProvider;

  private final Provider<Horloge> horlogeProvider;

  /**
   * Stores the providers without calling them. Nothing is resolved until get(), so a provider that
   * would fail only fails when a view model is requested.
   */
  public ExpirationsViewModel_Factory(
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ReferentielRepository> referentielRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.referentielRepositoryProvider = referentielRepositoryProvider;
    this.parametresRepositoryProvider = parametresRepositoryProvider;
    this.horlogeProvider = horlogeProvider;
  }

  @Override
  public ExpirationsViewModel get() {
    // Java evaluates arguments left to right, so the ticket, referentiel, parametres and horloge
    // providers are queried in that order. Each call then builds a new view model through
    // newInstance.
    return newInstance(ticketRepositoryProvider.get(), referentielRepositoryProvider.get(), parametresRepositoryProvider.get(), horlogeProvider.get());
  }

  public static ExpirationsViewModel_Factory create(
      javax.inject.Provider<TicketRepository> ticketRepositoryProvider,
      javax.inject.Provider<ReferentielRepository> referentielRepositoryProvider,
      javax.inject.Provider<ParametresRepository> parametresRepositoryProvider,
      javax.inject.Provider<Horloge> horlogeProvider) {
    // Wraps each javax.inject.Provider with Providers.asDaggerProvider, so the constructor
    // receives the dagger.internal.Provider type it declares.
    return new ExpirationsViewModel_Factory(Providers.asDaggerProvider(ticketRepositoryProvider), Providers.asDaggerProvider(referentielRepositoryProvider), Providers.asDaggerProvider(parametresRepositoryProvider), Providers.asDaggerProvider(horlogeProvider));
  }

  public static ExpirationsViewModel_Factory create(
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ReferentielRepository> referentielRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    return new ExpirationsViewModel_Factory(ticketRepositoryProvider, referentielRepositoryProvider, parametresRepositoryProvider, horlogeProvider);
  }

  public static ExpirationsViewModel newInstance(TicketRepository ticketRepository,
      ReferentielRepository referentielRepository, ParametresRepository parametresRepository,
      Horloge horloge) {
    return new ExpirationsViewModel(ticketRepository, referentielRepository, parametresRepository, horloge);
  }
}
