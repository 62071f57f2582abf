/*
 * Dagger factory for AppDatabase, built from a Context provider. get() fetches the Context and
 * calls AppModule.database each time; this class caches nothing, so a single database per app
 * depends on the component's scope or on AppModule.
 */
package fr.cyravel.activatewallet.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import fr.cyravel.activatewallet.data.db.AppDatabase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_DatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public AppModule_DatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Every call goes through the static database method, which is also what generated component
    // code can call directly.
    return database(contextProvider.get());
  }

  public static AppModule_DatabaseFactory create(javax.inject.Provider<Context> contextProvider) {
    // Wraps the javax.inject provider with Providers.asDaggerProvider so the constructor only ever
    // sees Dagger's Provider.
    return new AppModule_DatabaseFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static AppModule_DatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_DatabaseFactory(contextProvider);
  }

  // AppModule is a Kotlin object, so its provider methods are called on its INSTANCE.
  public static AppDatabase database(Context context) {
    // A null database from AppModule makes this throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.database(context));
  }
}
