/*
 * Registers HistoriqueViewModel with Hilt's view-model lookup through two modules that share one
 * lazy class key. KeyModule puts the class into the key set that marks it as injectable, and
 * BindsModule maps that same key to the instance exposed as a plain ViewModel.
 */
package fr.cyravel.activatewallet.ui.historique;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class HistoriqueViewModel_HiltModules {
  private HistoriqueViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(HistoriqueViewModel.class)
    public static boolean provide() {
      // The boolean value carries no meaning; only the key's presence in the set matters.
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
    @LazyClassKey(HistoriqueViewModel.class)
    public abstract ViewModel binds(HistoriqueViewModel viewModel);
  }
}
