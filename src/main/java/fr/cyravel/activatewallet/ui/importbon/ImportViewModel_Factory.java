/*
 * Builds ImportViewModel instances for Dagger from four stored providers: ImportEntrant,
 * LecteurBons, ReferentielRepository and ImportRepository. Each get() asks every provider for one
 * value and passes them to newInstance, which calls the constructor. The create overloads differ
 * only in accepting javax.inject or dagger.internal providers. javax.inject providers are wrapped
 * through Providers.asDaggerProvider before they are stored.
 */
package fr.cyravel.activatewallet.ui.importbon;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.domain.importbon.ImportRepository;
import fr.cyravel.activatewallet.domain.importbon.LecteurBons;
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository;

public final class ImportViewModel_Factory implements Factory<ImportViewModel> {
  private final Provider<ImportEntrant> importEntrantProvider;

  private final Provider<LecteurBons> lecteurProvider;

  private final Provider<ReferentielRepository> referentielProvider;

  private final Provider<ImportRepository> importRepositoryProvider;

  public ImportViewModel_Factory(Provider<ImportEntrant> importEntrantProvider,
      Provider<LecteurBons> lecteurProvider, Provider<ReferentielRepository> referentielProvider,
      Provider<ImportRepository> importRepositoryProvider) {
    this.importEntrantProvider = importEntrantProvider;
    this.lecteurProvider = lecteurProvider;
    this.referentielProvider = referentielProvider;
    this.importRepositoryProvider = importRepositoryProvider;
  }

  @Override
  public ImportViewModel get() {
    // Providers are asked in constructor order. All four types differ, so putting them in the
    // wrong order fails to compile instead of binding the wrong object.
    return newInstance(importEntrantProvider.get(), lecteurProvider.get(), referentielProvider.get(), importRepositoryProvider.get());
  }

  /**
   * Wraps each javax.inject provider, so the constructor only ever stores dagger.internal.Provider
   * values.
   */
  public static ImportViewModel_Factory create(
      javax.inject.Provider<ImportEntrant> importEntrantProvider,
      javax.inject.Provider<LecteurBons> lecteurProvider,
      javax.inject.Provider<ReferentielRepository> referentielProvider,
      javax.inject.Provider<ImportRepository> importRepositoryProvider) {
    return new ImportViewModel_Factory(Providers.asDaggerProvider(importEntrantProvider), Providers.asDaggerProvider(lecteurProvider), Providers.asDaggerProvider(referentielProvider), Providers.asDaggerProvider(importRepositoryProvider));
  }

  /**
   * Pass-through path for callers that already hold dagger.internal providers; nothing is wrapped.
   */
  public static ImportViewModel_Factory create(Provider<ImportEntrant> importEntrantProvider,
      Provider<LecteurBons> lecteurProvider, Provider<ReferentielRepository> referentielProvider,
      Provider<ImportRepository> importRepositoryProvider) {
    return new ImportViewModel_Factory(importEntrantProvider, lecteurProvider, referentielProvider, importRepositoryProvider);
  }

  /**
   * Lets callers that already have the dependencies skip the providers entirely.
   */
  public static ImportViewModel newInstance(ImportEntrant importEntrant, LecteurBons lecteur,
      ReferentielRepository referentiel, ImportRepository importRepository) {
    return new ImportViewModel(importEntrant, lecteur, referentiel, importRepository);
  }
}
