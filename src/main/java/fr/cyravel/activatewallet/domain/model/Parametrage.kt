package fr.cyravel.activatewallet.domain.model

import java.time.LocalDate

/**
 * Référentiel complet du paramétrage : centres, formules et périodes de vacances.
 */
data class Parametrage(
    val version: Int,
    val dateVersion: LocalDate?,
    val centres: List<Centre>,
    val formules: List<Formule>,
    val vacances: List<PeriodeVacances>,
)
