package fr.cyravel.activatewallet.domain

import java.text.Normalizer
import java.util.Locale

/**
 * Normalisation de texte pour comparer « comme un humain » des libellés de bons.
 */
object Normalisation {

    /**
     * Strips combining marks only, so it must run on NFD output, where "é" is split into "e" plus
     * a separate accent.
     */
    private val diacritiques = Regex("\\p{Mn}+")
    /**
     * Unlike espacesUnicode, \s also matches '\n', so a key always ends up on a single line.
     */
    private val espaces = Regex("\\s+")

    // Caractères NON imprimables et codes d'espacement exotiques, retirés APRÈS la
    // normalisation NFKC et l'unification des fins de ligne. Distinct du nettoyage de
    // clé, qui lui gère la casse/diacritiques.
    private val invisibles = Regex("[\\u00AD\\u200B\\u200C\\u200D\\u2060\\uFEFF]")
    /**
     * \s is not used because it would also turn '\n' into a space and erase the line breaks
     * unified above.
     */
    private val espacesUnicode = Regex("[\\p{Zs}\\t\\u000B\\u000C]")

    /**
     * Nettoie le texte extrait d'un PDF AVANT l'analyse :
     *  - normalise le Unicode en forme de compatibilité (NFKC) : « ﬁ » → « fi »,
     *    fractions/indices exotiques ramenés à leur forme simple ;
     *  - unifie fins de ligne et séparateurs de paragraphe → '\n' ;
     *  - retire les caractères invisibles (soft hyphen, zéro-largeur…) ;
     *  - remplace les espaces spéciaux (NBSP…) par un espace normal.
     * On ne touche PAS à la casse ni aux diacritiques ici. Fonction pure.
     */
    fun texteExtrait(texte: String): String {
        // Compatibility forms are folded first, so the later regexes only see plain characters.
        // Accent aigu isolé, souvent rendu en apostrophe après extraction PDF : remplacé avant
        // NFKC, qui le décomposerait en espace + accent combinant.
        val nfkc = Normalizer.normalize(texte.replace('´', '\''), Normalizer.Form.NFKC)
        // "\r\n" must be replaced before a lone '\r', otherwise CRLF would become two newlines.
        val unifies = nfkc
            .replace("\r\n", "\n")
            .replace('\r', '\n')
            .replace('\u2028', '\n')
            .replace('\u2029', '\n')
        val sansInvisibles = invisibles.replace(unifies, "")
        return espacesUnicode.replace(sansInvisibles, " ")
    }

    /** Clé de regroupement : minuscules, sans accent, espaces simples, trim. */
    fun cle(texte: String): String {
        val extrait = texteExtrait(texte)
        val nfd = Normalizer.normalize(extrait, Normalizer.Form.NFD)
        return diacritiques.replace(nfd, "")
            .replace('’', '\'')
            .replace('‘', '\'')
            .replace('`', '\'')
            .lowercase(Locale.ROOT)
            .replace(espaces, " ")
            .trim()
    }
}
