package fr.cyravel.activatewallet.domain.importbon

import fr.cyravel.activatewallet.domain.Normalisation
import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.HorairesSemaine
import fr.cyravel.activatewallet.domain.model.StatutTicket
import fr.cyravel.activatewallet.domain.model.Ticket
import fr.cyravel.activatewallet.domain.parser.AnomalieBon
import fr.cyravel.activatewallet.domain.parser.BonExtrait
import fr.cyravel.activatewallet.domain.parser.BonParser
import java.time.Instant
import java.time.ZoneId
import java.util.UUID

/**
 * Transforme « le bon tel que lu sur la page » en « proposition d'installation », ET
 * applique ces choix en un [ImportAValider].
 *
 * Module pur : aucune dépendance Android. Date de comparaison et UUID injectables.
 */
object PreparateurImport {

    /** Fuseau horaire des dates lues sur les bons. */
    val ZONE: ZoneId = ZoneId.of("Europe/Paris")

    /** Rang de tri provisoire : les centres/formules créés à l'import sont rangés APRÈS
     *  l'existant. */
    private const val ORDRE_PROVISOIRE = 1000

    /**
     * Construit la proposition à partir de toutes les pages lues, dans l'ordre du PDF.
     * @param codesConnus codes déjà présents en base (doublon inter-import)
     */
    fun preparer(
        pages: List<PageLue>,
        centres: List<Centre>,
        formules: List<Formule>,
        codesConnus: Set<String>,
        maintenant: Instant,
        genId: () -> String = { UUID.randomUUID().toString() },
    ): PropositionImport {
        val nouveauxCentres = mutableListOf<Centre>()
        val nouvellesFormules = mutableListOf<Formule>()
        val codesVusCeLot = mutableSetOf<String>()
        // clés de doublon normalisées par BonParser.cleCode
        val clesConnues = codesConnus.map(BonParser::cleCode).toSet()

        // Pages are processed in page-number order, so duplicate detection keeps the earliest page
        // and new centres and formulas take their names from the first page that needs them.
        val propositions = pages
            .sortedBy { it.numero }
            .map { page ->
                val extrait = meilleurExtrait(page)
                val qr = extrait?.let { choisirQr(page.qrCandidats, it) }
                val raisons = extrait
                    ?.let { raisonsBloquantes(it) + listOfNotNull(RaisonRejet.QR_ABSENT.takeIf { qr == null }) }
                    .orEmpty()
                // Branch order matters: rejection reasons are checked before duplicates, so the
                // `!!` on codeBon and the later `!!` on nomCentre and dateExpiration depend on no
                // blocking reason having been found.
                when {
                    // 1. page illisible / aucun texte exploitable
                    extrait == null -> BonPropose(
                        page = page.numero,
                        statut = StatutPage.NON_RECONNU,
                        extrait = null, qrContenu = null, formuleId = null, inclus = false,
                        raisonsRejet = setOf(RaisonRejet.PAGE_ILLISIBLE),
                        texteLu = texteLu(page),
                        diagnostic = page.diagnostic ?: page.erreurLecture,
                    )

                    // 2. champs essentiels ou QR introuvables
                    raisons.isNotEmpty() -> BonPropose(
                        page = page.numero,
                        statut = StatutPage.NON_RECONNU,
                        extrait = extrait, qrContenu = qr,
                        formuleId = null, inclus = false,
                        raisonsRejet = raisons.toSet(),
                        texteLu = texteLu(page), diagnostic = page.diagnostic,
                    )

                    // 3. doublon (déjà importé, ou code répété dans ce PDF)
                    extrait.codeBon!! in clesConnues -> BonPropose(
                        page = page.numero, statut = StatutPage.DOUBLON,
                        extrait = extrait, qrContenu = qr,
                        formuleId = null, inclus = false,
                        raisonsRejet = setOf(RaisonRejet.DEJA_IMPORTE),
                    )
                    // Reached only for codes not already in the database. add returns false when
                    // the code was seen earlier in this PDF, so the first page carrying it is kept
                    // and later ones are flagged.
                    !codesVusCeLot.add(extrait.codeBon) -> BonPropose(
                        page = page.numero, statut = StatutPage.DOUBLON,
                        extrait = extrait, qrContenu = qr,
                        formuleId = null, inclus = false,
                        raisonsRejet = setOf(RaisonRejet.DOUBLON_DANS_PDF),
                    )

                    else -> {
                        // 4. résolution centre et formule : existant -> créé ce lot -> nouveau
                        var centre = trouverCentre(extrait, centres + nouveauxCentres)
                        if (centre == null) {
                            // Search covers centres created earlier in this batch, so one new
                            // centre serves every page with the same name key. Ordre example: 3
                            // existing and 1 new gives 4 + 1000 = 1004.
                            val nouveau = nouveauCentre(extrait, genId(), centres.size + nouveauxCentres.size)
                            nouveauxCentres += nouveau
                            centre = nouveau
                        }
                        var formule = trouverFormule(extrait, centre.id, formules + nouvellesFormules)
                        if (formule == null) {
                            // Ordre counts only formulas created in this batch. The first one gets
                            // 1000, the second 1001.
                            val nouvelle = nouvelleFormule(extrait, centre.id, genId(), nouvellesFormules.size)
                            nouvellesFormules += nouvelle
                            formule = nouvelle
                        }
                        // 5. critère EXPIRE : date <= maintenant
                        val estExpire = !expiration(extrait).isAfter(maintenant)
                        BonPropose(
                            page = page.numero,
                            statut = if (estExpire) StatutPage.EXPIRE else StatutPage.NOUVEAU,
                            extrait = extrait, qrContenu = qr, formuleId = formule.id,
                            inclus = !estExpire, // EXPIRE exclu par défaut
                        )
                    }
                }
            }

        return PropositionImport(
            bons = propositions,
            centresExistants = centres,
            formulesExistantes = formules,
            nouveauxCentres = nouveauxCentres,
            nouvellesFormules = nouvellesFormules,
        )
    }

