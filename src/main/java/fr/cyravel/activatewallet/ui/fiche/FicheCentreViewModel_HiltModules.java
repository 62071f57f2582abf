/*
 * Registers FicheCentreViewModel with Hilt's view model maps under one shared lazy class key.
 * BindsModule adds the view model as a ViewModel entry. KeyModule adds a constant true entry under
 * the same key to the key set, so the key is known without building the view model.
 */
package fr.cyravel.activatewallet.ui.fiche;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class FicheCentreViewModel_HiltModules {
  private FicheCentreViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(FicheCentreViewModel.class)
    public abstract ViewModel binds(FicheCentreViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(FicheCentreViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
