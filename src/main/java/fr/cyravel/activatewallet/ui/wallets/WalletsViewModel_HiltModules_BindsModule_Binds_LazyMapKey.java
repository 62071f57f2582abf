/*
 * Names, as a string, the WalletsViewModel class that keys BindsModule.binds, and refers to that
 * class through a field type.
 */
package fr.cyravel.activatewallet.ui.wallets;

public final class WalletsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WalletsViewModel keepFieldType;

  public static String lazyClassKeyName = "fr.cyravel.activatewallet.ui.wallets.WalletsViewModel"; // @LazyClassKey for binding
}
