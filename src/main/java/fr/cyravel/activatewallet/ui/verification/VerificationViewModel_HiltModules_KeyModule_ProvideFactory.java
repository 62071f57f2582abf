/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create() hands out one shared
 * instance, which the JVM builds when InstanceHolder is first touched, and get() boxes the
 * constant true.
 */
package fr.cyravel.activatewallet.ui.verification;

import dagger.internal.Factory;

public final class VerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VerificationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
