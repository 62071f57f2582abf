/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>. create() always returns one shared
 * instance held in a nested class, and get() boxes the constant result.
 */
package fr.cyravel.activatewallet.ui.parametres;

import dagger.internal.Factory;

public final class ParametresViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ParametresViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ParametresViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom creates the single instance only when create() first touches this class.
   */
  private static final class InstanceHolder {
    static final ParametresViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParametresViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
