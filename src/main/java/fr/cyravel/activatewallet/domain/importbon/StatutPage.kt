package fr.cyravel.activatewallet.domain.importbon

/** Ce qu'une page deviendra dans l'import. */
enum class StatutPage {
    /** Un bon inédit et encore valable. */
    NOUVEAU,
    /** Son échéance est passée. */
    EXPIRE,
    /** Code déjà en portefeuille : rien à reprendre. */
    DOUBLON,
    /** La page n'a pas été reconnue comme un bon. */
    NON_RECONNU,
}
