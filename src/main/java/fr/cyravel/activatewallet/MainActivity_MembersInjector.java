/*
 * Injects MainActivity's single field, the ImportEntrant, by direct assignment from its provider.
 */
package fr.cyravel.activatewallet;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.ui.importbon.ImportEntrant;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ImportEntrant> importEntrantProvider;

  public MainActivity_MembersInjector(Provider<ImportEntrant> importEntrantProvider) {
    this.importEntrantProvider = importEntrantProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<ImportEntrant> importEntrantProvider) {
    return new MainActivity_MembersInjector(importEntrantProvider);
  }

  // Wraps a javax.inject provider into Dagger's Provider type before delegating to the same
  // constructor.
  public static MembersInjector<MainActivity> create(
      javax.inject.Provider<ImportEntrant> importEntrantProvider) {
    return new MainActivity_MembersInjector(Providers.asDaggerProvider(importEntrantProvider));
  }

  // Fetches a value on every call, so re-injecting the activity may replace the existing
  // ImportEntrant.
  @Override
  public void injectMembers(MainActivity instance) {
    injectImportEntrant(instance, importEntrantProvider.get());
  }

  // The field must be reachable from this package for the direct assignment to compile.
  public static void injectImportEntrant(MainActivity instance, ImportEntrant importEntrant) {
    instance.importEntrant = importEntrant;
  }
}
