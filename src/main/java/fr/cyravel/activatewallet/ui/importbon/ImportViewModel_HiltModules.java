/*
 * Registers ImportViewModel with Hilt's view-model lookup through two modules sharing one lazy
 * class key. KeyModule marks the class as injectable by adding it to the key set, and BindsModule
 * maps that key to the instance exposed as a plain ViewModel.
 */
package fr.cyravel.activatewallet.ui.importbon;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class ImportViewModel_HiltModules {
  private ImportViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ImportViewModel.class)
    public static boolean provide() {
      // Only the key's presence in the set matters; the true value is never interpreted.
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
    @LazyClassKey(ImportViewModel.class)
    public abstract ViewModel binds(ImportViewModel viewModel);
  }
}
