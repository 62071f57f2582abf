package fr.cyravel.activatewallet.domain

import fr.cyravel.activatewallet.domain.model.Ticket
import java.time.Instant

/**
 * Une ligne d'historique : un code soit utilisé, soit perdu (expiré non
 * utilisé). [date] = date d'utilisation, ou échéance du code perdu.
 */
data class LigneHistorique(
    val ticket: Ticket,
    val date: Instant,
    val utilise: Boolean,
)
