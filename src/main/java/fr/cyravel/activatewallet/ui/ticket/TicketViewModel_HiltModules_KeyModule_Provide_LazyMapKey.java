/*
 * Pairs the class name string of the key set entry's key with a TicketViewModel-typed field that
 * keeps the type referenced.
 */
package fr.cyravel.activatewallet.ui.ticket;

public final class TicketViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "fr.cyravel.activatewallet.ui.ticket.TicketViewModel";

  @SuppressWarnings("unused")
  static TicketViewModel keepFieldType;
}
