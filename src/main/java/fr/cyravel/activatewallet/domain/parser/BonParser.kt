package fr.cyravel.activatewallet.domain.parser

import fr.cyravel.activatewallet.domain.Normalisation
import java.time.DateTimeException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * Extraction des champs d'un bon Activate Games à partir du texte extrait.
 *
 * On travaille ligne à ligne : un libellé (« Date de fin de validité : »,
 * « Code du bon d'achat : », …) ouvre un champ, dont la valeur est le
 * reste de sa ligne et les lignes qui la suivent, jusqu'au prochain
 * libellé, titre ou fin de bloc.
 *
 * Tolérances :
 *  - titre avec ou sans espace autour du tiret : « Activate Games- Aix » ;
 *  - valeur sur la ligne suivant le libellé ;
 *  - devise avant ou après le montant ;
 *  - parenthèse dans la ligne du prix, lue à part.
 *
 * Un libellé répété ferme le champ sans remplacer sa première valeur.
 */
object BonParser {

    /**
     * @param texte texte brut extrait du bon.
     */
    fun analyser(texte: String): BonExtrait {
        // Lines are trimmed and blank ones dropped before rejoining, so a label split across a
        // blank line is still joined to the next line that has text.
        val lignes = recollerLibellesCoupes(
            Normalisation.texteExtrait(texte)
                .lines()
                .map { it.trim() }
                .filter { it.isNotEmpty() },
        )

        // Regroupement : chaque libellé ouvre un champ, qui reçoit les
        // lignes suivantes jusqu'au prochain libellé, titre ou fin de bloc.
        var nomCentre: String? = null
        val valeurs = mutableMapOf<Champ, MutableList<String>>()
        var ouvert: Champ? = null

        for (ligne in lignes) {
            val titre = regexTitre.find(ligne)
            if (titre != null) {
                if (nomCentre == null) {
                    // Only the first title names the centre. Later titles just close the open
                    // field.
                    nomCentre = titre.groupValues[1].trim().takeIf(String::isNotEmpty)
                }
                ouvert = null
                continue
            }
            if (estFinDeBloc(ligne)) {
                ouvert = null
                continue
            }

            val apparition = detecterLibelle(ligne)
            if (apparition != null) {
                val (champ, resteInline) = apparition
                // A repeated label also sets ouvert to null, so the lines after it are not added
                // to the first value either.
                if (champ in valeurs) {
                    ouvert = null // libellé répété : la première valeur est gardée
                    continue
                }
                valeurs[champ] = mutableListOf<String>().apply {
                    if (resteInline.isNotEmpty()) add(resteInline)
                }
                ouvert = champ
            } else {
                // Lines before any label, or after a title or end of block, belong to no field and
                // are dropped.
                ouvert?.let { valeurs.getValue(it).add(ligne) }
            }
        }

        val anomalies = mutableSetOf<AnomalieBon>()

        // Date : on tente la première ligne seule, puis la première et
        // la deuxième rejointes, pour une date coupée entre deux lignes.
        val dateBrute = valeurs[Champ.DATE_FIN] ?: emptyList()
        // The first line is tried alone before joining it with the second, so a full date on one
        // line is never spoiled by the text that follows it.
        val dateFin = when {
            dateBrute.isEmpty() -> {
                anomalies += AnomalieBon.DATE_ABSENTE
                null
            }
            else -> (
                lireDate(dateBrute[0])
                    ?: dateBrute.getOrNull(1)?.let { lireDate(dateBrute[0] + " " + it) }
                )
                .also { if (it == null) anomalies += AnomalieBon.DATE_INVALIDE }
        }

        // Code : premier mot de la valeur, s'il a un format plausible.
        val codeBrut = premiere(valeurs, Champ.CODE)
        // Only the first word is kept, and it must be at least 4 letters, digits or hyphens.
        // Because it has no whitespace, cleCode then only uppercases it.
        val cleCode = codeBrut
            ?.split(Regex("\\s+"))
            ?.firstOrNull()
            ?.takeIf { it.matches(regexCode) }
            ?.let(::cleCode)
        if (cleCode == null) anomalies += AnomalieBon.CODE_ABSENT

        if (nomCentre == null) anomalies += AnomalieBon.CENTRE_ABSENT

        val categorie = valeurs[Champ.CATEGORIE]?.let(::lireCategorie)
        val duree = categorie
            ?.let(::dureeDepuisCategorie)
        if (duree == null) anomalies += AnomalieBon.DUREE_INCONNUE

        val prixBrut = premiere(valeurs, Champ.PRIX)
        val adresse = valeurs[Champ.ADRESSE]
            ?.joinToString("\n")
            ?.takeIf { it.isNotEmpty() }

        return BonExtrait(
            nomCentre,
            adresse,
            premiere(valeurs, Champ.NOM),
            dateFin,
            premiere(valeurs, Champ.VALEUR)?.let(::lireMontant),
            cleCode,
            prixBrut
                ?.let(::lireMontant),
            prixBrut
                ?.let { regexParentheses.find(it)?.groupValues?.get(1)?.trim() }
                ?.takeIf(String::isNotEmpty),
            premiere(valeurs, Champ.BILLET)
                ?.let { regexBillet.find(it)?.value ?: it },
            categorie,
            duree,
            anomalies,
        )
    }

    private fun premiere(valeurs: Map<Champ, List<String>>, champ: Champ): String? =
        valeurs[champ]?.firstOrNull()

    /**
     * Durée en minutes lue dans la catégorie (« 1h », « 1 h 30 »,
     * « 1h30 ») ; `null` si elle est absente ou nulle.
     */
    fun dureeDepuisCategorie(categorie: String): Int? {
        val m = regexDuree.find(categorie) ?: return null
        // An absent minutes group counts as 0. For example, "1 h 30" gives 1*60+30 = 90 and "1h"
        // gives 60.
        val minutes = m.groupValues[1].toInt() * 60 + m.groupValues[2].ifEmpty { "0" }.toInt()
        // A duration of 0 minutes, as in "0h", is treated as no duration.
        return minutes.takeIf { it > 0 }
    }

    /**
     * Date de fin de validité : « jj/mm/aaaa » ou « jj mois aaaa »,
     * éventuellement suivie d'une heure « hh[:h]mm ». Sans heure, on
     * retient 23h59.
     */
    fun lireDate(texte: String): LocalDateTime? {
        // Matching runs on the Normalisation.cle form, which is the form moisDepuisNom's stems
        // such as "fev" and "aou" are written in.
        val t = Normalisation.cle(texte)

        regexDateNumerique.find(t)?.let { m ->
            val (j, mo, a, h, mi) = m.destructured
            // The numeric form is read as day/month/year.
            return construire(a.toInt(), mo.toInt(), j.toInt(), h, mi)
        }
        regexDateTexte.find(t)?.let { m ->
            val (j, nomMois, a, h, mi) = m.destructured
            val mois = moisDepuisNom(nomMois) ?: return null
            return construire(a.toInt(), mois, j.toInt(), h, mi)
        }
        return null
    }

    /**
     * Clé de comparaison d'un code : sans espaces, en majuscules.
     */
    fun cleCode(code: String): String =
        code.filterNot(Char::isWhitespace).uppercase()

    private fun construire(
        annee: Int,
        mois: Int,
        jour: Int,
        heure: String,
        minute: String,
    ): LocalDateTime? = try {
        val d = LocalDate.of(annee, mois, jour)
        // Hour and minute are captured in the same optional group, so they are either both present
        // or both empty.
        val h = if (heure.isEmpty()) LocalTime.of(23, 59)
        else LocalTime.of(heure.toInt(), minute.toInt())
        LocalDateTime.of(d, h)
    } catch (_: DateTimeException) {
        null // 31 février, mois 13, etc. : date impossible
    }

    private fun moisDepuisNom(m: String): Int? = when {
        // Short forms are matched exactly ("jan", "mar") so that other words are not taken for a
        // month.
        m.startsWith("janv") || m == "jan" -> 1
        m.startsWith("fev") -> 2
        m.startsWith("mars") || m == "mar" -> 3
        m.startsWith("avr") -> 4
        m == "mai" -> 5
        m == "juin" -> 6
        m.startsWith("juil") -> 7
        m.startsWith("aou") -> 8
        m.startsWith("sep") -> 9
        m.startsWith("oct") -> 10
        m.startsWith("nov") -> 11
        m.startsWith("dec") -> 12
        else -> null
    }

    /** « EUR100 », « €25 », « 25 € », « 30 EUR » → centimes. */
    private fun lireMontant(texte: String): Montant? {
        // The form that starts first on the line wins: in "25 € 2 places" the currency-before
        // form would find "€ 2". [A-Z]{3} is case-sensitive, so "30 eur" gives no amount.
        val apres = regexMontantApres.find(texte)
        val (devise, nombre) = regexMontantAvant.find(texte)
            ?.takeIf { apres == null || it.range.first < apres.range.first }
            ?.let { val (d, n) = it.destructured; d to n }
            ?: apres?.let { val (n, d) = it.destructured; d to n }
            ?: return null

        val morceaux = nombre.split('.', ',')
        val euros = morceaux[0].toLongOrNull() ?: return null
        val decimales = morceaux.getOrNull(1)
        // Decimals are padded on the right: "25,5 €" gives 2500 + 50 = 2550 cents. With no
        // decimals the value is whole euros, so "EUR100" gives 10000.
        val centimes = decimales?.padEnd(2, '0')?.toLongOrNull() ?: 0L

        return Montant(
            100 * euros + centimes,
            if (devise == "€") "EUR" else devise,
        )
    }

    /**
     * Catégorie = la ligne du libellé, plus la suivante si la première
     * ne porte pas de durée et que la suivante est courte.
     */
    private fun lireCategorie(lignes: List<String>): String? {
        val premiere = lignes.firstOrNull() ?: return null
        val suite = lignes.getOrNull(1)
        // The next line is added only when the first one has no duration that can be read.
        return if (dureeDepuisCategorie(premiere) == null &&
            // Garde-fou : une ligne suivante longue n'est pas la suite
            // de la catégorie.
            suite != null && suite.length <= 15
        ) "$premiere $suite" else premiere
    }

    private fun estFinDeBloc(ligne: String): Boolean {
        val cle = Normalisation.cle(ligne)
        // A prefix counts only as a whole word, followed by a space or a colon. This is why
        // "informations" is listed apart from "information".
        return finsDeBloc.any { cle == it || cle.startsWith("$it ") || cle.startsWith("$it:") }
    }

    /**
     * Un libellé peut être coupé sur deux lignes. Une ligne est rejointe
     * à la suivante quand l'ensemble commence par un libellé plus long
     * que celui de la ligne seule et que la ligne seule normalisée.
     */
    private fun recollerLibellesCoupes(lignes: List<String>): List<String> {
        val sortie = mutableListOf<String>()
        var i = 0
        while (i < lignes.size) {
            val ligne = lignes[i]
            val suivante = lignes.getOrNull(i + 1)
            val recollee = if (suivante == null) null else {
                val avant = libelleEnTete(ligne)?.length ?: 0
                val apres = libelleEnTete("$ligne $suivante")
                // The lines are joined only if the label reaches past the end of the first line.
                // For example, with "Code du" / "bon d'achat : X", the label "code du bon d'achat"
                // (19 characters) is longer than the label of the first line alone (0) and longer
                // than "code du" (7). A line that already holds a whole label is never joined.
                if (apres != null && apres.length > avant &&
                    apres.length > Normalisation.cle(ligne).length
                ) "$ligne $suivante" else null
            }
            if (recollee != null) {
                sortie += recollee
                // Both lines are consumed, so the second line is never joined again to the line
                // after it.
                i += 2
            } else {
                sortie += ligne
                i++
            }
        }
        return sortie
    }

    /** Libellé identifié en tête de ligne, le plus long l'emportant. */
    private fun libelleEnTete(ligne: String): String? =
        Champ.entries.flatMap { it.libelles }
            .filter { retirerLibelle(ligne, it) != null }
            .maxByOrNull { it.length }

    /**
     * Détecte un libellé en tête de ligne. Renvoie le champ et ce qui
     * suit immédiatement le libellé.
     */
    private fun detecterLibelle(ligne: String): Pair<Champ, String>? {
        for (champ in Champ.entries) {
            // Le libellé le plus long d'abord : « Code du bon d'achat »
            // doit l'emporter sur « Code du bon ».
            for (libelle in champ.libelles.sortedByDescending { it.length }) {
                val resteInline = retirerLibelle(ligne, libelle)
                if (resteInline != null) return champ to resteInline
            }
        }
        return null
    }

    /**
     * Renvoie ce qui suit le libellé sur cette ligne, ou `null` si la
     * ligne ne commence pas par ce libellé.
     */
    private fun retirerLibelle(ligne: String, libelle: String): String? {
        // The prefix is widened one character at a time and normalised each time. The loop stops
        // as soon as it no longer leads to the label.
        for (k in 1..ligne.length) {
            val apercu = Normalisation.cle(ligne.substring(0, k))
            if (!libelle.startsWith(apercu)) return null
            if (apercu == libelle) {
                val suite = ligne.substring(k)
                // The label must be followed by the end of the line, a space or a colon, so "nom"
                // does not match "nomination". A label with nothing after it gives "".
                if (suite.isEmpty() || suite[0].isWhitespace() || suite[0] == ':') {
                    return suite.trim().removePrefix(":").trim()
                }
            }
        }
        return null
    }

    private enum class Champ(vararg libelles: String) {
        ADRESSE("adresse"),
        NOM("nom"),
        DATE_FIN(
            "date de fin de validite",
            "date d'expiration",
            "valable jusqu'au",
        ),
        VALEUR("valeur"),
        CODE("code du bon d'achat", "code du bon", "code bon"),
        PRIX("prix"),
        BILLET("billet"),
        CATEGORIE("categorie"),
        ;

        val libelles: List<String> = libelles.toList()
    }

    private val finsDeBloc = listOf(
        "information",
        "informations",
        "mentions legales",
        "conditions generales",
        "cgv",
        "cartes-cadeaux",
        "cartes cadeaux",
        "suivez-nous",
        "reseaux sociaux",
    )

    /**
     * Titre « Activate Games - <centre> », avec ou sans espaces autour
     * du tiret ; le nom du centre est capturé.
     */
    private val regexTitre = Regex(
        """^Activate\s+Games\s*[-–—]\s*(.+?)\s*$""",
        RegexOption.IGNORE_CASE,
    )

    /** « 1h », « 1 h 30 », « 1h30 » : heures et minutes éventuelles. */
    private val regexDuree = Regex(
        """(?<!\d)(\d{1,2})\s*h\s*(\d{2})?(?!\d)""",
        RegexOption.IGNORE_CASE,
    )

    /**
     * Any non-digit text, matched lazily, may separate the date from the optional time.
     */
    private val regexDateNumerique =
        Regex("""(\d{1,2})/(\d{1,2})/(\d{4})(?:\D+?(\d{1,2})\s*[:h]\s*(\d{2}))?""")

    private val regexDateTexte = Regex(
        """(\d{1,2})(?:er)?\s+([a-z]+)\.?\s+(\d{4})(?:[\s,]+(?:a\s+)?(\d{1,2})\s*[:h]\s*(\d{2}))?""",
    )

    private val regexMontantAvant = Regex("""([A-Z]{3}|€)\s*(\d+(?:[.,]\d{1,2})?)""")
    private val regexMontantApres = Regex("""(\d+(?:[.,]\d{1,2})?)\s*([A-Z]{3}|€)""")

    private val regexParentheses = Regex("""\(([^)]*)\)""")

    private val regexCode = Regex("""^[A-Za-z0-9-]{4,}$""")

    /** Un numéro de billet est une suite d'au moins trois chiffres. */
    private val regexBillet = Regex("""\d{3,}""")
}
