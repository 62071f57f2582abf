package fr.cyravel.activatewallet.ui.commun

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.view.WindowManager

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat

import fr.cyravel.activatewallet.domain.qr.QrGenerateur
import fr.cyravel.activatewallet.ui.theme.CouleursActivate

/** Remonte la chaîne des ContextWrapper jusqu'à l'activité hôte, ou null s'il n'y en a pas. */
fun Context.trouverActivite(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.trouverActivite()
    else -> null
}

/**
 * Affiche un QR à partir de [contenu] : un pixel par module de la matrice, mis à l'échelle sans filtrage
 * pour garder des bords nets.
 */
@Composable
fun ImageQr(contenu: String, modifier: Modifier = Modifier) {
    // Keyed on contenu, so the matrix and bitmap are rebuilt only when the content changes, not on
    // every recomposition.
    val image = remember(contenu) {
        val matrice = QrGenerateur.generer(contenu)
        val noir = CouleursActivate.qrEncre.toArgb()
        val blanc = CouleursActivate.qrFond.toArgb()
        // Row-major fill as expected by createBitmap: index i is column i % taille, row i /
        // taille. For taille 21, i = 22 is column 1, row 1.
        val pixels = IntArray(matrice.taille * matrice.taille) { i ->
            if (matrice.noir(i % matrice.taille, i / matrice.taille)) noir else blanc
        }
        Bitmap.createBitmap(pixels, matrice.taille, matrice.taille, Bitmap.Config.ARGB_8888).asImageBitmap()
    }
    // FilterQuality.None keeps module edges sharp when the bitmap is scaled up.
    Image(image, contentDescription = null, modifier = modifier,
        contentScale = ContentScale.Fit, filterQuality = FilterQuality.None)
}

/**
 * Pendant l'affichage d'un code : luminosité au maximum, écran maintenu allumé et barres système en
 * apparence claire. Tout est restauré à la sortie. [bloquerCaptures] ajoute FLAG_SECURE, qui empêche la
 * capture d'écran.
 */
@Composable
fun ModePresentation(bloquerCaptures: Boolean) {
    // With no host activity there is no window to adjust, so nothing is applied.
    val activite = LocalContext.current.trouverActivite() ?: return
    // Because bloquerCaptures is a key, changing it runs onDispose (restoring everything) and then
    // applies the settings again.
    DisposableEffect(activite, bloquerCaptures) {
        val fenetre = activite.window
        val parametres = fenetre.attributes
        // Saved before the override so onDispose can restore it.
        val luminositeAvant = parametres.screenBrightness
        parametres.screenBrightness = 1f
        // The modified attributes must be reassigned for the window to pick them up.
        fenetre.attributes = parametres
        fenetre.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (bloquerCaptures) {
            fenetre.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        val barres = WindowCompat.getInsetsController(fenetre, fenetre.decorView)
        // Each bar's appearance is saved on its own, so onDispose can restore both.
        val clairAvant = barres.isAppearanceLightStatusBars
        val navigationClaireAvant = barres.isAppearanceLightNavigationBars
        barres.isAppearanceLightStatusBars = true
        barres.isAppearanceLightNavigationBars = true
        onDispose {
            val p = fenetre.attributes
            p.screenBrightness = luminositeAvant
            fenetre.attributes = p
            fenetre.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // FLAG_SECURE is cleared even when bloquerCaptures was false.
            fenetre.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            barres.isAppearanceLightStatusBars = clairAvant
            barres.isAppearanceLightNavigationBars = navigationClaireAvant
        }
    }
}
