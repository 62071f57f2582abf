/*
 * Shows one ticket full screen in the QR colours. The layout has a header, a status banner, a
 * large QR image, the voucher code, the ticket details, and actions to mark it used, reactivate it
 * or edit its note. State flows one way: the screen reads TicketViewModel's etat and sends changes
 * back only through marquerUtilise, annulerUtilisation and definirNote. Two local flags open the
 * confirmation and note dialogs. Marking a ticket as used also starts a snackbar whose action
 * undoes it.
 */
package fr.cyravel.activatewallet.ui.ticket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.cyravel.activatewallet.R
import fr.cyravel.activatewallet.ui.commun.FormatDate
import fr.cyravel.activatewallet.ui.commun.FormatDuree
import fr.cyravel.activatewallet.ui.commun.ImageQr
import fr.cyravel.activatewallet.ui.commun.ModePresentation
import fr.cyravel.activatewallet.ui.theme.CouleursActivate
import fr.cyravel.activatewallet.ui.theme.Espaces
import kotlinx.coroutines.launch

/** Présentation plein écran du ticket : son QR code en grand et son code.
 *
 *  - « Marquer comme utilisé » consomme le ticket (avec confirmation) et affiche un
 *    statut bien visible. L’annulation reste possible via un snackbar « Annuler » et
 *    un bouton « Réactiver » sur le ticket utilisé.
 *  - « Note » : ajout / modification de la mention libre du ticket. */
