/*
 * Converts backup content between JSON text and domain objects. Export runs construire and then
 * encoder; import runs decoder and then planifier, which expects content that has already been
 * decoded. The private extension functions map each domain type to its saved form and back.
 * Instants travel as epoch milliseconds and opening hours as HorairesCodec text. The only shared
 * state is the immutable Json configuration.
 */
package fr.cyravel.activatewallet.data.sauvegarde

import fr.cyravel.activatewallet.data.parametrage.HorairesCodec
import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.StatutTicket
import fr.cyravel.activatewallet.domain.model.Ticket
import fr.cyravel.activatewallet.domain.sauvegarde.SauvegardeInvalideException
import java.time.Instant
import kotlinx.serialization.json.Json

/**
 * Codec entre le contenu de sauvegarde (JSON) et le domaine.
 */
object SauvegardeCodec {

    /**
     * ignoreUnknownKeys lets backups that carry extra fields still decode, and encodeDefaults
     * writes properties that hold their default values, so each exported object lists every field.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    fun encoder(contenu: ContenuSauvegarde): String =
        json.encodeToString(ContenuSauvegarde.serializer(), contenu)

    /**
     * kotlinx.serialization's SerializationException extends IllegalArgumentException, so
     * malformed JSON or a missing required field both surface here as SauvegardeInvalideException.
     */
    @Throws(SauvegardeInvalideException::class)
    fun decoder(texte: String): ContenuSauvegarde = try {
        json.decodeFromString(ContenuSauvegarde.serializer(), texte)
    } catch (e: IllegalArgumentException) {
        throw SauvegardeInvalideException("Contenu de sauvegarde illisible")
    }

    /**
     * Construit l'export. [formules] n'embarque que les formules référencées
     * par [tickets] ; [centres] que ceux de ces formules.
     */
    fun construire(
        tickets: List<Ticket>,
        centres: List<Centre>,
        formules: List<Formule>,
        codesConnus: List<String>,
        maintenant: Instant
    ): ContenuSauvegarde {
        // Tickets are exported unfiltered while formulas and centres are pruned. For example,
        // tickets referencing F1 twice, with formulas F1→C1 and F2→C2, export F1 and C1 only.
        val idsFormules = tickets.map { it.formuleId }.toSet()
        val formulesUtiles = formules.filter { it.id in idsFormules }
        val idsCentres = formulesUtiles.map { it.centreId }.toSet()
        val centresUtiles = centres.filter { it.id in idsCentres }

        return ContenuSauvegarde(
            dateExport = maintenant.toEpochMilli(),
            centres = centresUtiles.map { it.versSauve() },
            formules = formulesUtiles.map { it.versSauve() },
            tickets = tickets.map { it.versSauve() },
            codesConnus = codesConnus
        )
    }

    /**
     * Planifie la restauration additive d'un contenu déjà décodé : seuls les
     * tickets absents sont retenus, avec les formules et centres qu'ils
     * nécessitent et qui n'existent pas encore. Lève
     * [SauvegardeInvalideException] si un parent nécessaire manque.
     */
    fun planifier(
        contenu: ContenuSauvegarde,
        codesTickets: Set<String>,
        centresIds: Set<String>,
        formulesIds: Set<String>
    ): PlanRestauration {
        // Tickets whose codeBon already exists locally are dropped, and distinctBy keeps the first
        // of any duplicates inside the backup. For example, backup codes A, B, B with A known
        // locally leave only the first B.
        val ticketsNouveaux = contenu.tickets
            .filter { it.codeBon !in codesTickets }
            .distinctBy { it.codeBon }

        val formulesNecessaires = ticketsNouveaux.map { it.formuleId }.toSet()
        // Only formulas that are both needed and absent locally are converted, so existing
        // formulas are never overwritten.
        val formulesRetenues = contenu.formules
            .filter { it.id in formulesNecessaires && it.id !in formulesIds }
            .map { it.versDomaine() }
        // A needed formula must be local or present in the backup. For example, needed {F1, F2},
        // local {F1}, backup holding only F3 leaves {F2} missing, and the restore aborts before
        // anything is planned.
        val formulesManquantes = (formulesNecessaires - formulesIds) - formulesRetenues.map { it.id }.toSet()
        if (formulesManquantes.isNotEmpty()) {
            throw SauvegardeInvalideException("Sauvegarde incomplète (formules manquantes)")
        }

        // Centres are derived from the retained formulas only, so centres of formulas that already
        // exist locally are not checked here.
        val centresNecessaires = formulesRetenues.map { it.centreId }.toSet()
        val centresRetenus = contenu.centres
            .filter { it.id in centresNecessaires && it.id !in centresIds }
            .map { it.versDomaine() }
        val centresManquants = (centresNecessaires - centresIds) - centresRetenus.map { it.id }.toSet()
        if (centresManquants.isNotEmpty()) {
            throw SauvegardeInvalideException("Sauvegarde incomplète (centres manquants)")
        }

        return PlanRestauration(
            centres = centresRetenus,
            formules = formulesRetenues,
            tickets = ticketsNouveaux.map { it.versDomaine() },
            codesConnus = (contenu.codesConnus + ticketsNouveaux.map { it.codeBon }).distinct(),
            dejaPresents = contenu.tickets.size - ticketsNouveaux.size
        )
    }

