package fr.cyravel.activatewallet.data.parametrage

import kotlinx.serialization.Serializable

/** Une formule d'un centre : libellé, durée et motif de catégorie lu sur les bons. */
@Serializable
data class FormuleDto(
    val id: String,
    val nom: String,
    val dureeMinutes: Int,
    val motifCategorie: String? = null,
    val explication: String? = null,
    val ordre: Int = 0,
)
