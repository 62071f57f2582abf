package fr.cyravel.activatewallet.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Table `centres` : référentiel local des centres. */
@Entity(tableName = "centres")
data class CentreEntity(
    @PrimaryKey val id: String,
    val nom: String,
    val cleNom: String,
    val adresse: String?,
    val telephone: String?,
    val email: String?,
    val siteWeb: String?,
    val infos: String?,
    val horairesHorsVacances: String?,
    val horairesVacances: String?,
    val couleur: Long?,
    val ordre: Int,
    val provisoire: Boolean,
)
