package fr.cyravel.activatewallet.data.parametrage

import fr.cyravel.activatewallet.domain.Normalisation
import fr.cyravel.activatewallet.domain.model.HoraireJour
import fr.cyravel.activatewallet.domain.model.HorairesSemaine
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.format.DateTimeParseException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Format de stockage des horaires : une **chaîne JSON** portant la carte *nom de jour → plage*,
 * du type `{"lundi":"11:00-14:00","samedi":"fermé"}`. Les jours non renseignés sont **omis** de la carte.
 *
 * ### Pont vers le domaine
 * Le domaine manipule des [HorairesSemaine] (valeurs typées) ; ce codec en assure l'aller-retour avec
 * la chaîne JSON. La **normalisation** des libellés (casse, accents) est déléguée à [Normalisation].
 * Les plages sont validées au fil de la lecture (`HH:MM-HH:MM` ou `"fermé"`) : toute entrée invalide
 * lève [IllegalArgumentException].
 */
object HorairesCodec {

    /** Marqueur normalisé d'un jour fermé dans la **plage** (valeur) — pas dans le nom de la clé. */
    private const val FERME = "ferme"

    /** Libellé normalisé (sans accent, minuscules) → jour de la semaine. */
    private val joursParNom: Map<String, DayOfWeek> = mapOf(
        "lundi" to DayOfWeek.MONDAY,
        "mardi" to DayOfWeek.TUESDAY,
        "mercredi" to DayOfWeek.WEDNESDAY,
        "jeudi" to DayOfWeek.THURSDAY,
        "vendredi" to DayOfWeek.FRIDAY,
        "samedi" to DayOfWeek.SATURDAY,
        "dimanche" to DayOfWeek.SUNDAY,
    )

    /** Sens inverse : jour → libellé du dictionnaire (forme stable, `lundi`…`dimanche`). */
    private val nomsParJour: Map<DayOfWeek, String> = joursParNom.entries.associate { (nom, jour) -> jour to nom }

    /**
     * Construit les horaires à partir de la carte libellé-de-jour → plage (chaque plage
     * `HH:MM-HH:MM` ou `"fermé"`). Seuls les jours fournis sont conservés.
     *
     * @throws IllegalArgumentException si un libellé de jour est inconnu ou une plage mal formée.
     */
    fun depuisCarte(carte: Map<String, String>): HorairesSemaine =
        HorairesSemaine(
            carte.entries.associate { (cleJour, valeur) ->
                val jour = joursParNom[Normalisation.cle(cleJour)]
                    ?: throw IllegalArgumentException("Jour inconnu : « $cleJour »")
                // Keys are compared after normalisation, so "Lundi" and "lundi" both map to
                // Monday; associate keeps the later entry. An empty value is kept as NonRenseigne.
                jour to lireJour(valeur)
            },
        )

    /**
     * Carte libellé-de-jour → plage, **seuls les jours renseignés** (`NonRenseigne` exclu) ; chaque
     * jour est rendu au format `"HH:MM-HH:MM"` ou `"fermé"` — c'est cette carte que [versTexte]
     * sérialise.
     */
    fun versCarte(horaires: HorairesSemaine): Map<String, String> =
        DayOfWeek.entries.mapNotNull { jour ->
            when (val h = horaires.pour(jour)) {
                // Unset days are omitted, so reading the map back gives them no entry rather than
                // an empty value.
                HoraireJour.NonRenseigne -> null
                // The accented label is written; reading it back relies on Normalisation.cle
                // turning it into FERME.
                HoraireJour.Ferme -> nomsParJour.getValue(jour) to "fermé"
                is HoraireJour.Ouvert -> nomsParJour.getValue(jour) to "${h.ouverture}-${h.fermeture}"
            }
        }.toMap()

    /**
     * Lit la valeur d'un jour : `"fermé"` → [HoraireJour.Ferme] ; `"HH:MM-HH:MM"` → [HoraireJour.Ouvert].
     * Une valeur vide → [HoraireJour.NonRenseigne].
     */
    fun lireJour(valeur: String): HoraireJour {
        // Normalising the value makes "Fermé", "FERMÉ" and "ferme" all match FERME.
        val texte = Normalisation.cle(valeur)
        if (texte.isEmpty()) return HoraireJour.NonRenseigne
        if (texte == FERME) return HoraireJour.Ferme

        // "11:00 - 14:00" gives ["11:00", "14:00"] after trimming; any other number of dashes is
        // rejected.
        val morceaux = texte.split('-').map { it.trim() }
        require(morceaux.size == 2) { "Plage horaire invalide : « $valeur » (attendu HH:MM-HH:MM ou fermé)" }
        return try {
            // LocalTime.toString gives "11:00", or "11:00:30" when seconds are set, and both parse
            // back here, so versCarte output round-trips.
            HoraireJour.Ouvert(ouverture = LocalTime.parse(morceaux[0]), fermeture = LocalTime.parse(morceaux[1]))
        } catch (e: DateTimeParseException) {
            // Parse errors are rethrown so callers only handle IllegalArgumentException.
            throw IllegalArgumentException("Heure invalide dans « $valeur »", e)
        }
    }

    /**
     * Sérialise les horaires en **chaîne JSON** : la carte jour → plage de [versCarte]
     * (seuls les jours renseignés), p. ex. `{"lundi":"11:00-14:00","samedi":"fermé"}`.
     */
    fun versTexte(horaires: HorairesSemaine): String = Json.encodeToString(versCarte(horaires))

    /**
     * Relit la chaîne JSON en [HorairesSemaine] (carte libellé-de-jour → plage, comme p. ex.
     * `{"lundi":"11:00-14:00","samedi":"fermé"}`) ; la lecture des jours délègue à [depuisCarte].
     * Une chaîne absente ou vide redonne [HorairesSemaine.VIDE] sans lire le JSON.
     */
    @Suppress("ReturnCount") // garde de la chaîne absente ou vide puis lecture du JSON
    fun depuisTexte(texte: String?): HorairesSemaine {
        // Whitespace-only text counts as empty.
        if (texte.isNullOrBlank()) return HorairesSemaine.VIDE
        // Malformed JSON, or a non-string value, throws SerializationException, a subclass of
        // IllegalArgumentException.
        return depuisCarte(Json.decodeFromString<Map<String, String>>(texte))
    }
}
