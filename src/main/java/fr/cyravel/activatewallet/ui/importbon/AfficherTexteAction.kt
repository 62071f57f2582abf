package fr.cyravel.activatewallet.ui.importbon

import androidx.compose.runtime.MutableState
import fr.cyravel.activatewallet.domain.importbon.BonPropose

/** Demande l'affichage du texte de ce bon. */
private class AfficherTexteAction(
    private val bon: BonPropose,
    private val texteAVoir: MutableState<BonPropose?>,
) : () -> Unit {
    override fun invoke() {
        // Unlike the page choice, this keeps the whole bon in the state.
        texteAVoir.value = bon
    }
}