    /**
     * Construit l'[ImportAValider] : un ticket par bon inclus, modifiable et doté d'une formule,
     * avec les centres et formules à créer qu'ils utilisent.
     */
    fun construire(
        proposition: PropositionImport,
        maintenant: Instant,
        genId: () -> String = { UUID.randomUUID().toString() },
    ): ImportAValider {
        val inclus = proposition.bons.filter { it.inclus && it.modifiable && it.formuleId != null }
        val formulesUtilisees = inclus.mapNotNull { it.formuleId }.toSet()

        // Expired or excluded bons may have created centres and formulas in preparer. Only those
        // referenced by a kept ticket are created here, and centres are kept only through a used
        // formula.
        val formulesACreer = proposition.nouvellesFormules.filter { it.id in formulesUtilisees }
        val formulesConcernees = proposition.formules.filter { it.id in formulesUtilisees }
        val centresUtilises = formulesConcernees.map { it.centreId }.toSet()
        val centresACreer = proposition.nouveauxCentres.filter { it.id in centresUtilises }

        // The `!!` assume that a bon with a formuleId carries an extrait with a code and a QR, as
        // preparer sets for accepted pages.
        val tickets = inclus.map { bon ->
            val e = bon.extrait!!
            Ticket(
                id = genId(),
                formuleId = bon.formuleId!!,
                codeBon = e.codeBon!!,
                numeroBillet = e.numeroBillet,
                qrContenu = bon.qrContenu!!,
                titulaire = e.titulaire,
                valeurCentimes = e.valeur?.centimes,
                devise = e.valeur?.devise ?: e.prixPaye?.devise,
                prixPayeCentimes = e.prixPaye?.centimes,
                libellePrix = e.libellePrix,
                categorieBrute = e.categorie,
                dateExpiration = expiration(e),
                statut = StatutTicket.ACTIF,
                dateImport = maintenant,
                dateUtilisation = null,
                datePurge = null,
                note = null,
            )
        }

        return ImportAValider(
            centres = centresACreer,
            formules = formulesACreer,
            tickets = tickets,
        )
    }

    /** Instant d'expiration : date d'expiration du bon -> instant, fuseau [ZONE]. */
    fun expiration(extrait: BonExtrait): Instant =
        extrait.dateExpiration!!.atZone(ZONE).toInstant()

    // ——— QR ———

    /**
     * Choisit LE QR du billet parmi ceux lus sur la page : on privilégie le QR qui CONTIENT
     * le code-bon ou le n°-billet, sinon le premier non-lien, sinon le premier lu.
     */
    fun choisirQr(candidats: List<String>, extrait: BonExtrait): String? {
        // Trims, drops empty values and removes duplicates while keeping reading order.
        val utiles = candidats.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        // No candidate gives null, which makes the page rejected with QR_ABSENT.
        if (utiles.size <= 1) return utiles.firstOrNull()
        val marqueurs = listOfNotNull(extrait.codeBon, extrait.numeroBillet)
        // Case-insensitive: code "abc12" matches a QR "ABC12-7". With no match, a QR not starting
        // with "http" is preferred.
        return utiles.firstOrNull { qr -> marqueurs.any { m -> qr.contains(m, ignoreCase = true) } }
            ?: utiles.firstOrNull { !it.startsWith("http", ignoreCase = true) }
            ?: utiles.first()
    }

