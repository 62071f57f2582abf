/*
 * Renders the wallet of one centre from the state flow of WalletViewModel: a header row, a centre
 * card, tabs when there is more than one formula section, and a horizontal pager with one lazy
 * list per section. Tabs and pager share one PagerState. Tapping a tab animates the pager, and the
 * pager's current page drives the tab indicator. A long press on a ticket stores it in local
 * state, which opens a confirmation dialog. Confirming calls marquerUtilise, then shows a snackbar
 * whose action calls annulerUtilisation. Navigation goes back through the callbacks, while dialing
 * goes straight to an ACTION_DIAL intent.
 */
package fr.cyravel.activatewallet.ui.wallet

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.cyravel.activatewallet.R
import fr.cyravel.activatewallet.domain.model.HoraireJour
import fr.cyravel.activatewallet.domain.model.Ticket
import fr.cyravel.activatewallet.domain.model.UniteAffichage
import fr.cyravel.activatewallet.ui.commun.FormatDate
import fr.cyravel.activatewallet.ui.commun.FormatDuree
import fr.cyravel.activatewallet.ui.commun.texteCompteur
import fr.cyravel.activatewallet.ui.theme.CouleursActivate
import fr.cyravel.activatewallet.ui.theme.Espaces
import fr.cyravel.activatewallet.ui.theme.bordureDegradee
import fr.cyravel.activatewallet.ui.theme.bordureNeon
import fr.cyravel.activatewallet.ui.theme.formeCarte
import fr.cyravel.activatewallet.ui.theme.styleCompteur
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Wallet : fiche du centre (horaire du jour, compteur, boutons), onglets des formules et, dans un
 * pager, l'en-tête de chaque formule suivi de ses tickets restants (clic → détail/QR ; appui long →
 * confirmation « Utilisé » sans QR, puis snackbar « Annuler » via [WalletViewModel.marquerUtilise]).
 */
