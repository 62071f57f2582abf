/*
 * Lists the tickets whose expiry falls inside the alert window, taken from ExpirationsViewModel's
 * state. The whole screen is one LazyColumn: a header with the back button, a line that formats
 * etat.mois into the window text, then either an empty-list message or one card per ticket. Each
 * card takes its border and date colour from the ticket's alert level.
 */
package fr.cyravel.activatewallet.ui.expirations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.cyravel.activatewallet.R
import fr.cyravel.activatewallet.domain.NiveauAlerte
import fr.cyravel.activatewallet.ui.commun.FormatDate
import fr.cyravel.activatewallet.ui.theme.CouleursActivate
import fr.cyravel.activatewallet.ui.theme.Espaces
import fr.cyravel.activatewallet.ui.theme.bordureNeon
import fr.cyravel.activatewallet.ui.theme.formeCarte
import fr.cyravel.activatewallet.ui.theme.styleCompteur

/** Tickets qui expirent dans la fenêtre d'alerte des réglages, ouvert depuis le bandeau de l'accueil. */
@Composable
fun ExpirationsScreen(
    onRetour: () -> Unit,
    viewModel: ExpirationsViewModel = hiltViewModel(),
) {
    // Collected with the lifecycle, so new states stop being collected while the screen is not at
    // least started and the list recomposes on each new etat.
    val etat by viewModel.etat.collectAsStateWithLifecycle()

    // Header, window text, empty message and cards are all items of this one list, so they scroll
    // together.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Espaces.m),
        verticalArrangement = Arrangement.spacedBy(Espaces.s),
    ) {
        // The back arrow only calls onRetour; the screen itself does not navigate.
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onRetour) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.import_retour))
                }
                Text(stringResource(R.string.expirations_titre), style = MaterialTheme.typography.titleLarge)
            }
        }
        // etat.mois is the single format argument of expirations_fenetre.
        item {
            Text(
                stringResource(R.string.expirations_fenetre, etat.mois),
                style = MaterialTheme.typography.bodySmall,
                color = CouleursActivate.texteDiscret,
            )
        }
        // items() adds nothing for an empty list, so this extra item is the only content under the
        // header in that case.
        if (etat.lignes.isEmpty()) {
            item { Text(stringResource(R.string.expirations_aucune), color = CouleursActivate.texteDiscret) }
        }
        // Cards are keyed on ticket.id; LazyColumn rejects two items with the same key, so lignes
        // must not hold the same ticket twice.
        items(etat.lignes, key = { it.ticket.id }) { ligne ->
            CarteExpiration(ligne)
        }
    }
}

/** Un ticket : code, rattachement et date d'expiration, dans la couleur de son niveau d'alerte. */
@Composable
private fun CarteExpiration(ligne: LigneExpiration) {
    // ROUGE gives the error colour; every other level, whatever it is, falls back to orange.
    val couleur = if (ligne.niveau == NiveauAlerte.ROUGE) CouleursActivate.erreur else CouleursActivate.orange
    // The border uses the level colour at 60% opacity, while the date line below uses it at full
    // strength.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .bordureNeon(couleur.copy(alpha = 0.6f))
            .background(CouleursActivate.fondCarte, formeCarte)
            .padding(Espaces.m),
        verticalArrangement = Arrangement.spacedBy(Espaces.xs),
    ) {
        // The code uses the counter style but with bodyLarge's font size.
        Text(ligne.ticket.codeBon, style = styleCompteur.copy(fontSize = MaterialTheme.typography.bodyLarge.fontSize))
        // rattachement is shown as given by the state, in neon blue.
        Text(ligne.rattachement, style = MaterialTheme.typography.bodySmall, color = CouleursActivate.bleuNeon)
        // The expiry is formatted with FormatDate.dateHeure and inserted into wallet_expire_le.
        Text(
            stringResource(R.string.wallet_expire_le, FormatDate.dateHeure(ligne.ticket.dateExpiration)),
            style = MaterialTheme.typography.bodySmall,
            color = couleur,
        )
    }
}
