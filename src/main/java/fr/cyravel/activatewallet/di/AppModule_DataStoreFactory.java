/*
 * Dagger factory that builds the preferences DataStore from a Context provider. Each get() reads
 * the Context from its provider and passes it to AppModule.dataStore; the factory itself holds no
 * DataStore, so any reuse of one instance comes from AppModule or from the component's scoping.
 */
package fr.cyravel.activatewallet.di;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_DataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public AppModule_DataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // The Context is taken from the provider at each call rather than once, so the factory keeps
    // only the provider.
    return dataStore(contextProvider.get());
  }

  public static AppModule_DataStoreFactory create(javax.inject.Provider<Context> contextProvider) {
    // Adapts a javax.inject provider to Dagger's own Provider type; the other overload takes that
    // type directly.
    return new AppModule_DataStoreFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static AppModule_DataStoreFactory create(Provider<Context> contextProvider) {
    return new AppModule_DataStoreFactory(contextProvider);
  }

  // AppModule is a Kotlin object, so its provider methods are called on its INSTANCE.
  public static DataStore<Preferences> dataStore(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if AppModule.dataStore returns null,
    // so callers never receive null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.dataStore(context));
  }
}
