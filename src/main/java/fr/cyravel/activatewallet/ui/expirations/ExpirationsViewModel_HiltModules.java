/*
 * Registers ExpirationsViewModel with Hilt's view model maps under one shared lazy class key.
 * BindsModule adds the view model itself as a ViewModel entry. KeyModule adds a constant true
 * entry under the same key to the key set, so the known keys can be read without building the view
 * model.
 */
package fr.cyravel.activatewallet.ui.expirations;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class ExpirationsViewModel_HiltModules {
  private ExpirationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ExpirationsViewModel.class)
    public abstract ViewModel binds(ExpirationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ExpirationsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
