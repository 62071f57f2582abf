package fr.cyravel.activatewallet.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Palette officielle d'ACTIVATE.
 *
 * Les noms reflètent leur usage : le *fond* est une base très sombre (bleu nuit),
 * l'*accent* est le rose-pourpre, le *logo* le violet. Le dégradé du logo
 * (rose → violet → bleu néon) sert pour les bordures et textes en dégradé.
 */
object CouleursActivate {
    /** Fond très sombre légèrement bleuté — fond de tout l'app. */
    val fondNuit = Color(0xFF05060F)

    /** Surface de carte, un cran au-dessus du fond. */
    val fondCarte = Color(0xFF0D1024)

    /** Bleu électrique/cyan façon néon — couleur-signature du wallet. */
    val bleuNeon = Color(0xFF1FD8FF)

    /** Rose-pourpre de la marque — accent fort. */
    val rosePourpre = Color(0xFFFF2BD1)

    /** Violet du logo — second ton du dégradé. */
    val violetLogo = Color(0xFF7B3FE4)

    /** Blanc cassé pour le texte principal (pas #FFF pur). */
    val texteClair = Color(0xFFE3E6F4)

    /** Gris-bleu pour le texte secondaire. */
    val texteDiscret = Color(0xFF8B90AE)

    /** Fond d'une pastille "chip" (très sombre). */
    val fondPastille = Color(0xFF02161A)

    /** Rouge erreur, plus doux sur fond sombre. */
    val erreur = Color(0xFFFF5C8A)

    /** Orange avertissement. */
    val orange = Color(0xFFFFA53D)

    /** QR code : sur fond blanc pour la lisibilité optique des scanners. */
    val qrFond = Color.White
    /**
     * Pure black on the white qrFond gives the highest contrast, which scanners rely on. Keep QR
     * modules dark on a light background rather than tinting them with the neon palette or
     * inverting them for the dark theme. A low-contrast or inverted code may fail to scan.
     */
    val qrEncre = Color(0xFF000000)

    /** Dégradé du logo, réutilisable pour les bordures et textes. */
    val degrade = listOf(rosePourpre, violetLogo, bleuNeon)
}
