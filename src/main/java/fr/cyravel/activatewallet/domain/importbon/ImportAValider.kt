package fr.cyravel.activatewallet.domain.importbon

import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.Ticket

/** Ce qu'il reste à écrire quand l'utilisateur valide. */
data class ImportAValider(
    val centres: List<Centre>,
    val formules: List<Formule>,
    val tickets: List<Ticket>,
)
