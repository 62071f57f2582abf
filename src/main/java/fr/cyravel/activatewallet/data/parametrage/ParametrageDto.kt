package fr.cyravel.activatewallet.data.parametrage

import kotlinx.serialization.Serializable

// Modèle JSON brut : vacances et centres optionnels.

@Serializable
data class ParametrageDto(
    val version: Int,
    val dateVersion: String? = null,
    val commentaire: String? = null,
    val vacances: List<VacancesDto> = emptyList(),
    val centres: List<CentreDto> = emptyList(),
)
