/*
 * Draws the home screen from the state that WalletsViewModel exposes, and never stores any state
 * of its own. One LazyColumn stacks these rows in order: an optional expiry banner, the brand
 * header with the overall counter, at most one status row (setup error, loading or empty), one
 * card per centre, and a footer. A floating import button sits above the list in the bottom-end
 * corner. Navigation is left to the caller: taps only invoke the three callbacks passed in.
 */
package fr.cyravel.activatewallet.ui.wallets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.cyravel.activatewallet.BuildConfig
import fr.cyravel.activatewallet.R
import fr.cyravel.activatewallet.domain.AlerteExpiration
import fr.cyravel.activatewallet.domain.NiveauAlerte
import fr.cyravel.activatewallet.domain.model.UniteAffichage
import fr.cyravel.activatewallet.ui.commun.texteCompteur
import fr.cyravel.activatewallet.ui.theme.CouleursActivate
import fr.cyravel.activatewallet.ui.theme.Espaces
import fr.cyravel.activatewallet.ui.theme.TexteDegrade
import fr.cyravel.activatewallet.ui.theme.bordureDegradee
import fr.cyravel.activatewallet.ui.theme.bordureNeon
import fr.cyravel.activatewallet.ui.theme.formeCarte
import fr.cyravel.activatewallet.ui.theme.styleCompteur
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Page d'accueil : total de passes disponibles, bandeau d'alerte (si utile), cartes par centre et
 * bouton d'import. Un centre à 0 passe est affiché grisé. Aucun arrière-plan n'est posé ici.
 */
@Composable
fun WalletsScreen(
    onImporter: () -> Unit,
    onOuvrirCentre: (String) -> Unit,
    onOuvrirExpirations: () -> Unit,
    viewModel: WalletsViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new etat value recomposes
    // the whole list.
    val etat by viewModel.etat.collectAsStateWithLifecycle()

    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding =
                PaddingValues(
                    start = Espaces.m,
                    top = Espaces.l,
                    end = Espaces.m,
                    // Espace réservé au bouton d'action flottant en bas à droite.
                    bottom = 96.dp,
                ),
            verticalArrangement = Arrangement.spacedBy(Espaces.m),
        ) {
            // The banner item exists only when alerte is non-null, and it is emitted first so that
            // it sits above the brand header.
            etat.alerte?.let { alerte ->
                item {
                    BandeauAlerte(
                        alerte = alerte,
                        centres = etat.nomsCentresAlerte,
                        onClick = onOuvrirExpirations,
                    )
                }
            }

            item {
                EnTeteMarque(etat)
            }

            when {
                // Branch order sets the priority: a setup error hides the loading and empty rows,
                // and loading hides the empty row. The centre cards below are emitted whichever
                // branch, if any, matched.
                etat.erreurParametrage != null -> {
                    item {
                        ErreurParametrage(etat.erreurParametrage)
                    }
                }
                etat.chargement -> {
                    item { ChargementInitial() }
                }
                etat.cartes.isEmpty() -> {
                    item { ListeVide() }
                }
            }

            // Keying by centre id lets the lazy list keep each card's identity when the list
            // changes. LazyColumn throws if two cards share the same id.
            items(
                items = etat.cartes,
                key = { it.centre.id },
            ) { carte ->
                CarteWallet(
                    carte = carte,
                    unite = etat.unite,
                    onClick = { onOuvrirCentre(carte.centre.id) },
                )
            }

            // The footer is the last item, so it scrolls with the content and only appears at the
            // end of the list.
            item {
                PiedDePage()
            }
        }

        // The button is declared after the LazyColumn inside the same Box, so it is drawn on top
        // of the list.
        ExtendedFloatingActionButton(
            text = { ImportTexte() },
            icon = { ImportIcone() },
            onClick = onImporter,
            modifier =
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(Espaces.m),
            containerColor = CouleursActivate.bleuNeon,
            contentColor = CouleursActivate.fondNuit,
        )
    }
}

/**
 * The header reads only total and unite from the state, so it shows whatever the view model has
 * computed, including during loading.
 */
