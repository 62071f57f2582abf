/*
 * Builds WalletViewModel instances for Dagger. Six providers are stored at construction. Each
 * get() draws one value from each provider and passes them to newInstance, which invokes the
 * constructor. Both create overloads end in the same constructor; the javax.inject one first wraps
 * each provider with Providers.asDaggerProvider. The factory keeps no state other than the six
 * final provider references.
 */
package fr.cyravel.activatewallet.ui.wallet;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.domain.Horloge;
import fr.cyravel.activatewallet.domain.repository.ParametrageRepository;
import fr.cyravel.activatewallet.domain.repository.ParametresRepository;
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository;
import fr.cyravel.activatewallet.domain.repository.TicketRepository;

public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  /**
   * Supplies the SavedStateHandle for the view model; it is obtained again on each get() and never
   * cached in this class.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ParametrageRepository> parametrageRepositoryProvider;

  private final Provider<ReferentielRepository> referentielRepositoryProvider;

  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<ParametresRepository> parametresRepositoryProvider;

  private final Provider<Horloge> horlogeProvider;

  /**
   * Only stores the providers without calling them, so no dependency is resolved before get().
   */
  public WalletViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ParametrageRepository> parametrageRepositoryProvider,
      Provider<ReferentielRepository> referentielRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.parametrageRepositoryProvider = parametrageRepositoryProvider;
    this.referentielRepositoryProvider = referentielRepositoryProvider;
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.parametresRepositoryProvider = parametresRepositoryProvider;
    this.horlogeProvider = horlogeProvider;
  }

  @Override
  public WalletViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in field order, and an
    // exception from any of them stops construction before the constructor runs. Each successful
    // call creates a new WalletViewModel.
    return newInstance(savedStateHandleProvider.get(), parametrageRepositoryProvider.get(), referentielRepositoryProvider.get(), ticketRepositoryProvider.get(), parametresRepositoryProvider.get(), horlogeProvider.get());
  }

  /**
   * Overload for javax.inject providers: each one is adapted to Dagger's Provider before reaching
   * the shared constructor.
   */
  public static WalletViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<ParametrageRepository> parametrageRepositoryProvider,
      javax.inject.Provider<ReferentielRepository> referentielRepositoryProvider,
      javax.inject.Provider<TicketRepository> ticketRepositoryProvider,
      javax.inject.Provider<ParametresRepository> parametresRepositoryProvider,
      javax.inject.Provider<Horloge> horlogeProvider) {
    return new WalletViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(parametrageRepositoryProvider), Providers.asDaggerProvider(referentielRepositoryProvider), Providers.asDaggerProvider(ticketRepositoryProvider), Providers.asDaggerProvider(parametresRepositoryProvider), Providers.asDaggerProvider(horlogeProvider));
  }

  /**
   * Takes Dagger providers as they are, with no wrapping.
   */
  public static WalletViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ParametrageRepository> parametrageRepositoryProvider,
      Provider<ReferentielRepository> referentielRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    return new WalletViewModel_Factory(savedStateHandleProvider, parametrageRepositoryProvider, referentielRepositoryProvider, ticketRepositoryProvider, parametresRepositoryProvider, horlogeProvider);
  }

  /**
   * The parameter order differs from TicketViewModel_Factory's. Because every type here is
   * distinct, swapped arguments would fail to compile rather than be mixed up at runtime.
   */
  public static WalletViewModel newInstance(SavedStateHandle savedStateHandle,
      ParametrageRepository parametrageRepository, ReferentielRepository referentielRepository,
      TicketRepository ticketRepository, ParametresRepository parametresRepository,
      Horloge horloge) {
    return new WalletViewModel(savedStateHandle, parametrageRepository, referentielRepository, ticketRepository, parametresRepository, horloge);
  }
}
