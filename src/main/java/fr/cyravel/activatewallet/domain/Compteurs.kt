/*
 * Pure counting of the tickets that are available at a given instant. One path filters and sorts
 * one formula's tickets to pick the next one to use. The other path groups tickets per formula,
 * then rolls those counts up per centreId and finally into one total. Nothing is stored, so each
 * call recomputes from the lists passed in.
 */
package fr.cyravel.activatewallet.domain

import fr.cyravel.activatewallet.domain.model.Compteur
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.Ticket
import java.time.Instant

/**
 * Compteurs de bons disponibles — fonctions pures.
 */
object Compteurs {

    /** Bons disponibles d'une formule, triés par date d'expiration la plus
     *  proche, puis date d'import, puis code en départage. */
    fun disponibles(tickets: List<Ticket>, formuleId: String, maintenant: Instant): List<Ticket> =
        tickets
            .filter { it.formuleId == formuleId && it.estDisponible(maintenant) }
            .sortedWith(
                compareBy<Ticket> { it.dateExpiration }
                    .thenBy { it.dateImport }
                    .thenBy { it.codeBon },
            )

    /**
     * Null when the formula has no available ticket; otherwise the first ticket in the order set
     * by disponibles.
     */
    fun prochainBon(tickets: List<Ticket>, formuleId: String, maintenant: Instant): Ticket? =
        disponibles(tickets, formuleId, maintenant).firstOrNull()

    fun parFormule(
        tickets: List<Ticket>,
        formules: List<Formule>,
        maintenant: Instant,
    ): Map<String, Compteur> {
        // Tickets whose formula is not in formules drop out of every count here; if an id appears
        // twice, the last formula's duration wins.
        val dureeParFormule = formules.associate { it.id to it.dureeMinutes }
        return tickets
            .filter { it.estDisponible(maintenant) && it.formuleId in dureeParFormule }
            .groupBy { it.formuleId }
            .mapValues { (formuleId, liste) ->
                Compteur(liste.size, liste.size * dureeParFormule.getValue(formuleId))
            }
    }

    fun parCentre(
        tickets: List<Ticket>,
        formules: List<Formule>,
        maintenant: Instant,
    ): Map<String, Compteur> {
        val parFormule = parFormule(tickets, formules, maintenant)
        // Each centre of formules gets an entry, even with no tickets; for example, formula A (3
        // tickets, duration 60) and formula B (none) give Compteur(3, 180) plus Compteur.ZERO.
        return formules.groupBy { it.centreId }.mapValues { (_, fs) ->
            fs.fold(Compteur.ZERO) { acc, f -> acc + (parFormule[f.id] ?: Compteur.ZERO) }
        }
    }

    /**
     * Goes through parCentre, so tickets whose formula is missing from formules are left out here
     * as well.
     */
    fun total(
        tickets: List<Ticket>,
        formules: List<Formule>,
        maintenant: Instant,
    ): Compteur =
        parCentre(tickets, formules, maintenant).values.fold(Compteur.ZERO) { acc, c -> acc + c }
}