@Composable
fun WalletScreen(
    onRetour: () -> Unit,
    onOuvrirTicket: (String) -> Unit,
    onOuvrirFicheCentre: (String) -> Unit,
    onOuvrirFormule: (String) -> Unit,
    viewModel: WalletViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and every new state recomposes the
    // whole screen, including the pager's page count.
    val etat by viewModel.etat.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Remembered so that the SnackbarHost below and the coroutine launched from the dialog share
    // the same host across recompositions.
    val snackbar = remember { SnackbarHostState() }
    // This scope is tied to the composition, so leaving the screen cancels a pending snackbar;
    // showSnackbar then throws cancellation and annulerUtilisation is never reached.
    val scope = rememberCoroutineScope()
    // Confirmation « utilisé sans QR » (dialogue) puis snackbar avec Annuler.
    var aMarquer by remember { mutableStateOf<Ticket?>(null) }
    // These strings are read here, during composition, because stringResource is composable and
    // cannot be called inside the coroutine launched from the confirm click.
    val texteUtilise = stringResource(R.string.ticket_marque_utilise)
    val texteAnnuler = stringResource(R.string.ticket_annuler)
    // The page count is a lambda read on demand, so the pager follows changes to the section list
    // without a new state being created.
    val pager = rememberPagerState(pageCount = { etat.sections.size })

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Column(
                Modifier.padding(start = Espaces.m, end = Espaces.m, bottom = Espaces.s),
                verticalArrangement = Arrangement.spacedBy(Espaces.s),
            ) {
                // En-tête : retour + nom du centre en MAJUSCULES — UNE ligne, troncature en fin.
                Row(Modifier.fillMaxWidth().padding(top = Espaces.s), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onRetour) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                    // Locale.ROOT keeps the uppercasing independent of the device locale. With no
                    // centre loaded the text is empty, so the row keeps its layout and only the
                    // back button is useful.
                    Text(
                        etat.centre?.nom?.uppercase(Locale.ROOT).orEmpty(),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleLarge,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // Fiche du centre : bloc carte (horaire du jour + compteur), puis boutons côte à côte.
                etat.centre?.let { centre ->
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .bordureDegradee()
                            .background(CouleursActivate.fondCarte, formeCarte)
                            .padding(Espaces.m),
                        verticalArrangement = Arrangement.spacedBy(Espaces.xs),
                    ) {
                        // A provisional centre gets an orange warning line above the opening
                        // hours.
                        if (centre.provisoire) {
                            Text(stringResource(R.string.centre_a_completer), color = CouleursActivate.orange, style = MaterialTheme.typography.labelMedium)
                        }
                        // texteHoraire picks today's hours text and appends the holiday marker
                        // when enVacances is true.
                        Text(texteHoraire(etat.horaireDuJour, etat.enVacances), color = CouleursActivate.texteClair)
                        Text(texteCompteur(etat.compteur, etat.unite), color = CouleursActivate.bleuNeon, style = styleCompteur)
                        Row(horizontalArrangement = Arrangement.spacedBy(Espaces.s)) {
                            OutlinedButton(onClick = { onOuvrirFicheCentre(centre.id) }) {
                                Text(stringResource(R.string.wallet_fiche_centre))
                            }
                            // The call button appears only when a telephone is set. ACTION_DIAL
                            // opens the dialer with the number filled in and does not place the
                            // call itself.
                            centre.telephone?.let { tel ->
                                OutlinedButton(onClick = { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel"))) }) {
                                    Text(stringResource(R.string.wallet_appeler))
                                }
                            }
                        }
                    }
                }
            }
            // Onglets des formules : tap = défilement de la bande ci-dessous.
            if (etat.sections.size > 1) {
                // Shown only for two or more sections, which also guarantees OngletsFormules a
                // non-empty list. A tap launches animateScrollToPage in the screen scope because
                // it suspends, and the indicator then follows currentPage as the pager moves.
                OngletsFormules(
                    sections = etat.sections,
                    pageCourante = pager.currentPage,
                    onChoisir = { page -> scope.launch { pager.animateScrollToPage(page) } },
                )
            }
            // Une page par formule : en-tête puis tickets restants.
            HorizontalPager(
                state = pager,
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalAlignment = Alignment.Top,
                key = { page -> etat.sections.getOrNull(page)?.formule?.id ?: page },
            ) { page ->
                val section = etat.sections.getOrNull(page) ?: return@HorizontalPager
                // The pager's key lambda uses the formula id, falling back to the page index, so a
                // page's scroll state follows its formula if sections are reordered. The getOrNull
                // guard just above leaves a page blank when the section list shrinks before the
                // pager catches up.
                LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = Espaces.m, end = Espaces.m, bottom = Espaces.xl),
                    verticalArrangement = Arrangement.spacedBy(Espaces.m),
                ) {
                    // The "f-" and "vide-" prefixes keep these keys distinct from the raw ticket
                    // ids used as keys below, since keys in one LazyColumn must be unique.
                    // onProchain opens the first ticket in list order and does nothing when the
                    // list is empty.
                    item(key = "f-${section.formule.id}") {
                        EnTeteFormule(
                            section = section,
                            unite = etat.unite,
                            onOuvrir = { onOuvrirFormule(section.formule.id) },
                            onProchain = { section.tickets.firstOrNull()?.let { onOuvrirTicket(it.id) } },
                        )
                    }
                    // An empty section still shows its header and this message instead of ticket
                    // rows.
                    if (section.tickets.isEmpty()) {
                        item(key = "vide-${section.formule.id}") {
                            Text(stringResource(R.string.wallet_aucun_ticket), color = CouleursActivate.texteDiscret)
                        }
                    }
                    // A long press only records the ticket in aMarquer. Marking it as used waits
                    // for the dialog at the bottom of this function to be confirmed.
                    items(section.tickets, key = { it.id }) { ticket ->
                        LigneTicket(ticket, onClick = { onOuvrirTicket(ticket.id) }, onAppuiLong = { aMarquer = ticket })
                    }
                    // A zero-size item that adds one more spacedBy gap after the last row, on top
                    // of the xl bottom content padding.
                    item { Spacer(Modifier) }
                }
            }
        }
        // Declared after the Column inside the Box, so it is drawn above the list, anchored at the
        // bottom.
        SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter).padding(Espaces.m))
    }

    // Confirmation « Utilisé » sans QR.
    aMarquer?.let { ticket ->
        AlertDialog(
            onDismissRequest = { aMarquer = null },
            containerColor = CouleursActivate.fondCarte,
            title = {},
            text = { Text(stringResource(R.string.wallet_utilise_sans_qr_texte, ticket.codeBon)) },
            confirmButton = {
                TextButton(onClick = {
                    aMarquer = null
                    viewModel.marquerUtilise(ticket.id)
                    scope.launch {
                        // The ticket captured by the lambda is used, not aMarquer. aMarquer is
                        // cleared first so the dialog closes before the snackbar appears, and the
                        // undo still targets the same id. showSnackbar suspends until the action
                        // is pressed, the snackbar is dismissed, or the Short duration ends.
                        val resultat = snackbar.showSnackbar(
                            message = texteUtilise,
                            actionLabel = texteAnnuler,
                            duration = SnackbarDuration.Short,
                        )
                        // Only a press on the action undoes the mark. A timeout or swipe returns
                        // Dismissed and the ticket stays marked as used.
                        if (resultat == SnackbarResult.ActionPerformed) {
                            viewModel.annulerUtilisation(ticket.id)
                        }
                    }
                }) { Text(stringResource(R.string.ticket_marquer_utilise)) }
            },
            dismissButton = {
                TextButton(onClick = { aMarquer = null }) { Text(stringResource(R.string.ticket_annuler)) }
            },
        )
    }
}

