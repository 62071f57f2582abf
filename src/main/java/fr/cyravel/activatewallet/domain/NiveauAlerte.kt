package fr.cyravel.activatewallet.domain

/**
 * Niveaux d'alerte : orange, puis rouge.
 */
enum class NiveauAlerte {
    /**
     * Declared order matters: ROUGE compares greater than ORANGE.
     */
    ORANGE,
    ROUGE,
}
