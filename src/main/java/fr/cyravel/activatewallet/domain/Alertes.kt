package fr.cyravel.activatewallet.domain

import fr.cyravel.activatewallet.domain.model.Ticket

import java.time.Duration
import java.time.Instant
import java.time.ZoneId

/** Logique pure des alertes d'expiration. */
object Alertes {

    /**
     * The zone is fixed rather than the device zone, so the window end and the displayed date do
     * not depend on phone settings.
     */
    private val ZONE: ZoneId = ZoneId.of("Europe/Paris")

    /** Seuil (en jours) en dessous duquel l'alerte est rouge. */
    const val JOURS_ROUGE: Long = 30

    /** Borne haute de la fenêtre : maintenant + N mois, en heure de Paris. */
    fun finFenetre(maintenant: Instant, mois: Int): Instant =
        maintenant.atZone(ZONE).plusMonths(mois.toLong()).toInstant()

    /**
     * Tickets à alerter : disponibles dont l'expiration est `<= finFenetre`,
     * triés par date d'expiration.
     */
    fun ticketsAExpirer(
        tickets: List<Ticket>,
        mois: Int,
        maintenant: Instant,
    ): List<Ticket> {
        val fin = finFenetre(maintenant, mois)
        return tickets
            .filter { it.estDisponible(maintenant) }
            .filter { !it.dateExpiration.isAfter(fin) }
            .sortedBy { it.dateExpiration }
    }

    /** Niveau d'un ticket : ROUGE s'il expire avant `maintenant + JOURS_ROUGE`, sinon ORANGE. */
    fun niveau(ticket: Ticket, maintenant: Instant): NiveauAlerte {
        // Unlike the calendar months of finFenetre, this threshold is exactly 30 × 24 h. The
        // comparison is strict, so a ticket expiring exactly at the threshold stays ORANGE.
        val seuilRouge = maintenant.plus(Duration.ofDays(JOURS_ROUGE))
        return if (ticket.dateExpiration.isBefore(seuilRouge)) NiveauAlerte.ROUGE
        else NiveauAlerte.ORANGE
    }

    /**
     * Construit l'alerte agrégée.
     * Retourne null s'il n'y a aucun ticket à expirer dans la fenêtre.
     * La date affichée est [finFenetre] en heure de Paris, pour alimenter
     * "avant le DD/MM/YYYY".
     * @param centreDe résout le centre d'un ticket via sa formule.
     */
    fun alerte(
        tickets: List<Ticket>,
        mois: Int,
        maintenant: Instant,
        centreDe: (formuleId: String) -> String?,
    ): AlerteExpiration? {
        val concernes = ticketsAExpirer(tickets, mois, maintenant)
        if (concernes.isEmpty()) return null

        // finFenetre uses calendar months: from 31 Jan with mois = 1, plusMonths clamps to 28 or
        // 29 Feb.
        val finParis = finFenetre(maintenant, mois).atZone(ZONE).toLocalDate()
        // A ticket whose formula resolves to no centre still counts in nombre but adds nothing to
        // centreIds.
        val centres = concernes.mapNotNull { centreDe(it.formuleId) }.distinct()
        val niveauAgrege =
            if (concernes.any { niveau(it, maintenant) == NiveauAlerte.ROUGE }) NiveauAlerte.ROUGE
            else NiveauAlerte.ORANGE

        return AlerteExpiration(
            nombre = concernes.size,
            avantLe = finParis,
            centreIds = centres,
            niveau = niveauAgrege,
        )
    }
}
