/*
 * Renders the history screen as one lazy list built from a single state snapshot from
 * HistoriqueViewModel: a title, a row of three filter chips, then one card per history line or a
 * placeholder when there are none. Each chip opens a dropdown and passes the chosen value to the
 * matching viewModel filter method. The screen never filters lines itself; it redraws whatever
 * etat.lignes holds next. Opening a card reports the ticket id to the caller, and reactivation
 * goes straight to the viewModel. Purging first parks the ticket in local state so a confirmation
 * dialog is drawn over the list.
 */
package fr.cyravel.activatewallet.ui.historique

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.cyravel.activatewallet.R
import fr.cyravel.activatewallet.domain.LigneHistorique
import fr.cyravel.activatewallet.domain.PeriodeHistorique
import fr.cyravel.activatewallet.domain.model.Ticket
import fr.cyravel.activatewallet.ui.commun.FormatDate
import fr.cyravel.activatewallet.ui.theme.CouleursActivate
import fr.cyravel.activatewallet.ui.theme.Espaces
import fr.cyravel.activatewallet.ui.theme.bordureNeon
import fr.cyravel.activatewallet.ui.theme.formeCarte
import fr.cyravel.activatewallet.ui.theme.styleCompteur

/** Écran d'historique : filtres (centre, formule, période), liste des tickets et confirmation de purge. */
@Composable
fun HistoriqueScreen(
    onOuvrirTicket: (String) -> Unit,
    viewModel: HistoriqueViewModel = hiltViewModel(),
) {
    // Every read below comes from this one snapshot, so filters, lines and rattachements stay
    // consistent within a recomposition. By default, collection pauses while the lifecycle is
    // below STARTED.
    val etat by viewModel.etat.collectAsStateWithLifecycle()
    // Ticket en attente de confirmation de purge unitaire (null = pas de boîte affichée).
    var aPurger by remember { mutableStateOf<Ticket?>(null) }

    // The title and the filter row are items of the same LazyColumn, so they scroll away with the
    // cards rather than staying pinned.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Espaces.m),
        verticalArrangement = Arrangement.spacedBy(Espaces.s),
    ) {
        item {
            Text(
                text = stringResource(R.string.historique_titre),
                style = MaterialTheme.typography.titleLarge,
            )
        }
        item {
            // Both labels are resolved once and reused twice: as the chip text when nothing is
            // chosen and as the text of the null option.
            val tousCentres = stringResource(R.string.filtre_tous_centres)
            val toutesFormules = stringResource(R.string.filtre_toutes_formules)
            // Formules proposées : celles du centre choisi, toutes sinon.
            val formules = etat.formules.filter { etat.filtre.centreId == null || it.centreId == etat.filtre.centreId }
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(Espaces.s),
            ) {
                // A null id stands for "all", so those chips are highlighted only once a value is chosen.
                ChoixFiltre(
                    libelle = etat.centres.firstOrNull { it.id == etat.filtre.centreId }?.nom ?: tousCentres,
                    actif = etat.filtre.centreId != null,
                    options = listOf<Pair<String?, String>>(null to tousCentres) + etat.centres.map { it.id to it.nom },
                    onChoix = { viewModel.filtrerCentre(it) },
                )
                // The label searches all formules, not the centre-filtered list. If a chosen
                // formule id outlives a centre change, the chip still shows its name even though
                // the menu no longer offers it.
                ChoixFiltre(
                    libelle = etat.formules.firstOrNull { it.id == etat.filtre.formuleId }?.nom ?: toutesFormules,
                    actif = etat.filtre.formuleId != null,
                    options = listOf<Pair<String?, String>>(null to toutesFormules) + formules.map { f ->
                        // Sans centre choisi, chaque formule est nommée comme sur les cartes (« centre › formule »).
                        f.id to if (etat.filtre.centreId != null) f.nom else listOfNotNull(etat.centres.find { it.id == f.centreId }?.nom, f.nom).joinToString(" › ")
                    },
                    onChoix = { viewModel.filtrerFormule(it) },
                )
                // The period menu lists every enum entry, including TOUT, which plays the "all"
                // role, so there is no null option here. The chip counts as active for any other
                // period.
                ChoixFiltre(
                    libelle = textePeriode(etat.filtre.periode),
                    actif = etat.filtre.periode != PeriodeHistorique.TOUT,
                    options = PeriodeHistorique.entries.map { it to textePeriode(it) },
                    onChoix = { viewModel.filtrerPeriode(it) },
                )
            }
        }
        // The placeholder is shown in place of cards; the title and filters stay visible so they
        // can still be changed.
        if (etat.lignes.isEmpty()) {
            // This placeholder is added as an extra item, so the items call below simply emits
            // nothing for an empty list.
            item { EtatVide(message = stringResource(R.string.historique_vide)) }
        }
        // Keys are ticket ids, so they must be unique within etat.lignes; LazyColumn rejects
        // duplicate keys. A ticket with no rattachements entry gets an empty string, which still
        // draws a blank line on the card.
        items(etat.lignes, key = { it.ticket.id }) { ligne ->
            CarteHistorique(
                ligne = ligne,
                rattachement = etat.rattachements[ligne.ticket.id].orEmpty(),
                onOuvrir = { onOuvrirTicket(ligne.ticket.id) },
                onReactiver = { viewModel.reactiver(ligne.ticket) },
                onPurger = { aPurger = ligne.ticket },
            )
        }
    }

    // Confirmation de purge unitaire.
    aPurger?.let { ticket ->
        AlertDialog(
            onDismissRequest = { aPurger = null },
            title = { Text(stringResource(R.string.purge_unitaire_titre)) },
            text = { Text(stringResource(R.string.purge_unitaire_texte, ticket.codeBon)) },
            confirmButton = {
                TextButton(onClick = { viewModel.purger(ticket); aPurger = null }) {
                    // Confirming calls purger with the parked ticket and then clears it, which
                    // removes the dialog in the same click.
                    Text(stringResource(R.string.historique_purger))
                }
            },
            dismissButton = {
                TextButton(onClick = { aPurger = null }) {
                    // Cancelling only clears the parked ticket; the viewModel is not called.
                    Text(stringResource(R.string.ticket_annuler))
                }
            },
            containerColor = CouleursActivate.fondCarte,
        )
    }
}

