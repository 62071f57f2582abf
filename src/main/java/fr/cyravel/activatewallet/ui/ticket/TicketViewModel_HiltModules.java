/*
 * Registers TicketViewModel with Hilt's view model lookup under a class key given by name, through
 * two Dagger modules whose private constructors block outside instantiation.
 */
package fr.cyravel.activatewallet.ui.ticket;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class TicketViewModel_HiltModules {
  private TicketViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds TicketViewModel as a ViewModel entry in the qualified map; KeyModule adds the matching
     * key set entry separately.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(TicketViewModel.class)
    public abstract ViewModel binds(TicketViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so only the presence of the key carries meaning.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(TicketViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
