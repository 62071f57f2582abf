/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>. create() always returns the same
 * shared instance, held in a nested class, and get() boxes the constant result.
 */
package fr.cyravel.activatewallet.ui.historique;

import dagger.internal.Factory;

public final class HistoriqueViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HistoriqueViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HistoriqueViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom creates the single instance only when create() first touches this class.
   */
  private static final class InstanceHolder {
    static final HistoriqueViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HistoriqueViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
