/*
 * Builds FicheFormuleViewModel instances for Dagger from five providers: a SavedStateHandle, three
 * repositories and a Horloge. Each get() call resolves all five providers and passes the values to
 * newInstance, the only place the constructor is called, so every call yields a new view model. A
 * factory comes from create, which either adapts javax.inject.Provider arguments through
 * Providers.asDaggerProvider or takes dagger.internal.Provider arguments directly.
 */
package fr.cyravel.activatewallet.ui.fiche;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.domain.Horloge;
import fr.cyravel.activatewallet.domain.repository.ParametresRepository;
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository;
import fr.cyravel.activatewallet.domain.repository.TicketRepository;

public final class FicheFormuleViewModel_Factory implements Factory<FicheFormuleViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ReferentielRepository> referentielRepositoryProvider;

  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<ParametresRepository> parametresRepositoryProvider;

  private final Provider<Horloge> horlogeProvider;

  public FicheFormuleViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReferentielRepository> referentielRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    // Only stores the providers. Nothing is resolved until get().
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.referentielRepositoryProvider = referentielRepositoryProvider;
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.parametresRepositoryProvider = parametresRepositoryProvider;
    this.horlogeProvider = horlogeProvider;
  }

  @Override
  public FicheFormuleViewModel get() {
    // Java evaluates arguments left to right, so the saved state handle is fetched before the
    // repositories and the Horloge. If any provider throws, the remaining ones are not called.
    return newInstance(savedStateHandleProvider.get(), referentielRepositoryProvider.get(), ticketRepositoryProvider.get(), parametresRepositoryProvider.get(), horlogeProvider.get());
  }

  public static FicheFormuleViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<ReferentielRepository> referentielRepositoryProvider,
      javax.inject.Provider<TicketRepository> ticketRepositoryProvider,
      javax.inject.Provider<ParametresRepository> parametresRepositoryProvider,
      javax.inject.Provider<Horloge> horlogeProvider) {
    // Each of the five arguments is wrapped separately, in the order the constructor expects them.
    return new FicheFormuleViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(referentielRepositoryProvider), Providers.asDaggerProvider(ticketRepositoryProvider), Providers.asDaggerProvider(parametresRepositoryProvider), Providers.asDaggerProvider(horlogeProvider));
  }

  public static FicheFormuleViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReferentielRepository> referentielRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    return new FicheFormuleViewModel_Factory(savedStateHandleProvider, referentielRepositoryProvider, ticketRepositoryProvider, parametresRepositoryProvider, horlogeProvider);
  }

  public static FicheFormuleViewModel newInstance(SavedStateHandle savedStateHandle,
      ReferentielRepository referentielRepository, TicketRepository ticketRepository,
      ParametresRepository parametresRepository, Horloge horloge) {
    // Unlike FicheCentreViewModel, this constructor takes no ParametrageRepository, so the
    // referentiel repository comes directly after the saved state handle.
    return new FicheFormuleViewModel(savedStateHandle, referentielRepository, ticketRepository, parametresRepository, horloge);
  }
}
