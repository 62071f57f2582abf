package fr.cyravel.activatewallet.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant

/** Table `codes_connus` : registre des codes déjà vus. */
@Entity(tableName = "codes_connus")
data class CodeConnuEntity(
    @PrimaryKey val codeBon: String,
    val dateAjout: Instant,
)
