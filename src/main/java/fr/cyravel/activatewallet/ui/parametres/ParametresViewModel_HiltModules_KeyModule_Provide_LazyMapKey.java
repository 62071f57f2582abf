/*
 * Holds the class name string that serves as KeyModule's lazy map key for ParametresViewModel.
 */
package fr.cyravel.activatewallet.ui.parametres;

public final class ParametresViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  
  public static String lazyClassKeyName = "fr.cyravel.activatewallet.ui.parametres.ParametresViewModel";

  static ParametresViewModel keepFieldType;
}
