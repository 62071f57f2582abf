/*
 * Holds one imported ticket and judges, against a caller-supplied instant, whether it has expired
 * or can still be used; estDisponible builds on estExpire.
 */
package fr.cyravel.activatewallet.domain.model

import java.time.Instant

data class Ticket(
    val id: String,
    val formuleId: String,
    val codeBon: String,
    val numeroBillet: String?,
    val qrContenu: String,
    val titulaire: String?,
    val valeurCentimes: Long?,
    val devise: String?,
    val prixPayeCentimes: Long?,
    val libellePrix: String?,
    val categorieBrute: String?,
    val dateExpiration: Instant,
    val statut: StatutTicket,
    val dateImport: Instant,
    val dateUtilisation: Instant?,
    val datePurge: Instant?,
    val note: String?,
) {
    // Expiré dès que la date d'expiration est atteinte (bornes incluses).
    fun estExpire(maintenant: Instant): Boolean = !dateExpiration.isAfter(maintenant)

    /**
     * Needs both ACTIF status and an expiration strictly after maintenant, so a ticket expiring at
     * 12:00 is unavailable when checked at exactly 12:00.
     */
    fun estDisponible(maintenant: Instant): Boolean =
        statut == StatutTicket.ACTIF && !estExpire(maintenant)
}
