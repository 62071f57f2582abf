/*
 * Converts centres, formulas and tickets between their Room entities and their domain models, in
 * both directions, field by field with named arguments. Centre's two opening-hours fields are the
 * only ones transformed: HorairesCodec.depuisTexte reads them from their stored text, and
 * HorairesCodec.versTexte writes them back. Every other field is copied unchanged. Any column
 * added to an entity or model must be added to both functions of its pair, or it will be lost on
 * one side.
 */
package fr.cyravel.activatewallet.data.db

import fr.cyravel.activatewallet.data.parametrage.HorairesCodec
import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.Ticket

/**
 * Decodes the holiday and non-holiday hours text through HorairesCodec; id, colour, order and the
 * provisoire flag pass through as they are.
 */
fun CentreEntity.versDomaine() = Centre(
    id = id, nom = nom, cleNom = cleNom, adresse = adresse,
    telephone = telephone, email = email, siteWeb = siteWeb, infos = infos,
    horairesHorsVacances = HorairesCodec.depuisTexte(horairesHorsVacances),
    horairesVacances = HorairesCodec.depuisTexte(horairesVacances),
    couleur = couleur, ordre = ordre, provisoire = provisoire,
)

/**
 * Mirror of CentreEntity.versDomaine: encodes both hours values back to text before they are
 * stored.
 */
fun Centre.versEntite() = CentreEntity(
    id = id, nom = nom, cleNom = cleNom, adresse = adresse,
    telephone = telephone, email = email, siteWeb = siteWeb, infos = infos,
    horairesHorsVacances = HorairesCodec.versTexte(horairesHorsVacances),
    horairesVacances = HorairesCodec.versTexte(horairesVacances),
    couleur = couleur, ordre = ordre, provisoire = provisoire,
)

/**
 * Keeps centreId, so the formula stays linked to its centre after the conversion.
 */
fun FormuleEntity.versDomaine() = Formule(
    id = id, centreId = centreId, nom = nom,
    dureeMinutes = dureeMinutes, motifCategorie = motifCategorie,
    explication = explication, ordre = ordre, provisoire = provisoire,
)

fun Formule.versEntite() = FormuleEntity(
    id = id, centreId = centreId, nom = nom,
    dureeMinutes = dureeMinutes, motifCategorie = motifCategorie,
    explication = explication, ordre = ordre, provisoire = provisoire,
)

/**
 * Copies all seventeen fields, nullable ones included; StatutTicket and the Instant values are the
 * same types on both sides.
 */
fun TicketEntity.versDomaine() = Ticket(
    id = id, formuleId = formuleId, codeBon = codeBon,
    numeroBillet = numeroBillet, qrContenu = qrContenu, titulaire = titulaire,
    valeurCentimes = valeurCentimes, devise = devise,
    prixPayeCentimes = prixPayeCentimes, libellePrix = libellePrix,
    categorieBrute = categorieBrute, dateExpiration = dateExpiration,
    statut = statut, dateImport = dateImport,
    dateUtilisation = dateUtilisation, datePurge = datePurge, note = note,
)

fun Ticket.versEntite() = TicketEntity(
    id = id, formuleId = formuleId, codeBon = codeBon,
    numeroBillet = numeroBillet, qrContenu = qrContenu, titulaire = titulaire,
    valeurCentimes = valeurCentimes, devise = devise,
    prixPayeCentimes = prixPayeCentimes, libellePrix = libellePrix,
    categorieBrute = categorieBrute, dateExpiration = dateExpiration,
    statut = statut, dateImport = dateImport,
    dateUtilisation = dateUtilisation, datePurge = datePurge, note = note,
)
