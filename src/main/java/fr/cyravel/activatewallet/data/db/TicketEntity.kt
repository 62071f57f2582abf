/*
 * Defines the tickets table. Each row must point to an existing formula, and RESTRICT blocks
 * deleting a formula while tickets still reference it. The unique index on codeBon rejects a
 * second ticket with the same voucher code. The other indexes match the columns that TicketDao
 * filters or sorts on: formuleId, dateExpiration and statut.
 */
package fr.cyravel.activatewallet.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import fr.cyravel.activatewallet.domain.model.StatutTicket
import java.time.Instant

/**
 * Ticket importé, rattaché à une [FormuleEntity].
 */
@Entity(
    tableName = "tickets",
    foreignKeys = [
        ForeignKey(
            entity = FormuleEntity::class,
            parentColumns = ["id"],
            childColumns = ["formuleId"],
            onDelete = ForeignKey.RESTRICT,
        ),
    ],
    indices = [
        Index(value = ["codeBon"], unique = true),
        Index("formuleId"),
        Index("dateExpiration"),
        Index("statut"),
    ],
)
/**
 * Room needs type converters for the Instant and StatutTicket columns. TicketDao compares statut
 * with the text 'ACTIF', 'EXPIRE' and 'UTILISE' and binds datePurge and dateUtilisation as Long,
 * so the stored forms have to match those.
 */
data class TicketEntity(
    @PrimaryKey val id: String,
    val formuleId: String,
    val codeBon: String,
    val numeroBillet: String?,
    val qrContenu: String,
    val titulaire: String?,
    val valeurCentimes: Long?,
    val devise: String?,
    // Nullable : le prix payé est facultatif.
    val prixPayeCentimes: Long?,
    val libellePrix: String?,
    val categorieBrute: String?,
    val dateExpiration: Instant,
    val statut: StatutTicket,
    val dateImport: Instant,
    val dateUtilisation: Instant?,
    val datePurge: Instant?,
    val note: String?,
)