/** Une ligne d'historique : code, rattachement, date d'événement, état et actions. */
@Composable
private fun CarteHistorique(
    ligne: LigneHistorique,
    rattachement: String,
    onOuvrir: () -> Unit,
    onReactiver: () -> Unit,
    onPurger: () -> Unit,
) {
    // Used tickets get the muted colour, and all others the orange one. The same colour tints the
    // border at 60% alpha and the date line.
    val couleur = if (ligne.utilise) CouleursActivate.texteDiscret else CouleursActivate.orange
    // The border is drawn before the clip, and the background and click ripple are clipped to
    // formeCarte. Padding comes last, so the content is inset while the whole card stays
    // clickable.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .bordureNeon(couleur.copy(alpha = 0.6f))
            .clip(formeCarte)
            .background(CouleursActivate.fondCarte)
            .clickable(onClick = onOuvrir)
            .padding(start = Espaces.m, end = Espaces.s, top = Espaces.s, bottom = Espaces.xs),
    ) {
        // The code keeps the counter style but takes its font size from bodyLarge.
        Text(
            text = ligne.ticket.codeBon,
            style = styleCompteur.copy(fontSize = MaterialTheme.typography.bodyLarge.fontSize),
        )
        Text(text = rattachement, style = MaterialTheme.typography.bodySmall, color = CouleursActivate.bleuNeon)
        // ligne.utilise picks the string and so decides what ligne.date means on screen: the use
        // date for a used ticket, the expiry date otherwise. The date is formatted with
        // FormatDate.dateHeure and passed as the format argument.
        Text(
            text = stringResource(
                if (ligne.utilise) R.string.historique_utilise_le else R.string.historique_expire_le,
                FormatDate.dateHeure(ligne.date),
            ),
            style = MaterialTheme.typography.bodySmall,
            color = couleur,
        )
        // Note libre du ticket, sur une seule ligne ellipsée, affichée seulement si présente.
        ligne.ticket.note?.let { note ->
            Text(
                text = note,
                style = MaterialTheme.typography.bodySmall,
                color = CouleursActivate.texteDiscret,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // End arrangement pushes the buttons to the right edge. When only purge is shown, it sits
        // alone on the right.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            // Réactivation proposée seulement pour un ticket utilisé.
            if (ligne.utilise) {
                TextButton(onClick = onReactiver) { Text(stringResource(R.string.historique_reactiver)) }
            }
            // Purge is offered on every line. It only calls onPurger, which in this screen parks
            // the ticket for confirmation.
            TextButton(onClick = onPurger) { Text(stringResource(R.string.historique_purger)) }
        }
    }
}
/**
 * Generic dropdown chip whose options are (value, text) pairs. T is String? for centre and
 * formule, where null means "all", and PeriodeHistorique for the period.
 */
@Composable
private fun <T> ChoixFiltre(
    libelle: String,
    actif: Boolean,
    options: List<Pair<T, String>>,
    onChoix: (T) -> Unit,
) {
    // Open/closed state is remembered per call site, so each of the three chips opens its own menu
    // independently.
    var ouvert by remember { mutableStateOf(false) }
    // The Box makes the chip the anchor for the DropdownMenu that follows it.
    Box {
        // The chip shows only libelle. Its selected look comes from actif, not from comparing
        // against options.
        FilterChip(
            selected = actif,
            onClick = { ouvert = true },
            // Ellipsé : libellé sur une seule ligne.
            label = { Text(text = libelle, maxLines = 1, overflow = TextOverflow.Ellipsis) },
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = CouleursActivate.rosePourpre.copy(alpha = 0.25f),
                selectedLabelColor = CouleursActivate.texteClair,
            ),
        )
        // Each item calls onChoix before closing the menu. Tapping outside closes it without a
        // choice.
        DropdownMenu(expanded = ouvert, onDismissRequest = { ouvert = false }) {
            // Options are listed in the order given (for the period, the declaration order of
            // PeriodeHistorique).
            options.forEach { (valeur, texte) ->
                DropdownMenuItem(
                    text = { Text(texte) },
                    onClick = { onChoix(valeur); ouvert = false },
                )
            }
        }
    }
}
/** Message affiché à la place des cartes quand aucune ligne ne passe les filtres. */
@Composable
private fun EtatVide(message: String) {
    // Full width plus centred alignment keeps the message in the middle of the list, with vertical
    // padding separating it from the filters.
    Text(
        text = message,
        modifier = Modifier.fillMaxWidth().padding(vertical = Espaces.l),
        color = CouleursActivate.texteDiscret,
        textAlign = TextAlign.Center,
    )
}

/**
 * The when has no else branch. Adding a PeriodeHistorique entry therefore stops compilation until
 * it is mapped to a string here.
 */
@Composable
private fun textePeriode(p: PeriodeHistorique): String = stringResource(
    when (p) {
        PeriodeHistorique.TOUT -> R.string.periode_tout
        PeriodeHistorique.MOIS -> R.string.periode_mois
        PeriodeHistorique.TRIMESTRE -> R.string.periode_trimestre
        PeriodeHistorique.ANNEE -> R.string.periode_annee
    },
)