    // ——— rapport d'imagerie ———

    /**
     * Ce qui a été réellement lu sur la page, à montrer quand la reconnaissance échoue.
     * Null si rien n'a été lu.
     */
    private fun texteLu(page: PageLue): String? {
        val lu = page.textes.filter { it.isNotBlank() }
            .joinToString(CANDIDAT_SEPARATEUR)
        return lu.ifEmpty { null }
    }

    // ——— choix du meilleur candidat d'une page ———

    /**
     * Parmi les candidats de la page, garde celui le plus exploitable, départagé sur :
     * exploitable > moins d'anomalies bloquantes > plus de champs trouvés.
     */
    private fun meilleurExtrait(page: PageLue): BonExtrait? {
        // A read error makes the page unreadable even if some text was captured.
        if (page.erreurLecture != null) return null
        return page.textes
            .filter { it.isNotBlank() }
            .map(BonParser::analyser)
            .maxWithOrNull(
                compareBy<BonExtrait> { it.estExploitable }
                    .thenBy { -it.anomalies.count(AnomalieBon::bloquante) }
                    .thenBy { it.nombreDeChamps },
            )
    }

    /**
     * The when has no else, so adding an AnomalieBon value forces a choice of rejection reason.
     */
    private fun raisonsBloquantes(extrait: BonExtrait): List<RaisonRejet> =
        extrait.anomalies.mapNotNull { anomalie ->
            when (anomalie) {
                AnomalieBon.CODE_ABSENT -> RaisonRejet.CODE_ABSENT
                // DUREE_INCONNUE n'est pas une raison de rejet
                AnomalieBon.DUREE_INCONNUE -> null
                AnomalieBon.CENTRE_ABSENT -> RaisonRejet.CENTRE_ABSENT
                AnomalieBon.DATE_ABSENTE -> RaisonRejet.DATE_ABSENTE
                AnomalieBon.DATE_INVALIDE -> RaisonRejet.DATE_INVALIDE
            }
        }

    // ——— résolution centre / formule ———

    private fun trouverCentre(extrait: BonExtrait, centres: List<Centre>): Centre? {
        val cle = Normalisation.cle(extrait.nomCentre!!)
        return centres.firstOrNull { it.cleNom == cle }
    }

    /** Par `duree_minutes`, puis départage `motif_categorie` si ambigu ; sans durée, par le motif seul. */
    private fun trouverFormule(extrait: BonExtrait, centreId: String, formules: List<Formule>): Formule? {
        val candidates = formules.filter { it.centreId == centreId }.sortedBy { it.ordre }
        val motif = extrait.categorie?.let(Normalisation::cle)
        fun memeMotif(f: Formule) =
            motif != null && f.motifCategorie?.let(Normalisation::cle) == motif

        val duree = extrait.dureeMinutes
        return if (duree != null) {
            // Duration must match exactly. Motif only breaks ties, otherwise the lowest ordre
            // wins. A null category never matches a motif.
            val memesDurees = candidates.filter { it.dureeMinutes == duree }
            memesDurees.firstOrNull(::memeMotif) ?: memesDurees.firstOrNull()
        } else {
            candidates.firstOrNull(::memeMotif)
        }
    }

    // ——— création d'un centre / formule provisoires ———

    private fun nouveauCentre(extrait: BonExtrait, id: String, ordre: Int): Centre = Centre(
        id,
        extrait.nomCentre!!,
        Normalisation.cle(extrait.nomCentre),
        extrait.adresse,
        null,
        null,
        null,
        null,
        HorairesSemaine.VIDE,
        HorairesSemaine.VIDE,
        null,
        ordre + ORDRE_PROVISOIRE,
        true,
    )

    private fun nouvelleFormule(extrait: BonExtrait, centreId: String, id: String, ordre: Int): Formule = Formule(
        id = id,
        centreId = centreId,
        nom = extrait.categorie?.trim()?.removeSuffix(".")?.takeIf { it.isNotEmpty() } ?: "Formule inconnue",
        dureeMinutes = extrait.dureeMinutes ?: 0,
        motifCategorie = extrait.categorie,
        explication = null,
        ordre = ordre + ORDRE_PROVISOIRE,
        provisoire = true,
    )

    /** Séparateur entre textes candidats concaténés dans l'aperçu d'un bon. */
    private const val CANDIDAT_SEPARATEUR = "\n\n— — — (tri par position) — — —\n\n"
}
