/*
 * Registers ParametresViewModel with Hilt's view-model lookup through two modules keyed by the
 * same lazy class key. KeyModule adds the class to the key set that marks it injectable, and
 * BindsModule maps that key to the instance returned as a plain ViewModel.
 */
package fr.cyravel.activatewallet.ui.parametres;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class ParametresViewModel_HiltModules {
  private ParametresViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ParametresViewModel.class)
    public static boolean provide() {
      // The value is a placeholder; only the key's presence in the set matters.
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
    @LazyClassKey(ParametresViewModel.class)
    public abstract ViewModel binds(ParametresViewModel viewModel);
  }
}
