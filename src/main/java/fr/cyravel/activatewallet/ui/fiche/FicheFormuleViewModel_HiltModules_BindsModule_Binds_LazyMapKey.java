/*
 * Pairs the view model's fully qualified name, used as BindsModule's lazy map key, with a static
 * field of that type that is never assigned.
 */
package fr.cyravel.activatewallet.ui.fiche;

public final class FicheFormuleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "fr.cyravel.activatewallet.ui.fiche.FicheFormuleViewModel";

  static FicheFormuleViewModel keepFieldType;
}
