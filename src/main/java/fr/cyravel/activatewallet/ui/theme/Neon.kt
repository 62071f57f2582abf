package fr.cyravel.activatewallet.ui.theme

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Carte "néon" : coins arrondis de 16 dp. */
val formeCarte = RoundedCornerShape(16.dp)

/** Pinceau dégradé du logo, recréé à chaque accès. */
val PinceauDegrade: Brush
    get() = Brush.linearGradient(CouleursActivate.degrade)

/**
 * Bordure néon : un trait lumineux autour d'un élément, avec une légère
 * lueur diffuse autour (Modifier.shadow + border).
 *
 * @param couleur couleur du néon (souvent [CouleursActivate.rosePourpre] ou
 *   [CouleursActivate.bleuNeon]).
 * @param forme forme de la surface — [formeCarte] par défaut, passer
 *   [CircleShape] pour un élément rond : le border ET le halo suivent tous
 *   deux cette forme.
 * @param epaisseur épaisseur du trait, par défaut fine.
 * @param lueur si vrai, ajoute une lueur douce autour de la bordure.
 */
fun Modifier.bordureNeon(
    couleur: Color,
    forme: Shape = formeCarte,
    epaisseur: Dp = 1.5.dp,
    lueur: Boolean = true,
): Modifier {
    // The shadow comes before the border in the chain so that the glow is drawn under the stroke.
    // Both use the same forme, so the halo follows the corners. Tinting the ambient and spot
    // colours gives a coloured glow instead of the default grey. When lueur is false, the receiver
    // is passed on unchanged.
    val avecHalo = if (lueur) this.shadow(elevation = 8.dp, shape = forme, ambientColor = couleur, spotColor = couleur) else this
    // The stroke is drawn inside the element's bounds, so a thicker epaisseur eats into the
    // content area.
    return avecHalo.border(epaisseur, couleur, forme)
}

/**
 * Bordure à dégradé (rose → violet → bleu, comme le logo).
 */
fun Modifier.bordureDegradee(
    forme: Shape = formeCarte,
    epaisseur: Dp = 1.5.dp,
): Modifier = this.border(epaisseur, PinceauDegrade, forme)

/** Texte filé au néon via le pinceau dégradé. */
@Composable
fun TexteDegrade(texte: String, modifier: Modifier = Modifier, style: TextStyle = LocalTextStyle.current) {
    // The brush replaces any solid colour from style. PinceauDegrade builds a new gradient on each
    // call.
    Text(texte, modifier = modifier, style = style.copy(brush = PinceauDegrade))
}
