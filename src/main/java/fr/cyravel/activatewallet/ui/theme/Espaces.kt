package fr.cyravel.activatewallet.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Échelle d'espacements (le "vocabulaire" spatial de l'app).
 */
object Espaces {
    /**
     * Steps double up to m, then grow by 8 dp each.
     */
    val xs: Dp = 4.dp
    val s: Dp = 8.dp
    val m: Dp = 16.dp
    val l: Dp = 24.dp
    val xl: Dp = 32.dp
}
