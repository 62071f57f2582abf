/*
 * Pairs the class name string of the binds key with a VerificationViewModel-typed field that keeps
 * the type referenced.
 */
package fr.cyravel.activatewallet.ui.verification;

public final class VerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "fr.cyravel.activatewallet.ui.verification.VerificationViewModel";

  @SuppressWarnings("unused")
  static VerificationViewModel keepFieldType;
}