@Composable
private fun EnTeteMarque(etat: WalletsUiState) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.logo_activate),
            contentDescription = stringResource(R.string.description_logo),
            modifier = Modifier.size(72.dp),
        )
        Spacer(Modifier.size(Espaces.s))
        TexteDegrade(
            texte = stringResource(R.string.titre_marque),
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(Modifier.size(Espaces.m))

        // Grand compteur central.
        Text(
            text = stringResource(R.string.wallets_total).uppercase(),
            style = MaterialTheme.typography.labelMedium,
            color = CouleursActivate.texteDiscret,
        )
        // texteCompteur turns the total and the chosen unit into the displayed text, the same
        // helper each card uses for its own counter.
        Text(
            text = texteCompteur(etat.total, etat.unite),
            style = styleCompteur,
            color = CouleursActivate.bleuNeon,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun CarteWallet(
    carte: CarteCentre,
    unite: UniteAffichage,
    onClick: () -> Unit,
) {
    // Emptiness depends only on places, whatever the display unit; with places equal to 0 the card
    // drops to 55% opacity and gets a neutral border and grey counter.
    val vide = carte.compteur.places == 0
    // Un centre sans couleur définie prend le bleu néon par défaut.
    val couleurCentre = carte.centre.couleur?.let(::Color) ?: CouleursActivate.bleuNeon

    // Bordure neutre et sans lueur pour un centre vide, dégradée sinon.
    val cadre =
        if (vide) {
            Modifier.bordureNeon(CouleursActivate.texteDiscret, lueur = false)
        } else {
            Modifier.bordureDegradee()
        }
    // Modifier order matters. Alpha comes first so it fades the border too, and the border is
    // applied before the clip so it is not cut off. The clickable comes after the clip so the
    // ripple follows formeCarte, and padding comes last so the touch area covers the padded
    // content.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .alpha(if (vide) 0.55f else 1f)
                .then(cadre)
                .clip(formeCarte)
                .background(CouleursActivate.fondCarte, formeCarte)
                .clickable(onClick = onClick)
                .padding(Espaces.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 14 dp circle in the centre's colour, shown before the name.
        Box(
            Modifier
                .size(14.dp)
                .background(couleurCentre, CircleShape),
        )
        Spacer(Modifier.width(Espaces.m))
        // weight(1f) gives the name column all the remaining width, which pushes the counter to
        // the end of the row.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = carte.centre.nom.uppercase(),
                style = MaterialTheme.typography.titleMedium,
            )
            // A provisional centre gets an extra orange line under its name asking for it to be
            // completed.
            if (carte.centre.provisoire) {
                Text(
                    text = stringResource(R.string.centre_a_completer),
                    style = MaterialTheme.typography.labelMedium,
                    color = CouleursActivate.orange,
                )
            }
        }
        // The counter reuses styleCompteur but shrinks it to the titleMedium size so it fits in
        // the row.
        Text(
            text = texteCompteur(carte.compteur, unite),
            style = styleCompteur.copy(fontSize = MaterialTheme.typography.titleMedium.fontSize),
            color = if (vide) CouleursActivate.texteDiscret else CouleursActivate.bleuNeon,
        )
    }
}

@Composable
private fun BandeauAlerte(
    alerte: AlerteExpiration,
    centres: List<String>,
    onClick: () -> Unit,
) {
    // Only the ROUGE level uses the error colour; every other level falls back to orange.
    val couleur =
        if (alerte.niveau == NiveauAlerte.ROUGE) CouleursActivate.erreur else CouleursActivate.orange
    // The pattern is fixed with the French locale, so the date reads the same on every device; day
    // 5 of month 3 prints as 05/03 followed by the four-digit year.
    val avantLe = alerte.avantLe.format(DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.FRANCE))
    // The background is the alert colour at 15% opacity, framed by a glowing border in the full
    // colour.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .bordureNeon(couleur)
                .clip(formeCarte)
                .background(couleur.copy(alpha = 0.15f))
                .clickable(onClick = onClick)
                .padding(Espaces.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, so it has no content description; the text beside it carries the
        // meaning.
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            tint = couleur,
        )
        Spacer(Modifier.width(Espaces.m))
        // nombre is passed twice: first to pick the plural form, then as the first format
        // argument. Centre names are joined with joinToString's default ", " separator, and an
        // empty list gives an empty string.
        Text(
            text =
                pluralStringResource(
                    R.plurals.alerte_expiration,
                    alerte.nombre,
                    alerte.nombre,
                    avantLe,
                    centres.joinToString(),
                ),
            color = CouleursActivate.texteClair,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** Erreur de paramétrage : le message tel que l'a levé le chargement. */
@Composable
private fun ErreurParametrage(message: String?) {
    // A null message shows as empty text rather than failing; WalletsScreen only calls this when
    // the error is non-null.
    Text(text = message.orEmpty(), color = CouleursActivate.erreur, style = MaterialTheme.typography.bodyMedium)
}

@Composable
private fun ChargementInitial() {
    // A centred spinner with a caption, shown only while etat.chargement is true and there is no
    // setup error.
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator(color = CouleursActivate.bleuNeon)
        Spacer(Modifier.size(Espaces.s))
        Text(text = stringResource(R.string.wallets_chargement), color = CouleursActivate.texteDiscret)
    }
}

@Composable
private fun ListeVide() {
    Text(
        text = stringResource(R.string.wallets_aucun_centre),
        modifier = Modifier.fillMaxWidth(),
        color = CouleursActivate.texteDiscret,
        textAlign = TextAlign.Center,
    )
}

/** Pied de liste : nom et version de l'app, en discret. */
@Composable
private fun PiedDePage() {
    // The version comes from BuildConfig.VERSION_NAME, which is set at build time, and follows the
    // localised app name.
    Text(
        text = "${stringResource(R.string.app_name)} ${BuildConfig.VERSION_NAME}",
        modifier = Modifier.fillMaxWidth(),
        color = CouleursActivate.texteDiscret,
        style = MaterialTheme.typography.labelSmall,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun ImportTexte() {
    // Label of the extended floating action button, which triggers onImporter.
    Text(stringResource(R.string.action_importer))
}

@Composable
private fun ImportIcone() {
    // The null description avoids the screen reader announcing the button twice, since the label
    // text already names the action.
    Icon(imageVector = Icons.Filled.Add, contentDescription = null)
}
