package fr.cyravel.activatewallet.data.sauvegarde

import kotlinx.serialization.Serializable

/**
 * Enveloppe JSON d'une sauvegarde chiffrée. Sel, IV et données sont en Base64.
 */
@Serializable
data class EnveloppeChiffree(
    val format: String = "activate-wallet-sauvegarde",
    val version: Int = 1,
    val sel: String,
    val iv: String,
    val iterations: Int,
    val donnees: String,
)
