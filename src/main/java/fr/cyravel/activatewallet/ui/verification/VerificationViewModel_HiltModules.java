/*
 * Registers VerificationViewModel with Hilt's view model lookup under a class key given by name,
 * through two Dagger modules that cannot be instantiated from outside.
 */
package fr.cyravel.activatewallet.ui.verification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class VerificationViewModel_HiltModules {
  private VerificationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds VerificationViewModel as a ViewModel entry in the qualified map; KeyModule supplies the
     * matching key set entry.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(VerificationViewModel.class)
    public abstract ViewModel binds(VerificationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so only the key's presence conveys anything.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(VerificationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
