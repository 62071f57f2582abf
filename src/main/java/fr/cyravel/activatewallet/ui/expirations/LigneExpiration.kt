/*
 * One display row pairing a ticket with its centre/formula label and alert level.
 */
package fr.cyravel.activatewallet.ui.expirations

import fr.cyravel.activatewallet.domain.NiveauAlerte
import fr.cyravel.activatewallet.domain.model.Ticket

data class LigneExpiration(
    val ticket: Ticket,
    val rattachement: String,
    val niveau: NiveauAlerte,
)
