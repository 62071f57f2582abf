package fr.cyravel.activatewallet.ui.wallet

import fr.cyravel.activatewallet.domain.model.Compteur
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.Ticket

/** Lot d'une formule avec son compteur et ses billets. */
data class SectionFormule(
    val formule: Formule,
    val compteur: Compteur,
    val tickets: List<Ticket>,
)
