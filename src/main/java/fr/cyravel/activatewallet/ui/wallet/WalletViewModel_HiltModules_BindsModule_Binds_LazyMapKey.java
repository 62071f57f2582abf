/*
 * Pairs the class name string of the binds key with a WalletViewModel-typed field that keeps the
 * type referenced.
 */
package fr.cyravel.activatewallet.ui.wallet;

public final class WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "fr.cyravel.activatewallet.ui.wallet.WalletViewModel";

  @SuppressWarnings("unused")
  static WalletViewModel keepFieldType;
}
