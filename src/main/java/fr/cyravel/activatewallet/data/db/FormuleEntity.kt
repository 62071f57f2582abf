package fr.cyravel.activatewallet.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Table `formules` : informations de formule. */
@Entity(tableName = "formules")
data class FormuleEntity(
    @PrimaryKey val id: String,
    val centreId: String,
    val nom: String,
    val dureeMinutes: Int,
    val motifCategorie: String?,
    val explication: String?,
    val ordre: Int,
    val provisoire: Boolean,
)
