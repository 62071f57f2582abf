package fr.cyravel.activatewallet.domain.importbon

/** Les raisons d'écarter une page. */
enum class RaisonRejet {
    /**
     * Declaration order sets ordinal and compareTo, so reordering entries changes any sort on
     * them.
     */
    PAGE_ILLISIBLE,
    CENTRE_ABSENT,
    CODE_ABSENT,
    DATE_ABSENTE,
    DATE_INVALIDE,
    /** Aucun QR n'a été lu sur la page. */
    QR_ABSENT,
    /** Un bon dont le code est déjà en portefeuille. */
    DEJA_IMPORTE,
    /** Même code qu'une autre page du même PDF. */
    DOUBLON_DANS_PDF,
}
