package fr.cyravel.activatewallet.domain.parametrage

import java.time.Instant
import java.time.ZoneId

/**
 * Niveau de fraîcheur du paramétrage, à partir de la date de dernière vérification.
 * Calcul pur, testable : il dépend d'une date système injectée. Les mois sont
 * comptés dans le fuseau Europe/Paris.
 */
object FraicheurVerification {

    /**
     * Months are added in Paris local time: 31 Dec plus 2 months clamps to the end of February.
     */
    private val ZONE: ZoneId = ZoneId.of("Europe/Paris")

    private const val SEUIL_RAPPEL_MOIS = 2L
    private const val SEUIL_ROUGE_MOIS = 6L

    /**
     * Niveau de fraîcheur de [derniereVerification] par rapport à [maintenant].
     *   - jamais vérifié → ORANGE ;
     *   - plus de 6 mois → ROUGE ;
     *   - plus de 2 mois (et jusqu'à 6) → ORANGE ;
     *   - sinon → NORMALE.
     * Les bornes sont exclues : exactement 2 ou 6 mois ne franchit pas le seuil.
     */
    fun calculer(derniereVerification: Instant?, maintenant: Instant): Fraicheur {
        // A missing date gives ORANGE, never ROUGE.
        if (derniereVerification == null) return Fraicheur.ORANGE
        val refLocal = derniereVerification.atZone(ZONE)
        return when {
            // ROUGE must be tested first: anything past 6 months is also past 2.
            maintenant.isAfter(
                refLocal.plusMonths(SEUIL_ROUGE_MOIS).toInstant()
            ) -> Fraicheur.ROUGE
            maintenant.isAfter(
                refLocal.plusMonths(SEUIL_RAPPEL_MOIS).toInstant()
            ) -> Fraicheur.ORANGE
            else -> Fraicheur.NORMALE
        }
    }
}
