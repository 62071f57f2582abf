package fr.cyravel.activatewallet.data.repository

import fr.cyravel.activatewallet.data.db.AppDatabase
import fr.cyravel.activatewallet.data.db.versDomaine
import fr.cyravel.activatewallet.domain.importbon.FusionProvisoires

/**
 * Fusionne les catalogues PROVISOIRES.
 * Plan calculé par le domaine pur, appliqué ici : formules rattachées à leur
 * centre, tickets déplacés un par un, puis suppressions.
 */
suspend fun AppDatabase.fusionnerProvisoires() {
    val centres = centreDao().tous().map { it.versDomaine() }
    val formules = formuleDao().toutes().map { it.versDomaine() }
    val plan = FusionProvisoires.planifier(centres, formules)
    // An empty plan leaves the database untouched.
    if (plan.estVide) return
    plan.formulesARattacher.forEach { (f, c) -> formuleDao().changerCentre(f, c) }
    plan.ticketsADeplacer.forEach { (s, c) -> ticketDao().deplacer(s, c) }
    // Deletions run only after every formula and ticket has been moved, so no remaining row still
    // refers to a removed formula or centre.
    if (plan.formulesASupprimer.isNotEmpty()) formuleDao().supprimer(plan.formulesASupprimer)
    if (plan.centresASupprimer.isNotEmpty()) centreDao().supprimer(plan.centresASupprimer)
}
