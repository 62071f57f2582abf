package fr.cyravel.activatewallet.domain.parametrage

/** Niveau de fraîcheur du paramétrage. */
enum class Fraicheur {
    /**
     * Declared from freshest to stalest, matching increasing time since verification.
     */
    NORMALE,
    ORANGE,
    ROUGE
}
