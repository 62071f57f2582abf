package fr.cyravel.activatewallet.data.sauvegarde

import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.Ticket

/** Plan de restauration : centres, formules et tickets à restaurer. */
data class PlanRestauration(
    val centres: List<Centre>,
    val formules: List<Formule>,
    val tickets: List<Ticket>,
    val codesConnus: List<String>,
    /** Nombre d'éléments déjà présents. */
    val dejaPresents: Int,
)
