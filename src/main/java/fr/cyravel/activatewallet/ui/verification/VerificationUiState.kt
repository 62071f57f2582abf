package fr.cyravel.activatewallet.ui.verification

import fr.cyravel.activatewallet.domain.parametrage.Fraicheur
import java.time.Instant

/** État affiché pour la vérification du paramétrage. */
data class VerificationUiState(
    val etape: EtapeVerification = EtapeVerification.Inactive,
    /** Version du paramétrage actif, si celui-ci est prêt. */
    val version: Int? = null,
    val derniereVerification: Instant? = null,
    /** Fraîcheur de la dernière vérification. */
    val fraicheur: Fraicheur = Fraicheur.ORANGE,
)
