package fr.cyravel.activatewallet.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Schéma Material 3 dérivé de la palette : presque tout est sombre, les
 * rôles "primary/secondary" portent les néons.
 */
private val SchemaActivate = darkColorScheme(
    primary = CouleursActivate.bleuNeon,
    onPrimary = CouleursActivate.fondNuit,
    primaryContainer = CouleursActivate.fondPastille,
    onPrimaryContainer = CouleursActivate.bleuNeon,
    secondary = CouleursActivate.rosePourpre,
    onSecondary = CouleursActivate.fondNuit,
    tertiary = CouleursActivate.violetLogo,
    onTertiary = CouleursActivate.texteClair,
    background = CouleursActivate.fondNuit,
    onBackground = CouleursActivate.texteClair,
    surface = CouleursActivate.fondNuit,
    onSurface = CouleursActivate.texteClair,
    surfaceVariant = CouleursActivate.fondCarte,
    onSurfaceVariant = CouleursActivate.texteDiscret,
    error = CouleursActivate.erreur,
    onError = CouleursActivate.fondNuit,
    outline = CouleursActivate.bleuNeon.copy(alpha = 0.35f),
    outlineVariant = CouleursActivate.texteDiscret.copy(alpha = 0.3f),
    surfaceContainerLow = CouleursActivate.fondCarte,
    surfaceContainer = CouleursActivate.fondCarte,
    surfaceContainerHigh = CouleursActivate.fondCarte,
    surfaceContainerHighest = CouleursActivate.fondCarte,
    surfaceContainerLowest = CouleursActivate.fondNuit,
)

/**
 * Thème global d'ACTIVATE (wallet) : palette sombre néon et typographie
 * de l'app.
 */
@Composable
fun ActivateWalletTheme(content: @Composable () -> Unit) {
    // The dark scheme is always applied, whatever the system setting. Because surface matches
    // background, cards need surfaceVariant or a surfaceContainer role to stand out from the page.
    // All container levels share fondCarte, so higher tonal levels look the same as low ones.
    MaterialTheme(
        colorScheme = SchemaActivate,
        typography = TypographieActivate,
        content = content,
    )
}
