/*
 * Holds a named period with its start and end as plain strings, serializable via
 * kotlinx.serialization.
 */
package fr.cyravel.activatewallet.data.parametrage

import kotlinx.serialization.Serializable

@Serializable
data class VacancesDto(
    val nom: String,
    val debut: String,
    val fin: String,
)
