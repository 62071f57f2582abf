/*
 * Holds the class name string that serves as KeyModule's lazy map key for HistoriqueViewModel.
 */
package fr.cyravel.activatewallet.ui.historique;

public final class HistoriqueViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  
  public static String lazyClassKeyName = "fr.cyravel.activatewallet.ui.historique.HistoriqueViewModel";

  static HistoriqueViewModel keepFieldType;
}
