package fr.cyravel.activatewallet.domain.model

/** Statut d’un ticket dans sa vie locale. */
enum class StatutTicket {
  /**
   * Declaration order fixes ordinal(); reordering entries changes each ordinal value.
   */
  ACTIF,

  UTILISE,

  PURGE,
}
