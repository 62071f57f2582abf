/*
 * Turns a JSON configuration text into a Parametrage model and reports every decoding or
 * validation failure as ParametrageInvalideException. lire decodes the text into DTOs and then
 * calls convertir. convertir checks the version, requires at least one centre, and rejects
 * duplicate centre ids, normalised centre names and formula ids before it builds the centres,
 * formulas and holiday periods. Text fields are trimmed, blank optional values become null, and
 * holidays are sorted by start date.
 */
package fr.cyravel.activatewallet.data.parametrage

import fr.cyravel.activatewallet.domain.Normalisation
import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.Parametrage
import fr.cyravel.activatewallet.domain.model.PeriodeVacances
import java.time.LocalDate
import java.time.format.DateTimeParseException
import kotlinx.serialization.json.Json

/**
 * Lit et valide le fichier de paramétrage JSON.
 */
object ParametrageParser {

    /**
     * Unknown keys are ignored, so extra fields in the file do not fail decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun lire(texte: String): Parametrage {
        // kotlinx.serialization's SerializationException extends IllegalArgumentException, so this
        // catch covers malformed JSON and missing required fields.
        val dto = try {
            json.decodeFromString(ParametrageDto.serializer(), texte)
        } catch (e: IllegalArgumentException) {
            throw ParametrageInvalideException("Fichier de paramétrage illisible : ${e.message}", e)
        }
        // Each require in convertir throws IllegalArgumentException, and its message becomes the
        // message shown to the caller.
        return try {
            dto.convertir()
        } catch (e: IllegalArgumentException) {
            throw ParametrageInvalideException(e.message ?: "Paramétrage invalide", e)
        } catch (e: DateTimeParseException) {
            // LocalDate.parse accepts only ISO yyyy-MM-dd text for debut, fin and dateVersion.
            throw ParametrageInvalideException("Date invalide : ${e.parsedString}", e)
        }
    }

    private fun ParametrageDto.convertir(): Parametrage {
        require(version > 0) { "La version doit être un entier positif" }
        require(centres.isNotEmpty()) { "Aucun centre dans le paramétrage" }

        // Duplicate checks run before the blank checks, so two centres with the same blank id are
        // reported as a duplicate, not as a missing id; require(false) always throws.
        doublons(centres.map { it.id })?.let { require(false) { "Id de centre en double : $it" } }
        // Names are compared by the same key that is stored in cleNom, not by their raw text.
        doublons(centres.map { Normalisation.cle(it.nom) })
            ?.let { require(false) { "Nom de centre en double : $it" } }

        // Formula ids must be unique across all centres, not only within one centre.
        val tousLesIdsFormule = centres.flatMap { it.formules }.map { it.id }
        doublons(tousLesIdsFormule)?.let { require(false) { "Id de formule en double : $it" } }

        val listeCentres = centres.map { centre ->
            require(centre.id.isNotBlank()) { "Centre sans id" }
            require(centre.nom.isNotBlank()) { "Centre « ${centre.id} » sans nom" }
            // Address lines are trimmed, empty lines are dropped and the rest are joined with
            // newlines, so an all-blank address becomes null.
            Centre(
                id = centre.id,
                nom = centre.nom.trim(),
                cleNom = Normalisation.cle(centre.nom),
                adresse = centre.adresse.map { it.trim() }.filter { it.isNotEmpty() }
                    .joinToString("\n").takeIf { it.isNotEmpty() },
                telephone = centre.telephone?.trim()?.ifEmpty { null },
                email = centre.email?.trim()?.ifEmpty { null },
                siteWeb = centre.siteWeb?.trim()?.ifEmpty { null },
                infos = centre.infos?.trim()?.ifEmpty { null },
                horairesHorsVacances = HorairesCodec.depuisCarte(centre.horairesHorsVacances),
                horairesVacances = HorairesCodec.depuisCarte(centre.horairesVacances),
                couleur = centre.couleur?.let { lireCouleur(it) },
                ordre = centre.ordre,
                provisoire = false,
            )
        }

        // Each formula takes the id of the centre that encloses it as its centreId.
        val listeFormules = centres.flatMap { centre ->
            centre.formules.map { formule ->
                require(formule.id.isNotBlank()) { "Formule sans id dans « ${centre.nom} »" }
                require(formule.nom.isNotBlank()) { "Formule « ${formule.id} » sans nom" }
                require(formule.dureeMinutes > 0) { "Durée invalide pour la formule « ${formule.id} »" }
                Formule(
                    id = formule.id,
                    centreId = centre.id,
                    nom = formule.nom.trim(),
                    dureeMinutes = formule.dureeMinutes,
                    motifCategorie = formule.motifCategorie?.trim()?.ifEmpty { null },
                    explication = formule.explication?.trim()?.ifEmpty { null },
                    ordre = formule.ordre,
                    provisoire = false,
                )
            }
        }

        val listeVacances = this.vacances.map { v ->
            val periode = PeriodeVacances(v.nom.trim(), LocalDate.parse(v.debut), LocalDate.parse(v.fin))
            // A period whose end equals its start is accepted, and only an end before the start is
            // rejected.
            require(!periode.fin.isBefore(periode.debut)) { "Vacances « ${v.nom} » : fin avant début" }
            periode
        }.sortedBy { it.debut }

        return Parametrage(
            version = version,
            dateVersion = dateVersion?.let { LocalDate.parse(it) },
            centres = listeCentres,
            formules = listeFormules,
            vacances = listeVacances,
        )
    }

    /** "#5B8DEF" → 0xFF5B8DEF, ARGB opaque. */
    private fun lireCouleur(texte: String): Long {
        val hex = texte.trim().removePrefix("#")
        // Accepts exactly six hex digits in either case after an optional "#", so a three-digit
        // form like "#FFF" is rejected.
        require(hex.length == 6 && hex.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' }) {
            "Couleur invalide : « $texte » (attendu #RRGGBB)"
        }
        // The "FF" prefix sets full alpha; 0xFF5B8DEF is above Int.MAX_VALUE, so a Long is
        // returned.
        return "FF$hex".toLong(16)
    }

    /**
     * Returns the first value seen more than once, in list order, or null: ["a","b","a"] gives
     * "a".
     */
    private fun doublons(valeurs: List<String>): String? =
        valeurs.groupingBy { it }.eachCount().entries.firstOrNull { it.value > 1 }?.key
}
