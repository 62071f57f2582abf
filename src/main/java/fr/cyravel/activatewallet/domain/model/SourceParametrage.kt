package fr.cyravel.activatewallet.domain.model

/** Provenance du paramétrage actuellement appliqué. */
enum class SourceParametrage {
  /** Paramétrage embarqué dans l’application. */
  EMBARQUE,

  /** Paramétrage téléchargé du NAS. */
  NAS,
}
