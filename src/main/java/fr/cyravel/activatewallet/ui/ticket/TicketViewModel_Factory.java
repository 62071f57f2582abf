/*
 * Builds TicketViewModel instances for Dagger. Five providers are stored once at construction.
 * Each get() pulls one value from each provider and passes them to newInstance, which calls the
 * view model constructor. Both create overloads end in the same constructor; the javax.inject one
 * first wraps each provider with Providers.asDaggerProvider. The only state held is the five final
 * provider references.
 */
package fr.cyravel.activatewallet.ui.ticket;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.domain.Horloge;
import fr.cyravel.activatewallet.domain.repository.ParametresRepository;
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository;
import fr.cyravel.activatewallet.domain.repository.TicketRepository;

public final class TicketViewModel_Factory implements Factory<TicketViewModel> {
  /**
   * Supplies the SavedStateHandle given to the view model; it is fetched again on each get()
   * rather than kept here.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<ReferentielRepository> referentielRepositoryProvider;

  private final Provider<ParametresRepository> parametresRepositoryProvider;

  private final Provider<Horloge> horlogeProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until get()
   * runs.
   */
  public TicketViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ReferentielRepository> referentielRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.referentielRepositoryProvider = referentielRepositoryProvider;
    this.parametresRepositoryProvider = parametresRepositoryProvider;
    this.horlogeProvider = horlogeProvider;
  }

  @Override
  public TicketViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in field order. If one
    // throws, construction stops before the constructor runs. Each successful call yields a new
    // TicketViewModel.
    return newInstance(savedStateHandleProvider.get(), ticketRepositoryProvider.get(), referentielRepositoryProvider.get(), parametresRepositoryProvider.get(), horlogeProvider.get());
  }

  /**
   * Overload for javax.inject providers: each is adapted to Dagger's Provider, then it goes to the
   * same constructor as the other overload.
   */
  public static TicketViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<TicketRepository> ticketRepositoryProvider,
      javax.inject.Provider<ReferentielRepository> referentielRepositoryProvider,
      javax.inject.Provider<ParametresRepository> parametresRepositoryProvider,
      javax.inject.Provider<Horloge> horlogeProvider) {
    return new TicketViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(ticketRepositoryProvider), Providers.asDaggerProvider(referentielRepositoryProvider), Providers.asDaggerProvider(parametresRepositoryProvider), Providers.asDaggerProvider(horlogeProvider));
  }

  public static TicketViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ReferentielRepository> referentielRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    return new TicketViewModel_Factory(savedStateHandleProvider, ticketRepositoryProvider, referentielRepositoryProvider, parametresRepositoryProvider, horlogeProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, without providers; get()
   * goes through here.
   */
  public static TicketViewModel newInstance(SavedStateHandle savedStateHandle,
      TicketRepository ticketRepository, ReferentielRepository referentielRepository,
      ParametresRepository parametresRepository, Horloge horloge) {
    return new TicketViewModel(savedStateHandle, ticketRepository, referentielRepository, parametresRepository, horloge);
  }
}
