package fr.cyravel.activatewallet.domain.parser

/** Anomalie détectée pendant le parsing. */
enum class AnomalieBon(val bloquante: Boolean) {
    /** Centre d'activité absent. */
    CENTRE_ABSENT(bloquante = true),

    /** Code du bon absent. */
    CODE_ABSENT(bloquante = true),

    /** Date de validité absente. */
    DATE_ABSENTE(bloquante = true),

    /** Date de validité incohérente. */
    DATE_INVALIDE(bloquante = true),

    /** Durée de vente non trouvée ; anomalie non bloquante. */
    DUREE_INCONNUE(bloquante = false),
}
