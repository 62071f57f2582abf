package fr.cyravel.activatewallet.domain.parametrage

/**
 * Résumé de ce qu'une mise à jour du paramétrage modifierait.
 */
data class ResumeMiseAJour(
    val versionActuelle: Int,
    val versionNouvelle: Int,
    val centresAjoutes: List<String> = emptyList(),
    val centresModifies: List<String> = emptyList(),
    val centresRetires: List<String> = emptyList(),
    val formulesAjoutees: List<String> = emptyList(),
    val formulesModifiees: List<String> = emptyList(),
    val formulesRetirees: List<String> = emptyList(),
    val vacancesModifiees: Boolean = false,
    /** Nombre de centres provisoires remplacés. */
    val provisoiresRemplaces: Int = 0,
)
