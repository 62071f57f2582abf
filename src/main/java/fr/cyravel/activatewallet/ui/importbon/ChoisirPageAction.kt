package fr.cyravel.activatewallet.ui.importbon

import androidx.compose.runtime.MutableState
import fr.cyravel.activatewallet.domain.importbon.BonPropose

/** Retient la page du bon comme page en cours de choix. */
private class ChoisirPageAction(
    private val bon: BonPropose,
    private val choixPourPage: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        // Only the page number is stored, so the choice is tied to a page rather than to this bon
        // instance.
        choixPourPage.value = bon.page
    }
}
