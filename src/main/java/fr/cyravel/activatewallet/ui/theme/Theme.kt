package fr.cyravel.activatewallet.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Schéma Material 3 dérivé de la palette : presque tout est sombre, les
 * rôles "primary/secondary" portent les néons.
 */
private val SchemaActivate = darkColorScheme(
    primary = CouleursActivate.BleuNeon,
    onPrimary = CouleursActivate.FondNuit,
    primaryContainer = CouleursActivate.FondPastille,
    onPrimaryContainer = CouleursActivate.BleuNeon,
    secondary = CouleursActivate.RosePourpre,
    onSecondary = CouleursActivate.FondNuit,
    tertiary = CouleursActivate.VioletLogo,
    onTertiary = CouleursActivate.TexteClair,
    background = CouleursActivate.FondNuit,
    onBackground = CouleursActivate.TexteClair,
    surface = CouleursActivate.FondNuit,
    onSurface = CouleursActivate.TexteClair,
    surfaceVariant = CouleursActivate.FondCarte,
    onSurfaceVariant = CouleursActivate.TexteDiscret,
    error = CouleursActivate.Erreur,
    onError = CouleursActivate.FondNuit,
    outline = CouleursActivate.BleuNeon.copy(alpha = 0.35f),
    outlineVariant = CouleursActivate.TexteDiscret.copy(alpha = 0.3f),
    surfaceContainerLow = CouleursActivate.FondCarte,
    surfaceContainer = CouleursActivate.FondCarte,
    surfaceContainerHigh = CouleursActivate.FondCarte,
    surfaceContainerHighest = CouleursActivate.FondCarte,
    surfaceContainerLowest = CouleursActivate.FondNuit,
)

/**
 * Thème global d'ACTIVATE (wallet) : palette sombre néon et typographie
 * de l'app.
 */
@Composable
fun ActivateWalletTheme(content: @Composable () -> Unit) {
    // The dark scheme is always applied, whatever the system setting. Because surface matches
    // background, cards need surfaceVariant or a surfaceContainer role to stand out from the page.
    // All container levels share FondCarte, so higher tonal levels look the same as low ones.
    MaterialTheme(
        colorScheme = SchemaActivate,
        typography = TypographieActivate,
        content = content,
    )
}
