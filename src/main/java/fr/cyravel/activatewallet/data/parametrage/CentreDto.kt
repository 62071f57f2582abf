package fr.cyravel.activatewallet.data.parametrage

import kotlinx.serialization.Serializable

/** Un centre : infos de contact + horaires + liste de formules. */
@Serializable
data class CentreDto(
    val id: String,
    val nom: String,
    val adresse: List<String> = emptyList(),
    val telephone: String? = null,
    val email: String? = null,
    val siteWeb: String? = null,
    val infos: String? = null,

    val couleur: String? = null,
    val ordre: Int = 0,
    val horairesHorsVacances: Map<String, String> = emptyMap(),
    val horairesVacances: Map<String, String> = emptyMap(),
    val formules: List<FormuleDto> = emptyList(),
)
