/*
 * Builds VerificationViewModel instances for Dagger. Four providers are stored at construction.
 * Each get() takes one value from each provider and hands them to newInstance, which calls the
 * constructor. Both create overloads end in the same constructor; the javax.inject overload first
 * adapts its providers with Providers.asDaggerProvider. No state exists beyond the four final
 * provider references.
 */
package fr.cyravel.activatewallet.ui.verification;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.domain.Horloge;
import fr.cyravel.activatewallet.domain.parametrage.MiseAJourParametrageRepository;
import fr.cyravel.activatewallet.domain.repository.ParametrageRepository;
import fr.cyravel.activatewallet.domain.repository.ParametresRepository;

public final class VerificationViewModel_Factory implements Factory<VerificationViewModel> {
  /**
   * Supplies the first constructor argument; like the other providers, it is queried again on each
   * get().
   */
  private final Provider<MiseAJourParametrageRepository> miseAJourProvider;

  private final Provider<ParametrageRepository> parametrageRepositoryProvider;

  private final Provider<ParametresRepository> parametresRepositoryProvider;

  private final Provider<Horloge> horlogeProvider;

  /**
   * Only stores the providers, so nothing is resolved until get() is called.
   */
  public VerificationViewModel_Factory(Provider<MiseAJourParametrageRepository> miseAJourProvider,
      Provider<ParametrageRepository> parametrageRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    this.miseAJourProvider = miseAJourProvider;
    this.parametrageRepositoryProvider = parametrageRepositoryProvider;
    this.parametresRepositoryProvider = parametresRepositoryProvider;
    this.horlogeProvider = horlogeProvider;
  }

  @Override
  public VerificationViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried in field order. A
    // provider that throws stops construction before the constructor runs. Each successful call
    // creates a new VerificationViewModel.
    return newInstance(miseAJourProvider.get(), parametrageRepositoryProvider.get(), parametresRepositoryProvider.get(), horlogeProvider.get());
  }

  /**
   * Adapts javax.inject providers to Dagger's Provider type so that both overloads reach one
   * constructor.
   */
  public static VerificationViewModel_Factory create(
      javax.inject.Provider<MiseAJourParametrageRepository> miseAJourProvider,
      javax.inject.Provider<ParametrageRepository> parametrageRepositoryProvider,
      javax.inject.Provider<ParametresRepository> parametresRepositoryProvider,
      javax.inject.Provider<Horloge> horlogeProvider) {
    return new VerificationViewModel_Factory(Providers.asDaggerProvider(miseAJourProvider), Providers.asDaggerProvider(parametrageRepositoryProvider), Providers.asDaggerProvider(parametresRepositoryProvider), Providers.asDaggerProvider(horlogeProvider));
  }

  public static VerificationViewModel_Factory create(
      Provider<MiseAJourParametrageRepository> miseAJourProvider,
      Provider<ParametrageRepository> parametrageRepositoryProvider,
      Provider<ParametresRepository> parametresRepositoryProvider,
      Provider<Horloge> horlogeProvider) {
    return new VerificationViewModel_Factory(miseAJourProvider, parametrageRepositoryProvider, parametresRepositoryProvider, horlogeProvider);
  }

  /**
   * Builds the view model from resolved dependencies, without providers; get() delegates here.
   */
  public static VerificationViewModel newInstance(MiseAJourParametrageRepository miseAJour,
      ParametrageRepository parametrageRepository, ParametresRepository parametresRepository,
      Horloge horloge) {
    return new VerificationViewModel(miseAJour, parametrageRepository, parametresRepository, horloge);
  }
}
