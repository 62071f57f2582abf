package fr.cyravel.activatewallet.data.sauvegarde

import kotlinx.serialization.Serializable

/**
 * Un centre sauvegardé ; ses horaires sont gardés au format texte de HorairesCodec.
 */
@Serializable
data class CentreSauve(
    val id: String,
    val nom: String,
    val cleNom: String,
    val adresse: String? = null,
    val telephone: String? = null,
    val email: String? = null,
    val siteWeb: String? = null,
    val infos: String? = null,
    val horairesHorsVacances: String? = null,
    val horairesVacances: String? = null,
    val couleur: Long? = null,
    val ordre: Int = 0,
    val provisoire: Boolean = false,
)
