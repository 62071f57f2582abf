/*
 * Renders two Compose detail screens, one for a centre and one for a formula, each reading its
 * state from a Hilt-provided view model whose `etat` flow is collected with lifecycle awareness.
 * Both screens are built from the private Entete header and Bloc card helpers. The centre screen
 * also draws two weekly schedules through GrilleHoraires. Screens leave only through callbacks:
 * onRetour, onOuvrirFormule with a formula id, and onOuvrirTicket with a ticket id. Until the
 * state holds its centre or formula, only the header with an empty title is shown.
 */
package fr.cyravel.activatewallet.ui.fiche

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.cyravel.activatewallet.R
import fr.cyravel.activatewallet.domain.model.HoraireJour
import fr.cyravel.activatewallet.domain.model.HorairesSemaine
import fr.cyravel.activatewallet.ui.commun.FormatDate
import fr.cyravel.activatewallet.ui.commun.FormatDuree
import fr.cyravel.activatewallet.ui.commun.texteCompteur
import fr.cyravel.activatewallet.ui.theme.CouleursActivate
import fr.cyravel.activatewallet.ui.theme.Espaces
import fr.cyravel.activatewallet.ui.theme.bordureNeon
import fr.cyravel.activatewallet.ui.theme.formeCarte
import fr.cyravel.activatewallet.ui.theme.styleCompteur
import java.time.DayOfWeek
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/** Entête commun : bouton retour + titre. */
@Composable
private fun Entete(titre: String, onRetour: () -> Unit) {
    // The title is uppercased and kept to one line with an ellipsis, so a long name cannot make
    // the header taller than the back button row.
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = Espaces.s),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        IconButton(onClick = onRetour) {
            Icon(Icons.Filled.ArrowBack, contentDescription = null)
        }
        Text(
            text = titre.uppercase(),
            style = MaterialTheme.typography.titleLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Section titrée d'un bloc de fiche. */
@Composable
private fun Bloc(titre: String, contenu: @Composable ColumnScope.() -> Unit) {
    // Modifier order matters here: the neon border is drawn first, then the card background in the
    // formeCarte shape, then the inner padding, so content sits inside both. Because contenu runs
    // in ColumnScope, callers can use weight and other column modifiers.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .bordureNeon(couleur = CouleursActivate.bleuNeon.copy(alpha = 0.4f))
            .background(CouleursActivate.fondCarte, formeCarte)
            .padding(Espaces.m),
        verticalArrangement = Arrangement.spacedBy(Espaces.xs),
    ) {
        Text(
            text = titre.uppercase(),
            style = MaterialTheme.typography.titleSmall,
            color = CouleursActivate.bleuNeon,
        )
        // The caller's content follows the title in the same Column, so the title and every child
        // are separated by Espaces.xs.
        contenu()
    }
}

/**
 * The whole sheet scrolls vertically, and every block below the header appears only once the state
 * holds a centre.
 */
