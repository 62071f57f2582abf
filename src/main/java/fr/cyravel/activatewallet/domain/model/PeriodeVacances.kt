package fr.cyravel.activatewallet.domain.model

import java.time.LocalDate

/**
 * Période de vacances scolaires.
 */
data class PeriodeVacances(
  val nom: String,
  val debut: LocalDate,
  /** Inclus. */
  val fin: LocalDate,
) {
  /** Vrai si [date] tombe dans la période (bornes incluses). */
  fun contient(date: LocalDate): Boolean =
    !date.isBefore(debut) && !date.isAfter(fin)
}
