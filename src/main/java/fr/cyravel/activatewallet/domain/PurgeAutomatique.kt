package fr.cyravel.activatewallet.domain

import fr.cyravel.activatewallet.domain.repository.ParametresRepository
import fr.cyravel.activatewallet.domain.repository.TicketRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.first

/**
 * Cas d'usage : exécute la purge AUTOMATIQUE des bons utilisés, si elle est active
 * (réglages lus à chaque appel, donc toujours à jour). Le délai vient des réglages.
 *
 * Sans effet (retourne 0) si la purge auto est désactivée.
 */
class PurgeAutomatique @Inject constructor(
    private val tickets: TicketRepository,
    private val parametres: ParametresRepository,
    private val horloge: Horloge,
) {
    /** @return nombre de bons supprimés. */
    suspend fun executer(): Int {
        // first() reads the settings once per call; the call does not keep observing later
        // changes.
        val prefs = parametres.parametres.first()
        if (!prefs.purgeAutoActive) return 0
        // The same instant goes to both selection and purger, so they agree on "now".
        val maintenant = horloge.maintenant()
        val aPurger = ReglesPurge.purgeAutomatique(
            tickets = tickets.tous(),
            delaiJours = prefs.purgeAutoDelaiJours,
            maintenant = maintenant,
        )
        return tickets.purger(aPurger, maintenant)
    }
}