@Composable
fun TicketScreen(
    onRetour: () -> Unit,
    viewModel: TicketViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and every new state value recomposes
    // the whole screen.
    val etat by viewModel.etat.collectAsStateWithLifecycle()
    // Remembered so the host and its queue of pending snackbars survive recomposition.
    val snackbar = remember { SnackbarHostState() }
    // This scope is cancelled when the screen leaves composition, so a pending undo snackbar is
    // dropped with it.
    val scope = rememberCoroutineScope()

    // Plain remember rather than rememberSaveable, so an open dialog is closed by a configuration
    // change.
    var confirmer by remember { mutableStateOf(false) }
    var editerNote by remember { mutableStateOf(false) }

    // Resolved here because stringResource needs a composable context, which the coroutine
    // launched from the dialog's onClick does not have.
    val texteUtilise = stringResource(R.string.ticket_marque_utilise)
    val texteAnnuler = stringResource(R.string.ticket_annuler)

    // Bloque les captures d’écran selon le réglage de l’état.
    ModePresentation(etat.bloquerCaptures)

    // Every foreground element uses this ink on the qrFond background.
    val encre = CouleursActivate.qrEncre
    Box(
        Modifier.fillMaxSize().background(CouleursActivate.qrFond).systemBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The column scrolls so that long details and notes stay reachable on short screens.
        // Padding comes after verticalScroll, so it applies inside the scrolled content.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = Espaces.m),
            verticalArrangement = Arrangement.spacedBy(Espaces.s),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Barre du haut : retour, centre et formule.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onRetour) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.import_retour), tint = encre)
                }
                // listOfNotNull drops missing names. With centre "A" and no formula the title is
                // just "A"; with neither it is an empty string. weight(1f) gives the title the
                // width left after the back button.
                Text(
                    listOfNotNull(etat.centre?.nom, etat.formule?.nom).joinToString(" · "),
                    style = MaterialTheme.typography.titleMedium,
                    color = encre,
                    modifier = Modifier.weight(1f),
                )
            }

            val ticket = etat.ticket
            // While etat.ticket is null, only the header shows. The not-found text appears only
            // once etat.charge is true.
            when {
                ticket == null -> if (etat.charge) {
                    Text(stringResource(R.string.ticket_introuvable), color = encre)
                }

                else -> {
                    // Statut bien visible quand le ticket est utilisé ou expiré.
                    if (etat.utilise || etat.expire) {
                        // When a ticket is both used and expired, the used message takes priority.
                        Bandeau(
                            texte = if (etat.utilise) {
                                // A missing dateUtilisation becomes an empty string in the
                                // formatted message instead of failing.
                                stringResource(
                                    R.string.ticket_utilise_le,
                                    ticket.dateUtilisation?.let { FormatDate.dateHeure(it) }.orEmpty(),
                                )
                            } else {
                                stringResource(R.string.ticket_expire)
                            },
                        )
                    }

                    // The QR takes 88% of the column's width and is kept square by
                    // aspectRatio(1f).
                    ImageQr(
                        contenu = ticket.qrContenu,
                        modifier = Modifier.fillMaxWidth(0.88f).aspectRatio(1f),
                    )

                    // Code du bon, en grand et en monospace.
                    Text(
                        text = ticket.codeBon,
                        fontSize = 34.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = FontFamily.Monospace,
                        letterSpacing = 3.sp,
                        textAlign = TextAlign.Center,
                        color = encre,
                    )

                    // The ticket number, holder and note are optional, and each line is drawn only
                    // when its value is non-null.
                    ticket.numeroBillet?.let {
                        Text(stringResource(R.string.import_billet, it), color = encre)
                    }
                    // The duration suffix is added only when dureeMinutes is above zero. For 0
                    // only the name shows; for 90 the name is followed by FormatDuree.heures(90)
                    // in parentheses.
                    etat.formule?.let { f ->
                        Text(
                            f.nom + if (f.dureeMinutes > 0) " (${FormatDuree.heures(f.dureeMinutes)})" else "",
                            fontWeight = FontWeight.Bold,
                            color = encre,
                        )
                    }
                    Text(
                        stringResource(R.string.wallet_expire_le, FormatDate.dateHeure(ticket.dateExpiration)),
                        color = encre,
                    )
                    ticket.titulaire?.let {
                        Text(stringResource(R.string.import_titulaire, it), color = encre)
                    }
                    // The free note is shown between French guillemets.
                    ticket.note?.let {
                        Text("« $it »", fontWeight = FontWeight.Medium, color = encre)
                    }

                    // Reactivating calls the view model directly with no confirmation, while
                    // marking as used goes through the dialog first.
                    if (etat.utilise) {
                        OutlinedButton(
                            onClick = viewModel::annulerUtilisation,
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text(stringResource(R.string.ticket_reactiver), color = encre)
                        }
                    } else {
                        // Inverted colours, ink background with qrFond text, make this the main
                        // action.
                        Button(
                            onClick = { confirmer = true },
                            modifier = Modifier.fillMaxWidth().padding(top = Espaces.s),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = encre,
                                contentColor = CouleursActivate.qrFond,
                            ),
                        ) { Text(stringResource(R.string.ticket_marquer_utilise), fontWeight = FontWeight.Bold) }
                    }

                    // The label switches on null only, so a note stored as an empty string still
                    // reads as a note to modify.
                    TextButton(onClick = { editerNote = true }) {
                        Text(
                            stringResource(
                                if (ticket.note == null) R.string.ticket_ajouter_note else R.string.ticket_modifier_note,
                            ),
                            color = encre,
                        )
                    }
                }
            }
        }

        // Placed in the Box, outside the scrolling column, so the snackbar stays anchored at the
        // bottom whatever the scroll position.
        SnackbarHost(
            hostState = snackbar,
            modifier = Modifier.align(Alignment.BottomCenter).padding(Espaces.m),
        )
    }

    // Confirmation avant de marquer le ticket comme utilisé.
    if (confirmer) {
        // Drawn outside the Box so it overlays the screen. The code in its text falls back to an
        // empty string if the ticket is gone.
        AlertDialog(
            onDismissRequest = { confirmer = false },
            title = { Text(stringResource(R.string.ticket_confirmer_titre)) },
            text = { Text(stringResource(R.string.ticket_confirmer_texte, etat.ticket?.codeBon.orEmpty())) },
            confirmButton = {
                TextButton(
                    onClick = {
                        confirmer = false
                        viewModel.marquerUtilise()
                        scope.launch {
                            // showSnackbar suspends until the snackbar closes. It returns
                            // ActionPerformed when the undo action is tapped and Dismissed
                            // otherwise, including on timeout.
                            val resultat = snackbar.showSnackbar(texteUtilise, texteAnnuler, duration = SnackbarDuration.Long)
                            // marquerUtilise has already run before this point, so undo reverses
                            // it through annulerUtilisation. A dismissal leaves the ticket used.
                            if (resultat == SnackbarResult.ActionPerformed) viewModel.annulerUtilisation()
                        }
                    },
                ) { Text(stringResource(R.string.ticket_confirmer_utilise)) }
            },
            dismissButton = {
                TextButton(onClick = { confirmer = false }) { Text(stringResource(R.string.ticket_annuler)) }
            },
        )
    }

    // Ajout / modification de la note libre.
    if (editerNote) {
        // This state is remembered inside the if block, so it is discarded when the dialog closes.
        // Each opening starts again from the ticket's current note.
        var note by remember { mutableStateOf(etat.ticket?.note.orEmpty()) }
        // Input is capped by take(200): pasting 250 characters keeps the first 200. definirNote
        // receives the text exactly as typed, even when empty.
        AlertDialog(
            onDismissRequest = { editerNote = false },
            title = { Text(stringResource(R.string.ticket_note_titre)) },
            text = {
                OutlinedTextField(
                    value = note,
                    onValueChange = { note = it.take(200) },
                    placeholder = { Text(stringResource(R.string.ticket_note_exemple)) },
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.definirNote(note)
                        editerNote = false
                    },
                ) { Text(stringResource(R.string.enregistrer)) }
            },
            dismissButton = {
                TextButton(onClick = { editerNote = false }) { Text(stringResource(R.string.ticket_annuler)) }
            },
        )
    }
}

/** Bandeau de statut très visible (utilisé / expiré) affiché au-dessus du QR. */
@Composable
private fun Bandeau(texte: String) {
    // Kotlin's uppercase() is locale-invariant. The banner reverses the screen's colours, qrFond
    // text on an ink background, to stand out above the QR.
    Text(
        text = texte.uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .background(CouleursActivate.qrEncre, RoundedCornerShape(8.dp))
            .padding(Espaces.s),
        color = CouleursActivate.qrFond,
        fontWeight = FontWeight.Black,
        textAlign = TextAlign.Center,
    )
}
