package fr.cyravel.activatewallet.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
/**
 * Stateless factory shared as one instance. Each get() calls AppModule.applicationScope() again; the scope,
 * if any, is applied by the component.
 */
public final class AppModule_ApplicationScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return applicationScope();
  }

  public static AppModule_ApplicationScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope applicationScope() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.applicationScope());
  }

  private static final class InstanceHolder {
    static final AppModule_ApplicationScopeFactory INSTANCE = new AppModule_ApplicationScopeFactory();
  }
}
