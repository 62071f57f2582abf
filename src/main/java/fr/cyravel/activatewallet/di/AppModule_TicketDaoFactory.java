/*
 * Dagger factory that builds a TicketDao from an AppDatabase provider. get() pulls the database
 * from the provider on every call and passes it to AppModule.ticketDao; this class keeps no
 * instance, so reuse of one DAO is decided by the component's scope.
 */
package fr.cyravel.activatewallet.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.data.db.AppDatabase;
import fr.cyravel.activatewallet.data.db.TicketDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_TicketDaoFactory implements Factory<TicketDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_TicketDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TicketDao get() {
    // The provider is consulted per call, so the database is not obtained until the first
    // TicketDao is needed.
    return ticketDao(dbProvider.get());
  }

  public static AppModule_TicketDaoFactory create(javax.inject.Provider<AppDatabase> dbProvider) {
    // Converts a javax.inject provider to Dagger's Provider so both create overloads build the
    // same kind of factory.
    return new AppModule_TicketDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  public static AppModule_TicketDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_TicketDaoFactory(dbProvider);
  }

  // AppModule is a Kotlin object, so its provider methods are called on its INSTANCE.
  public static TicketDao ticketDao(AppDatabase db) {
    // A null TicketDao from AppModule surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.ticketDao(db));
  }
}