/** Onglets des formules ; l'indicateur suit la page affichée. */
@Composable
private fun OngletsFormules(sections: List<SectionFormule>, pageCourante: Int, onChoisir: (Int) -> Unit) {
    // Keeps the selected index inside the tab range when the pager still reports an old page after
    // sections shrink. For example, with page 2 and sections dropping from 3 to 2, the index
    // becomes 1. This would throw on an empty list, which the caller rules out.
    val indexCourant = pageCourante.coerceIn(0, sections.lastIndex)
    // The scrollable row lets many formula names overflow sideways. The indicator reads the raw
    // page through getOrNull, so it draws nothing for an out-of-range page instead of pointing at
    // a clamped tab. divider = {} removes the default line.
    ScrollableTabRow(
        selectedTabIndex = indexCourant,
        containerColor = CouleursActivate.fondNuit,
        contentColor = CouleursActivate.rosePourpre,
        edgePadding = Espaces.m,
        indicator = { positions ->
            positions.getOrNull(pageCourante)?.let { position ->
                TabRowDefaults.SecondaryIndicator(
                    Modifier.tabIndicatorOffset(position),
                    color = CouleursActivate.rosePourpre,
                )
            }
        },
        divider = {},
    ) {
        // The tab index equals the pager page index, which is why onChoisir can pass it straight
        // to animateScrollToPage.
        sections.forEachIndexed { index, section ->
            Tab(
                selected = index == pageCourante,
                onClick = { onChoisir(index) },
                text = { Text(section.formule.nom) },
                selectedContentColor = CouleursActivate.rosePourpre,
                unselectedContentColor = CouleursActivate.texteDiscret,
            )
        }
    }
}

/**
 * En-tête de formule : nom, durée et compteur ; clic → fiche de la formule, bouton vers le
 * prochain ticket s'il en reste.
 */
