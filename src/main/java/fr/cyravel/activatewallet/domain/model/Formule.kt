package fr.cyravel.activatewallet.domain.model

/** Une formule (libellé affiché) liée à un motif du paramétrage. */
data class Formule(
    val id: String,
    val centreId: String,
    val nom: String,
    val dureeMinutes: Int,
    /** Réf. motif ; peut être null. */
    val motifCategorie: String?,
    val explication: String?,
    val ordre: Int,
    /** Vrai si la formule reste à confirmer. */
    val provisoire: Boolean,
)
