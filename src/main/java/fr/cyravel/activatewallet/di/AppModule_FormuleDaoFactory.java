/*
 * Dagger factory that produces a FormuleDao from an AppDatabase provider. Each get() obtains the
 * database from the provider and passes it to AppModule.formuleDao; no DAO is kept here, so
 * sharing one instance is up to the component's scoping.
 */
package fr.cyravel.activatewallet.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.data.db.AppDatabase;
import fr.cyravel.activatewallet.data.db.FormuleDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_FormuleDaoFactory implements Factory<FormuleDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_FormuleDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public FormuleDao get() {
    // The database is read from its provider at call time; constructing the factory only stores
    // the provider.
    return formuleDao(dbProvider.get());
  }

  public static AppModule_FormuleDaoFactory create(javax.inject.Provider<AppDatabase> dbProvider) {
    // Overload for javax.inject providers, converted so the stored field always has Dagger's
    // Provider type.
    return new AppModule_FormuleDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  public static AppModule_FormuleDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_FormuleDaoFactory(dbProvider);
  }

  // AppModule is a Kotlin object, so its provider methods are called on its INSTANCE.
  public static FormuleDao formuleDao(AppDatabase db) {
    // Fails with a NullPointerException if AppModule.formuleDao returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.formuleDao(db));
  }
}
