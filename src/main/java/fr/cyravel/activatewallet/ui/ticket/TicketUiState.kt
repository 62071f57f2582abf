package fr.cyravel.activatewallet.ui.ticket

import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.StatutTicket
import fr.cyravel.activatewallet.domain.model.Ticket

/** État d'affichage d'un billet : billet, formule, centre, capture bloquée et expiration. */
data class TicketUiState(
    val charge: Boolean = false,
    val ticket: Ticket? = null,
    val formule: Formule? = null,
    val centre: Centre? = null,
    val expire: Boolean = false,
    val bloquerCaptures: Boolean = true,
) {
    /** Vrai quand le billet est marqué utilisé. */
    val utilise: Boolean get() = ticket?.statut == StatutTicket.UTILISE
}
