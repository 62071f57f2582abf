package fr.cyravel.activatewallet.data.sauvegarde

import kotlinx.serialization.Serializable

/**
 * Instantané sérialisé des données métier : centres, formules, tickets et codes connus.
 */
@Serializable
data class ContenuSauvegarde(
    val version: Int = 1,
    val dateExport: Long,
    val centres: List<CentreSauve>,
    val formules: List<FormuleSauve>,
    val tickets: List<TicketSauve>,
    val codesConnus: List<String>,
)
