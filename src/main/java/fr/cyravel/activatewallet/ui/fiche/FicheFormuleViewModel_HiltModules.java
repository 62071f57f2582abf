/*
 * Registers FicheFormuleViewModel with Hilt's view model maps under one shared lazy class key.
 * BindsModule adds the view model as a ViewModel entry. KeyModule adds a constant true entry under
 * the same key to the key set, so the key can be listed without building the view model.
 */
package fr.cyravel.activatewallet.ui.fiche;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class FicheFormuleViewModel_HiltModules {
  private FicheFormuleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(FicheFormuleViewModel.class)
    public abstract ViewModel binds(FicheFormuleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(FicheFormuleViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