@Composable
fun FicheCentreScreen(
    onRetour: () -> Unit,
    onOuvrirFormule: (String) -> Unit,
    viewModel: FicheCentreViewModel = hiltViewModel(),
) {
    // Reading through `by` makes each access to etat recompose on a new state, and collection
    // pauses while the lifecycle is below STARTED.
    val etat by viewModel.etat.collectAsStateWithLifecycle()
    // The context is captured here because the dial button's onClick runs outside composition and
    // cannot read LocalContext itself.
    val context = LocalContext.current
    val centre = etat.centre

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Espaces.m),
        verticalArrangement = Arrangement.spacedBy(Espaces.m),
    ) {
        // While the centre is still null, orEmpty gives an empty title, so the header shows just
        // the back arrow.
        Entete(titre = centre?.nom.orEmpty(), onRetour = onRetour)

        if (centre != null) {
            // A provisional centre gets an orange notice above its blocks, and the rest of the
            // sheet is still shown.
            if (centre.provisoire) {
                Text(
                    text = stringResource(R.string.fiche_centre_provisoire),
                    style = MaterialTheme.typography.bodySmall,
                    color = CouleursActivate.orange,
                )
            }

            // Coordonnées.
            Bloc(titre = stringResource(R.string.fiche_coordonnees)) {
                centre.adresse?.let { Text(it) }
                centre.email?.let { Text(it, color = CouleursActivate.texteDiscret) }
                centre.siteWeb?.let { Text(it, color = CouleursActivate.texteDiscret) }
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // confirms the call. The number is put into a tel: URI as given.
                centre.telephone?.let { tel ->
                    Text(tel)
                    OutlinedButton(
                        onClick = {
                            context.startActivity(
                                Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel")),
                            )
                        },
                    ) {
                        Text("Appeler")
                    }
                }
                // The placeholder appears only when all four contact fields are null. For example,
                // a centre with just an email shows that email and no placeholder. The free infos
                // field is not part of this test.
                if (centre.adresse == null && centre.telephone == null &&
                    centre.email == null && centre.siteWeb == null
                ) {
                    Text(
                        stringResource(R.string.fiche_non_renseigne),
                        color = CouleursActivate.texteDiscret,
                    )
                }
            }

            // Informations libres.
            centre.infos?.let { infos ->
                Bloc(titre = stringResource(R.string.fiche_infos)) {
                    Text(infos)
                }
            }

            // Horaires hors vacances : le jour courant n'est mis en avant que hors vacances.
            Bloc(titre = stringResource(R.string.fiche_horaires_hors_vacances)) {
                // Today is highlighted in this grid only when not on holiday, and the holiday grid
                // below uses the opposite test, so at most one grid highlights today. A null
                // aujourdHui highlights nothing in either grid.
                GrilleHoraires(
                    grille = centre.horairesHorsVacances,
                    jourCourant = if (etat.enVacances) null else etat.aujourdHui?.dayOfWeek,
                )
            }

            // Horaires de vacances et prochaines périodes.
            Bloc(titre = stringResource(R.string.fiche_horaires_vacances)) {
                GrilleHoraires(
                    grille = centre.horairesVacances,
                    jourCourant = if (etat.enVacances) etat.aujourdHui?.dayOfWeek else null,
                )
                // The empty message and the period loop exclude each other: an empty list gives
                // only the message, and a non-empty one gives only the periods.
                if (etat.prochainesVacances.isEmpty()) {
                    Text(
                        stringResource(R.string.fiche_aucune_vacances),
                        style = MaterialTheme.typography.bodySmall,
                        color = CouleursActivate.texteDiscret,
                    )
                }
                // Each period shows its name and both bounds through formatJour, so days and
                // months always have two digits.
                etat.prochainesVacances.forEach { periode ->
                    Text(
                        text = stringResource(
                            R.string.fiche_periode_vacances,
                            periode.nom,
                            periode.debut.format(formatJour),
                            periode.fin.format(formatJour),
                        ),
                        style = MaterialTheme.typography.bodySmall,
                        color = CouleursActivate.texteDiscret,
                    )
                }
            }

            // Formules du centre avec leur compteur.
            Bloc(titre = stringResource(R.string.fiche_formules)) {
                // Each entry is destructured into a formula and its counter. Clipping comes before
                // clickable so the ripple follows the card shape, and the padding comes after it
                // so the padded area is tappable too.
                etat.formules.forEach { (formule, compteur) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(formeCarte)
                            .clickable { onOuvrirFormule(formule.id) }
                            .padding(vertical = Espaces.s),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Weight 1 makes the name take the remaining width, which pushes the
                        // counter to the row's end.
                        Text(formule.nom, modifier = Modifier.weight(1f))
                        Text(
                            text = texteCompteur(compteur, etat.unite),
                            color = CouleursActivate.bleuNeon,
                        )
                    }
                }
            }

            Text(
                stringResource(R.string.parametres_lecture_seule),
                style = MaterialTheme.typography.bodySmall,
                color = CouleursActivate.texteDiscret,
            )
            // The Spacer adds room below the last text so the end of the scrolled content does not
            // touch the screen edge.
            Spacer(Modifier.padding(Espaces.s))
        }
    }
}

/**
 * A single top-level formatter fixed to the French locale serves every recomposition, instead of
 * being rebuilt on each draw.
 */
private val formatJour = DateTimeFormatter
    .ofPattern("dd/MM/yyyy", Locale.FRANCE)

/**
 * Grille horaire hebdomadaire. Le jour courant est en bleuNeon ;
 * [jourCourant] à `null` laisse tous les jours en couleur neutre.
 */
