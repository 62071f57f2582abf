/*
 * Gives the application its root Hilt component and injects the application into it once. The
 * component manager runs its supplier only when a component is first asked for, building the
 * singleton component with this application as the context module. hiltInternalInject then casts
 * that component to the ActivateWalletApp injector and fills the fields.
 */
package fr.cyravel.activatewallet;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that Hilt's Gradle plugin would give ActivateWalletApp: it builds the root component
 * and injects the application before its own onCreate runs.
 */
public abstract class Hilt_ActivateWalletApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerActivateWalletApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ActivateWalletApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injecting before super.onCreate means a subclass that calls super.onCreate already has its
    // fields set when that call returns.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag stops a second call from injecting the same instance twice.
    if (!injected) {
      injected = true;
      ((ActivateWalletApp_GeneratedInjector) generatedComponent()).injectActivateWalletApp(UnsafeCasts.<ActivateWalletApp>unsafeCast(this));
    }
  }
}
