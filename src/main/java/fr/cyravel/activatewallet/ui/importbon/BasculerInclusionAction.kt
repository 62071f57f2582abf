package fr.cyravel.activatewallet.ui.importbon

import fr.cyravel.activatewallet.domain.importbon.BonPropose

/** Active ou exclut l'import du bon porté par cette ligne. */
private class BasculerInclusionAction(
    private val vm: ImportViewModel,
    private val bon: BonPropose,
) : () -> Unit {
    override fun invoke() {
        // The bon is identified to the view model only by its page number.
        vm.basculerInclusion(bon.page)
    }
}
