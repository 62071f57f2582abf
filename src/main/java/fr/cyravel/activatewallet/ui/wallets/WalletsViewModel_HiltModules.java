/*
 * Registers WalletsViewModel with Hilt's view-model multibindings under its class key. KeyModule
 * adds that key to the HiltViewModelMap.KeySet set, and BindsModule maps the same key to the
 * WalletsViewModel instance, exposed as a ViewModel.
 */
package fr.cyravel.activatewallet.ui.wallets;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class WalletsViewModel_HiltModules {
  private WalletsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(WalletsViewModel.class)
    public static boolean provide() {
      // Only the key matters in this set binding, so the value is the constant true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(WalletsViewModel.class)
    public abstract ViewModel binds(WalletsViewModel vm);
  }
}
