/*
 * Builds minimal Ticket, Formule and Centre fixtures for the domain tests, with null or empty
 * values in every field a test does not set. The defaults come from the id: ticket "x" gets code
 * "CODE-x" and QR content "QR-x", and a centre's key defaults to its lowercased name.
 */
package fr.cyravel.activatewallet.domain

import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.HorairesSemaine
import fr.cyravel.activatewallet.domain.model.StatutTicket
import fr.cyravel.activatewallet.domain.model.Ticket
import java.time.Instant

/** Données de test : un ticket, une formule, un centre avec le strict nécessaire. */
internal fun ticketDeTest(
    id: String,
    formuleId: String = "f1",
    expiration: Instant,
    statut: StatutTicket = StatutTicket.ACTIF,
    utilisation: Instant? = null,
    import: Instant = Instant.parse("2025-01-01T00:00:00Z"),
    code: String = "CODE-$id",
) = Ticket(
    id, formuleId, code, null, "QR-$id", null, null, null, null, null, null,
    expiration, statut, import, utilisation, null, null,
)

/**
 * The formula's name is "Formule " plus its id, so id "a2" is labelled "Formule a2". The
 * comparison summaries in ComparateurParametrageTest check that label.
 */
internal fun formuleDeTest(id: String, centreId: String, duree: Int = 60, provisoire: Boolean = false,
    motif: String? = null, ordre: Int = 0) =
    Formule(id, centreId, "Formule $id", duree, motif, null, ordre, provisoire)

/**
 * Both weekly schedules are HorairesSemaine.VIDE and the order is 0. A provisional centre can get
 * a key that differs from its name, as "AIX" with key "aix".
 */
internal fun centreDeTest(id: String, nom: String = id, cle: String = nom.lowercase(), provisoire: Boolean = false) =
    Centre(id, nom, cle, null, null, null, null, null, HorairesSemaine.VIDE, HorairesSemaine.VIDE, null, 0, provisoire)
