/*
 * The same key data for KeyModule.provide: the class name as a string, plus a field typed by
 * WalletsViewModel.
 */
package fr.cyravel.activatewallet.ui.wallets;

public final class WalletsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WalletsViewModel keepFieldType;

  public static String lazyClassKeyName = "fr.cyravel.activatewallet.ui.wallets.WalletsViewModel"; // @LazyClassKey for binding
}
