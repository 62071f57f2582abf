package fr.cyravel.activatewallet.domain.importbon

/** Ce qu'on a tiré d'une page : des lignes de texte, et les contenus de QR si la page en porte. */
data class PageLue(
    val numero: Int,
    /** Lignes de texte lues sur la page. */
    val textes: List<String>,
    /** Contenus des QR trouvés sur la page. */
    val qrCandidats: List<String>,
    /** Renseignée si la page ne peut pas être lue. */
    val erreurLecture: String? = null,
    /** Informations de diagnostic sur la lecture de la page. */
    val diagnostic: String? = null,
)