@Composable
private fun GrilleHoraires(grille: HorairesSemaine, jourCourant: DayOfWeek?) {
    // An empty schedule shows one placeholder line instead of seven rows, and the early return
    // skips the day loop.
    if (grille.estVide) {
        Text(stringResource(R.string.fiche_non_renseigne), color = CouleursActivate.texteDiscret)
        return
    }
    // DayOfWeek.entries runs in ISO order, from Monday to Sunday, so rows always start on Monday.
    DayOfWeek.entries.forEach { jour ->
        val courant = jour == jourCourant
        val couleur = if (courant) CouleursActivate.bleuNeon else CouleursActivate.texteClair
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The French full name comes back lowercase, so replaceFirstChar capitalises it, for
            // example turning "lundi" into "Lundi". Weight 1 sets the hours at the row's end.
            Text(
                text = jour.getDisplayName(TextStyle.FULL, Locale.FRANCE)
                    .replaceFirstChar { it.titlecase(Locale.FRANCE) },
                modifier = Modifier.weight(1f),
                color = couleur,
                fontWeight = if (courant) FontWeight.Bold else FontWeight.Normal,
            )
            // The when is exhaustive over HoraireJour: an unset day shows a dash, a closed day
            // shows the closed string, and an open day joins its opening and closing values with
            // an en dash.
            val libelle = when (val h = grille.pour(jour)) {
                HoraireJour.NonRenseigne -> "—"
                HoraireJour.Ferme -> stringResource(R.string.fiche_ferme)
                is HoraireJour.Ouvert -> "${h.ouverture} – ${h.fermeture}"
            }
            Text(
                text = libelle,
                color = couleur,
                fontWeight = if (courant) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}

/**
 * Shows one formula's sheet: its centre, its duration and counter, its explanation, and its
 * tickets, with a shortcut to the first ticket.
 */
@Composable
fun FicheFormuleScreen(
    onRetour: () -> Unit,
    onOuvrirTicket: (String) -> Unit,
    viewModel: FicheFormuleViewModel = hiltViewModel(),
) {
    val etat by viewModel.etat.collectAsStateWithLifecycle()
    val formule = etat.formule

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Espaces.m),
        verticalArrangement = Arrangement.spacedBy(Espaces.m),
    ) {
        // As on the centre screen, a missing formula leaves an empty title and no blocks below it.
        Entete(titre = formule?.nom.orEmpty(), onRetour = onRetour)

        if (formule != null) {
            // Fiche formule : nom de centre, durée, compteur.
            Bloc(titre = etat.centre?.nom.orEmpty()) {
                Text(
                    if (formule.dureeMinutes > 0) {
                        stringResource(
                            R.string.fiche_duree,
                            FormatDuree.heures(formule.dureeMinutes),
                            formule.dureeMinutes,
                        )
                    } else {
                        stringResource(R.string.duree_inconnue)
                    },
                )
                if (formule.provisoire) {
                    Text(
                        stringResource(R.string.centre_a_completer),
                        color = CouleursActivate.orange,
                    )
                }
                // The counter uses the same texteCompteur helper as the centre screen's formula
                // rows, so both screens show a count the same way.
                Text(
                    text = texteCompteur(etat.compteur, etat.unite),
                    style = styleCompteur,
                    color = CouleursActivate.bleuNeon,
                )
            }

            Bloc(titre = stringResource(R.string.fiche_explication)) {
                // A missing explanation is replaced by the placeholder in the discreet colour, and
                // a present one uses the clear text colour.
                Text(
                    text = formule.explication ?: stringResource(R.string.fiche_non_renseigne),
                    color = if (formule.explication == null) CouleursActivate.texteDiscret
                    else CouleursActivate.texteClair,
                )
            }

            // Action principale : ouvrir le prochain ticket.
            val prochain = etat.tickets.firstOrNull()
            // The button appears only when the ticket list is non-empty. Which ticket counts as
            // next depends only on the order in which the view model supplies etat.tickets.
            if (prochain != null) {
                Button(
                    onClick = { onOuvrirTicket(prochain.id) },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = CouleursActivate.bleuNeon,
                        contentColor = CouleursActivate.fondNuit,
                    ),
                ) {
                    Text("Voir le prochain ticket")
                }
            }

            // Tickets de la formule : code et date d'expiration.
            etat.tickets.forEach { ticket ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .bordureNeon(couleur = CouleursActivate.bleuNeon.copy(alpha = 0.35f))
                        .clip(formeCarte)
                        .background(CouleursActivate.fondCarte)
                        .clickable { onOuvrirTicket(ticket.id) }
                        .padding(Espaces.m),
                    verticalAlignment = Alignment.Top,
                ) {
                    // In the enclosing Row, the border is drawn before clipping and the background
                    // after it, and the padding follows clickable so the whole card is tappable.
                    // Weight 1 lets this column fill the row.
                    Column(modifier = Modifier.weight(1f)) {
                        // The voucher code keeps the counter's style but at body-large size, so a
                        // long code stays readable.
                        Text(
                            ticket.codeBon,
                            style = styleCompteur.copy(
                                fontSize = MaterialTheme.typography.bodyLarge.fontSize,
                            ),
                        )
                        // The expiry date and time are formatted by FormatDate.dateHeure and
                        // placed into the wallet_expire_le string.
                        Text(
                            stringResource(
                                R.string.wallet_expire_le,
                                FormatDate.dateHeure(ticket.dateExpiration),
                            ),
                            style = MaterialTheme.typography.bodySmall,
                            color = CouleursActivate.texteDiscret,
                        )
                    }
                }
            }
            // This Spacer leaves bottom room after the last ticket card, as on the centre screen.
            Spacer(Modifier.padding(Espaces.s))
        }
    }
}
