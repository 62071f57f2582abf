/*
 * Holds the class name string that serves as BindsModule's lazy map key for ParametresViewModel.
 */
package fr.cyravel.activatewallet.ui.parametres;

public final class ParametresViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  
  public static String lazyClassKeyName = "fr.cyravel.activatewallet.ui.parametres.ParametresViewModel";

  static ParametresViewModel keepFieldType;
}
