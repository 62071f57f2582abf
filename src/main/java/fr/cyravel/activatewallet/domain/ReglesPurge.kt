package fr.cyravel.activatewallet.domain

import fr.cyravel.activatewallet.domain.model.StatutTicket
import fr.cyravel.activatewallet.domain.model.Ticket

import java.time.Duration
import java.time.Instant

/**
 * Règles de PURGE (suppression physique de tickets, distinctes de l'archivage/statut).
 *
 * Fonctions pures, sans dépendance, ni effet de bord.
 */
object ReglesPurge {

    /**
     * Un bon est purgeable s'il est hors-jeu pour ne plus servir : déjà utilisé, ou
     * actif mais expiré. Les bons actifs non expirés sont valides et ne sont jamais
     * purgeables individuellement.
     */
    fun purgeable(t: Ticket, maintenant: Instant): Boolean =
        t.statut == StatutTicket.UTILISE ||
            (t.statut == StatutTicket.ACTIF && t.estExpire(maintenant))

    /**
     * Purge globale « hors-jeu » : les bons déjà utilisés, et — seulement si
     * [inclureExpires] — les bons actifs mais expirés. Les bons actifs encore valides
     * ne sont jamais touchés.
     */
    fun purgeGlobale(
        tickets: List<Ticket>,
        inclureExpires: Boolean,
        maintenant: Instant,
    ): List<Ticket> = tickets.filter { t ->
        t.statut == StatutTicket.UTILISE ||
            (inclureExpires && t.statut == StatutTicket.ACTIF && t.estExpire(maintenant))
    }

    /**
     * Purge AUTOMATIQUE : ne supprime que les bons UTILISES depuis plus de
     * [delaiJours] jours (`dateUtilisation < maintenant - delai`). Les bons actifs
     * ne sont JAMAIS touchés, même expirés.
     */
    fun purgeAutomatique(
        tickets: List<Ticket>,
        delaiJours: Int,
        maintenant: Instant,
    ): List<Ticket> {
        // Duration.ofDays counts exact 24-hour days. With delaiJours = 30, limite is maintenant
        // minus 720 hours. A negative delay puts limite in the future and selects more bons.
        val limite = maintenant.minus(Duration.ofDays(delaiJours.toLong()))
        // isBefore is strict, so a bon used exactly at limite is kept. A UTILISE bon with a null
        // dateUtilisation never matches, since `== true` rejects null.
        return tickets.filter { t ->
            t.statut == StatutTicket.UTILISE &&
                t.dateUtilisation?.isBefore(limite) == true
        }
    }
}