@Composable
private fun EnTeteFormule(
    section: SectionFormule,
    unite: UniteAffichage,
    onOuvrir: () -> Unit,
    onProchain: () -> Unit,
) {
    // clip comes before clickable so the press ripple stays inside the card shape. The whole
    // header, except the inner button, opens the formula's page.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = Espaces.s)
            .clip(formeCarte)
            .clickable(onClick = onOuvrir),
        verticalArrangement = Arrangement.spacedBy(Espaces.xs),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // Locale.ROOT uppercasing, as for the centre name, so the result does not change
                // with the device language.
                Text(section.formule.nom.uppercase(Locale.ROOT), color = CouleursActivate.rosePourpre, style = MaterialTheme.typography.titleMedium)
                // A duration of zero or less is treated as unknown and shows a fixed text instead
                // of being formatted.
                Text(
                    if (section.formule.dureeMinutes > 0) FormatDuree.heures(section.formule.dureeMinutes) else stringResource(R.string.duree_inconnue),
                    color = CouleursActivate.texteDiscret,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Formule provisoire : à compléter.
                if (section.formule.provisoire) {
                    Text(
                        stringResource(R.string.centre_a_completer),
                        color = CouleursActivate.orange,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
            // Same counter style as the centre card, scaled down to the titleMedium size to fit
            // beside the name column.
            Text(texteCompteur(section.compteur, unite), color = CouleursActivate.bleuNeon, style = styleCompteur.copy(fontSize = MaterialTheme.typography.titleMedium.fontSize))
        }
        // Bouton vers le prochain ticket, seulement s'il en reste.
        if (section.tickets.isNotEmpty()) {
            // Hidden when no tickets remain, so onProchain is only reachable while the section has
            // a first ticket.
            Button(
                onClick = onProchain,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = CouleursActivate.bleuNeon, contentColor = CouleursActivate.fondNuit),
            ) { Text(stringResource(R.string.wallet_prochain_bon)) }
        }
    }
}

/** Ticket restant : cliquable → détail/QR ; appui long → « Utilisé » sans QR. */
@Composable
private fun LigneTicket(ticket: Ticket, onClick: () -> Unit, onAppuiLong: () -> Unit) {
    // The order of modifiers matters: the border is drawn outside the clip, the background fills
    // the clipped shape, and combinedClickable comes before padding so the whole card, padding
    // included, reacts to taps and long presses.
    Row(
        Modifier
            .fillMaxWidth()
            .bordureNeon(couleur = CouleursActivate.bleuNeon.copy(alpha = 0.35f), lueur = false)
            .clip(formeCarte)
            .background(CouleursActivate.fondCarte)
            .combinedClickable(onLongClick = onAppuiLong, onClick = onClick)
            .padding(Espaces.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An 8 dp round marker in neon blue at the start of each row.
        Box(Modifier.size(8.dp).background(CouleursActivate.bleuNeon, CircleShape))
        Spacer(Modifier.width(Espaces.m))
        Column(Modifier.weight(1f)) {
            // The voucher code uses the counter style at bodyLarge size, the same code the
            // confirmation dialog shows.
            Text(ticket.codeBon, style = styleCompteur.copy(fontSize = MaterialTheme.typography.bodyLarge.fontSize))
            Text(
                stringResource(R.string.wallet_expire_le, FormatDate.dateHeure(ticket.dateExpiration)),
                color = CouleursActivate.texteDiscret,
                style = MaterialTheme.typography.bodySmall,
            )
            // Titulaire et note sur une seule ligne, tronquée en fin.
            val details = listOfNotNull(ticket.titulaire, ticket.note)
                .takeIf { it.isNotEmpty() }
                ?.joinToString(" · ")
            // details is null when both the holder and the note are null, so no empty line is
            // drawn. One value shows alone, and two are joined as "holder · note".
            details?.let {
                Text(
                    it,
                    color = CouleursActivate.texteDiscret,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Composable only because it calls stringResource. The when covers the three HoraireJour cases,
 * and Ouvert prints opening and closing through their toString.
 */
@Composable
private fun texteHoraire(h: HoraireJour, vacances: Boolean): String {
    val base = when (h) {
        HoraireJour.NonRenseigne -> stringResource(R.string.horaire_non_renseigne)
        HoraireJour.Ferme -> stringResource(R.string.horaire_ferme_aujourdhui)
        is HoraireJour.Ouvert -> stringResource(R.string.horaire_aujourdhui, h.ouverture.toString(), h.fermeture.toString())
    }
    // The holiday text is appended after a space to whichever base text was chosen, including the
    // closed and not-set cases.
    return if (vacances) "$base ${stringResource(R.string.horaire_vacances)}" else base
}
