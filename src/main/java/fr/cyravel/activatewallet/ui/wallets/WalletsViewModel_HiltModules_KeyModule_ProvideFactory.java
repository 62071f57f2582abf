/*
 * Wraps KeyModule.provide as a stateless Factory<Boolean> whose get() always returns true, boxed.
 */
package fr.cyravel.activatewallet.ui.wallets;

import dagger.internal.Factory;

public final class WalletsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalletsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalletsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The single shared instance is created the first time create() is called, and JVM class
   * initialization makes sure it is created only once, even across threads.
   */
  private static final class InstanceHolder {
    static final WalletsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
