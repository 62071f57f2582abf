/*
 * Holds the class name string used as BindsModule's lazy map key for ImportViewModel.
 */
package fr.cyravel.activatewallet.ui.importbon;

public final class ImportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  
  public static String lazyClassKeyName = "fr.cyravel.activatewallet.ui.importbon.ImportViewModel";

  static ImportViewModel keepFieldType;
}
