/*
 * Exposes KeyModule's constant true as a Boolean factory, shared through one lazily created
 * instance.
 */
package fr.cyravel.activatewallet.ui.fiche;

import dagger.internal.Factory;

public final class FicheFormuleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FicheFormuleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized only on the first call to create(), and class initialization
    // ensures that every caller receives the same single instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FicheFormuleViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FicheFormuleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FicheFormuleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