    // --- Conversions ---

    private fun Centre.versSauve() = CentreSauve(
        id = id, nom = nom, cleNom = cleNom, adresse = adresse,
        telephone = telephone, email = email, siteWeb = siteWeb, infos = infos,
        horairesHorsVacances = HorairesCodec.versTexte(horairesHorsVacances),
        horairesVacances = HorairesCodec.versTexte(horairesVacances),
        couleur = couleur, ordre = ordre, provisoire = provisoire
    )

    /**
     * Opening hours are parsed back from the text form written by versSauve.
     */
    private fun CentreSauve.versDomaine() = Centre(
        id = id, nom = nom, cleNom = cleNom, adresse = adresse,
        telephone = telephone, email = email, siteWeb = siteWeb, infos = infos,
        horairesHorsVacances = HorairesCodec.depuisTexte(horairesHorsVacances),
        horairesVacances = HorairesCodec.depuisTexte(horairesVacances),
        couleur = couleur, ordre = ordre, provisoire = provisoire
    )

    private fun Formule.versSauve() = FormuleSauve(
        id = id, centreId = centreId, nom = nom, dureeMinutes = dureeMinutes,
        motifCategorie = motifCategorie, explication = explication,
        ordre = ordre, provisoire = provisoire
    )

    private fun FormuleSauve.versDomaine() = Formule(
        id = id, centreId = centreId, nom = nom, dureeMinutes = dureeMinutes,
        motifCategorie = motifCategorie, explication = explication,
        ordre = ordre, provisoire = provisoire
    )

    /**
     * Timestamps become epoch milliseconds, with null optional dates kept as null. The status is
     * stored by enum name, which versDomaine matches exactly.
     */
    private fun Ticket.versSauve() = TicketSauve(
        id = id,
        formuleId = formuleId,
        codeBon = codeBon,
        numeroBillet = numeroBillet,
        qrContenu = qrContenu,
        titulaire = titulaire,
        valeurCentimes = valeurCentimes,
        devise = devise,
        prixPayeCentimes = prixPayeCentimes,
        libellePrix = libellePrix,
        categorieBrute = categorieBrute,
        dateExpiration = dateExpiration.toEpochMilli(),
        statut = statut.name,
        dateImport = dateImport.toEpochMilli(),
        dateUtilisation = dateUtilisation?.toEpochMilli(),
        datePurge = datePurge?.toEpochMilli(),
        note = note
    )

    /**
     * Each millisecond value is restored with Instant.ofEpochMilli, mirroring versSauve field for
     * field.
     */
    private fun TicketSauve.versDomaine() = Ticket(
        id = id,
        formuleId = formuleId,
        codeBon = codeBon,
        numeroBillet = numeroBillet,
        qrContenu = qrContenu,
        titulaire = titulaire,
        valeurCentimes = valeurCentimes,
        devise = devise,
        prixPayeCentimes = prixPayeCentimes,
        libellePrix = libellePrix,
        categorieBrute = categorieBrute,
        dateExpiration = Instant.ofEpochMilli(dateExpiration),
        // Statut inconnu → ACTIF.
        statut = StatutTicket.entries.firstOrNull { it.name == statut } ?: StatutTicket.ACTIF,
        dateImport = Instant.ofEpochMilli(dateImport),
        dateUtilisation = dateUtilisation?.let { Instant.ofEpochMilli(it) },
        datePurge = datePurge?.let { Instant.ofEpochMilli(it) },
        note = note
    )
}
