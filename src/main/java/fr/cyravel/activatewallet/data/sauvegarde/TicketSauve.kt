package fr.cyravel.activatewallet.data.sauvegarde

import kotlinx.serialization.Serializable

/**
 * Ticket sérialisable tel qu'il est écrit dans une sauvegarde.
 */
@Serializable
data class TicketSauve(
    val id: String,
    val formuleId: String,
    val codeBon: String,
    val numeroBillet: String? = null,
    val qrContenu: String,
    val titulaire: String? = null,
    val valeurCentimes: Long? = null,
    val devise: String? = null,
    val prixPayeCentimes: Long? = null,
    val libellePrix: String? = null,
    val categorieBrute: String? = null,
    val dateExpiration: Long,
    val statut: String,
    val dateImport: Long,
    val dateUtilisation: Long? = null,
    val datePurge: Long? = null,
    val note: String? = null,
)
