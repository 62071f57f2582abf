package fr.cyravel.activatewallet.domain

import fr.cyravel.activatewallet.domain.model.StatutTicket
import fr.cyravel.activatewallet.domain.model.Ticket
import java.time.Duration
import java.time.Instant

/**
 * Historique des bons — fonctions pures. Seuls les bons utilisés et les
 * bons actifs expirés y apparaissent.
 */
object Historique {

    fun lignes(tickets: List<Ticket>, maintenant: Instant): List<LigneHistorique> =
        tickets
            .mapNotNull { t ->
                when {
                    // A used voucher is listed whatever its expiry date.
                    t.statut == StatutTicket.UTILISE ->
                        LigneHistorique(
                            t,
                            // Repli sur la date d'import si la date d'utilisation manque.
                            date = t.dateUtilisation ?: t.dateImport,
                            utilise = true,
                        )
                    // Only active vouchers past expiry count as lost; any other status is left
                    // out.
                    t.statut == StatutTicket.ACTIF && t.estExpire(maintenant) ->
                        LigneHistorique(t, t.dateExpiration, utilise = false)
                    else -> null
                }
            }
            .sortedByDescending { it.date }

    /**
     * [formulesDuCentre] : ensemble des formuleId du centre demandé, ou null
     * pour ne pas restreindre par centre.
     */
    fun filtrer(
        lignes: List<LigneHistorique>,
        formulesDuCentre: Set<String>?,
        formuleId: String?,
        periode: PeriodeHistorique,
        maintenant: Instant,
    ): List<LigneHistorique> {
        // Null jours means no lower bound. With 7 days, lines dated exactly now minus 7 days are
        // kept.
        val depuis: Instant? = periode.jours?.let { maintenant.minus(Duration.ofDays(it)) }
        return lignes.filter { ligne ->
            (formulesDuCentre == null || ligne.ticket.formuleId in formulesDuCentre) &&
                (formuleId == null || ligne.ticket.formuleId == formuleId) &&
                (depuis == null || !ligne.date.isBefore(depuis))
        }
    }
}
