package fr.cyravel.activatewallet.ui.parametres

/** Sauvegarde ou restauration : en cours, et message de la dernière opération. */
data class EtatSauvegarde(
    val enCours: Boolean = false,
    val message: MessageSauvegarde? = null,
)
