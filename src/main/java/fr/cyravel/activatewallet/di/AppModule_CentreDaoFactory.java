/*
 * Dagger factory that turns an AppDatabase provider into a CentreDao. get() asks the provider for
 * the database on every call and hands it to AppModule.centreDao, so whether callers share one DAO
 * depends on the component's scoping, not on this class.
 */
package fr.cyravel.activatewallet.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.data.db.AppDatabase;
import fr.cyravel.activatewallet.data.db.CentreDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_CentreDaoFactory implements Factory<CentreDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_CentreDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CentreDao get() {
    // The database is requested only when a DAO is requested, so building the factory does not
    // touch the database.
    return centreDao(dbProvider.get());
  }

  public static AppModule_CentreDaoFactory create(javax.inject.Provider<AppDatabase> dbProvider) {
    // The javax.inject overload wraps the provider so both entry points end up storing the same
    // Dagger Provider type.
    return new AppModule_CentreDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  public static AppModule_CentreDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_CentreDaoFactory(dbProvider);
  }

  // AppModule is a Kotlin object, so its provider methods are called on its INSTANCE.
  public static CentreDao centreDao(AppDatabase db) {
    // A null returned by AppModule is turned into a NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.centreDao(db));
  }
}
