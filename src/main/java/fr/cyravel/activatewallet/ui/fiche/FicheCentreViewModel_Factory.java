/*
 * Builds FicheCentreViewModel instances for Dagger from six providers, one per constructor
 * argument: a SavedStateHandle, four repositories and a Horloge. The factory keeps only these
 * final providers. On each get() call it resolves every provider and hands the values to
 * newInstance, the only place the constructor is invoked. Two create overloads produce factories.
 * The one taking javax.inject.Provider adapts each argument with Providers.asDaggerProvider first,
 * while the other stores its providers unchanged.
 */
package fr.cyravel.activatewallet.ui.fiche;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.domain.Horloge;
import fr.cyravel.activatewallet.domain.repository.ParametrageRepository;
import fr.cyravel.activatewallet.domain.repository.ParametresRepository;
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository;
import fr.cyravel.activatewallet.domain.repository.TicketRepository;

public final class FicheCentreViewModel_Factory implements Factory<FicheCentreViewModel> {
  /**
   * Supplies the SavedStateHandle passed first to the view model. Like the other providers, it is
   * queried again for every view model built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ParametrageRepository> parametrageRepositoryProvider;

  private final Provider<ReferentielRepository> referentielRepositoryProvider;

  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<ParametresRepository> parametresRepositoryProvider;

  private final Provider<Horloge> horlogeProvider;

  public FicheCentreViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ParametrageRepository> parametrageRepositoryProvider,
      Provider<ReferentielRepository> referentielRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    // These lines only assign. No provider is called here, so failures in dependency setup surface
    // at get() rather than when the factory is constructed.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.parametrageRepositoryProvider = parametrageRepositoryProvider;
    this.referentielRepositoryProvider = referentielRepositoryProvider;
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.parametresRepositoryProvider = parametresRepositoryProvider;
    this.horlogeProvider = horlogeProvider;
  }

  @Override
  public FicheCentreViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order,
    // savedStateHandleProvider first and horlogeProvider last. If a provider throws, the later
    // ones are not queried and no view model is built.
    return newInstance(savedStateHandleProvider.get(), parametrageRepositoryProvider.get(), referentielRepositoryProvider.get(), ticketRepositoryProvider.get(), parametresRepositoryProvider.get(), horlogeProvider.get());
  }

  public static FicheCentreViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<ParametrageRepository> parametrageRepositoryProvider,
      javax.inject.Provider<ReferentielRepository> referentielRepositoryProvider,
      javax.inject.Provider<TicketRepository> ticketRepositoryProvider,
      javax.inject.Provider<ParametresRepository> parametresRepositoryProvider,
      javax.inject.Provider<Horloge> horlogeProvider) {
    return new FicheCentreViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(parametrageRepositoryProvider), Providers.asDaggerProvider(referentielRepositoryProvider), Providers.asDaggerProvider(ticketRepositoryProvider), Providers.asDaggerProvider(parametresRepositoryProvider), Providers.asDaggerProvider(horlogeProvider));
  }

  public static FicheCentreViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ParametrageRepository> parametrageRepositoryProvider,
      Provider<ReferentielRepository> referentielRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    // Passing dagger.internal.Provider values selects this overload, which keeps them as given
    // without wrapping.
    return new FicheCentreViewModel_Factory(savedStateHandleProvider, parametrageRepositoryProvider, referentielRepositoryProvider, ticketRepositoryProvider, parametresRepositoryProvider, horlogeProvider);
  }

  public static FicheCentreViewModel newInstance(SavedStateHandle savedStateHandle,
      ParametrageRepository parametrageRepository,
      ReferentielRepository referentielRepository, TicketRepository ticketRepository,
      ParametresRepository parametresRepository, Horloge horloge) {
    // The argument order must match the FicheCentreViewModel constructor. ParametrageRepository
    // and ParametresRepository are distinct types, so swapping them would fail to compile.
    return new FicheCentreViewModel(savedStateHandle, parametrageRepository, referentielRepository, ticketRepository, parametresRepository, horloge);
  }
}
