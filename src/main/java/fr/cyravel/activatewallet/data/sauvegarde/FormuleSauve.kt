package fr.cyravel.activatewallet.data.sauvegarde

import kotlinx.serialization.Serializable

/**
 * Une formule sauvegardée, rattachée à son centre par `centreId`.
 */
@Serializable
data class FormuleSauve(
    val id: String,
    val centreId: String,
    val nom: String,
    val dureeMinutes: Int,
    val motifCategorie: String? = null,
    val explication: String? = null,
    val ordre: Int = 0,
    val provisoire: Boolean = false,
)
