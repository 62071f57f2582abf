package fr.cyravel.activatewallet.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
/**
 * Stateless factory shared as one instance. Each get() calls AppModule.io() again; the scope,
 * if any, is applied by the component.
 */
public final class AppModule_IoFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return io();
  }

  public static AppModule_IoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher io() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.io());
  }

  private static final class InstanceHolder {
    static final AppModule_IoFactory INSTANCE = new AppModule_IoFactory();
  }
}
