/*
 * Drives the bon import flow from ImportViewModel's state: each EtatImport case picks what to
 * show, from the reading progress through the page review to the final message or an error. During
 * review, Revue keeps which dialog is open in remembered states (abandon confirmation, the bon
 * whose text is shown, the page being reassigned, the centre or formule being renamed) and
 * forwards every choice to the view model by page number or id. CarteBon draws one page of the
 * proposition, and itemCreations lists the centres and formules the import will create.
 */
package fr.cyravel.activatewallet.ui.importbon

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.cyravel.activatewallet.R
import fr.cyravel.activatewallet.domain.importbon.BonPropose
import fr.cyravel.activatewallet.domain.importbon.PreparateurImport
import fr.cyravel.activatewallet.domain.importbon.PropositionImport
import fr.cyravel.activatewallet.domain.importbon.RaisonRejet
import fr.cyravel.activatewallet.domain.importbon.StatutPage
import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.ui.commun.FormatDate
import fr.cyravel.activatewallet.ui.commun.FormatDuree
import fr.cyravel.activatewallet.ui.theme.CouleursActivate
import fr.cyravel.activatewallet.ui.theme.Espaces
import fr.cyravel.activatewallet.ui.theme.bordureNeon
import fr.cyravel.activatewallet.ui.theme.formeCarte
import fr.cyravel.activatewallet.ui.theme.styleCompteur

/**
 * Assistant d'import d'un PDF de bons : lecture, revue page par page, enregistrement.
 * [onImportDone] reçoit le message de fin ; [onCancel] quitte sans rien enregistrer.
 */
@Composable
fun ImportScreen(
    onImportDone: (String) -> Unit,
    onCancel: () -> Unit,
    viewModel: ImportViewModel = hiltViewModel(),
) {
    // Collected with the lifecycle; every new EtatImport recomposes the whole when below.
    val etat by viewModel.etat.collectAsStateWithLifecycle()

    // Binding the delegated state to a local val lets each is-branch smart-cast e, which a
    // by-delegated property does not allow.
    when (val e = etat) {
        // Without a file there is nothing to cancel but the screen itself, so the only action is
        // the return button.
        EtatImport.AucunFichier -> Message(stringResource(R.string.import_aucun_fichier)) {
            BoutonRetour(onCancel)
        }
        is EtatImport.Lecture -> Message(stringResource(R.string.import_analyse)) {
            // Total 0 : le nombre de pages n'est pas encore connu.
            LinearProgressIndicator(
                progress = { if (e.total > 0) e.pagesLues.toFloat() / e.total else 0f },
                modifier = Modifier.fillMaxWidth(),
                color = CouleursActivate.bleuNeon,
            )
            // The count uses pagesLues as the plural quantity and then pagesLues and total as
            // arguments; with 3 of 10 pages read the bar sits at 0.3.
            if (e.total > 0) {
                Text(
                    pluralStringResource(R.plurals.import_pages_analysees, e.pagesLues, e.pagesLues, e.total),
                    color = CouleursActivate.texteDiscret,
                )
            }
            // The confidentiality note is shown for the whole reading phase, before and after the
            // page count is known.
            Text(
                stringResource(R.string.import_confidentialite),
                style = MaterialTheme.typography.bodySmall,
                color = CouleursActivate.texteDiscret,
                textAlign = TextAlign.Center,
            )
        }
        is EtatImport.Revue -> Revue(e.proposition, viewModel, onCancel)
        is EtatImport.Enregistrement -> Message(stringResource(R.string.import_enregistrement)) {
            // Saving reports no figures, so an indeterminate spinner is used instead of a progress
            // bar.
            CircularProgressIndicator(color = CouleursActivate.bleuNeon)
        }
        is EtatImport.Termine -> {
            // nombre both selects the plural form and is the first argument; centres are joined
            // with ", ", so two centres named A and B read "A, B".
            val message = pluralStringResource(R.plurals.import_termine, e.nombre, e.nombre, e.centres.joinToString())
            // Keyed on the state, so the message is handed over once per completed import.
            LaunchedEffect(e) { onImportDone(message) }
        }
        is EtatImport.Erreur -> Message(
            when (e.cause) {
                // The when is an expression over every CauseErreur, so each cause must map to a
                // message.
                CauseErreur.LECTURE -> stringResource(R.string.import_erreur_lecture)
                // For a conflict the detail holds the conflicting codes.
                CauseErreur.CONFLIT -> stringResource(R.string.import_erreur_conflit, e.detail.orEmpty())
                // A save failure gets its own generic message; any detail appears under it.
                CauseErreur.ENREGISTREMENT -> stringResource(R.string.import_erreur_enregistrement)
            },
        ) {
            // For a conflict the detail is already inside the title, so it is not repeated below.
            if (e.cause != CauseErreur.CONFLIT) {
                // A null detail adds no line.
                e.detail?.let {
                    Text(it, style = MaterialTheme.typography.bodySmall, color = CouleursActivate.texteDiscret)
                }
            }
            // Every error ends on the return button, which leaves through onCancel.
            BoutonRetour(onCancel)
        }
    }
}

/** Écran d'attente ou de fin : un message centré, puis le contenu. */
@Composable
private fun Message(texte: String, contenu: @Composable ColumnScope.() -> Unit) {
    // spacedBy with CenterVertically centres the whole block vertically while keeping the gap
    // between children.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(Espaces.l),
        verticalArrangement = Arrangement.spacedBy(Espaces.m, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The message always comes first; the caller's content is stacked under it.
        Text(texte, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        // contenu runs in this Column's scope, so its children follow the same spacing and
        // centring.
        contenu()
    }
}

/**
 * Return button in the same neon colours as the validate button, labelled with import_retour.
 */
@Composable
private fun BoutonRetour(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = CouleursActivate.bleuNeon,
            contentColor = CouleursActivate.fondNuit,
        ),
    ) {
        Text(stringResource(R.string.import_retour))
    }
}

/** Revue de la proposition : créations, une carte par page, puis le nombre à importer et la validation. */
@Composable
private fun Revue(pi: PropositionImport, viewModel: ImportViewModel, onCancel: () -> Unit) {
    // Dialogues ouverts (null = fermé).
    val texteAVoir = remember { mutableStateOf<BonPropose?>(null) }
    // Holds the page number whose formule is being chosen, not the bon itself.
    val choixPourPage = remember { mutableStateOf<Int?>(null) }
    // Triple of (is a centre, id, current name) for the rename dialog.
    val renommage = remember { mutableStateOf<Triple<Boolean, String, String>?>(null) }
    // Delegated so the dialog and the buttons read and write it as a plain Boolean.
    var abandon by remember { mutableStateOf(false) }
    // The system back asks the same confirmation as the cancel button.
    BackHandler { abandon = true }

    // The list takes weight(1f), so it fills what the bottom summary row leaves and that row stays
    // on screen.
    Column(Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(Espaces.m),
            verticalArrangement = Arrangement.spacedBy(Espaces.s),
        ) {
            // Header: title on the left, cancel on the right.
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        stringResource(R.string.import_titre),
                        style = MaterialTheme.typography.titleLarge,
                        modifier = Modifier.weight(1f),
                    )
                    // Cancel does not leave at once; it only opens the abandon confirmation.
                    TextButton(onClick = { abandon = true }) { Text(stringResource(R.string.import_annuler)) }
                }
            }
            // The creations card appears only when at least one centre or formule is new.
            if (pi.nouveauxCentres.isNotEmpty() || pi.nouvellesFormules.isNotEmpty()) {
                itemCreations(pi.nouveauxCentres, pi.nouvellesFormules, pi, renommage)
            }
            // One item per page, keyed on its page number.
            items(pi.bons, key = { it.page }) { bon ->
                CarteBon(
                    bon = bon,
                    pi = pi,
                    onBasculer = remember(bon) { BasculerInclusionAction(viewModel, bon) },
                    onChoisirFormule = remember(bon) { ChoisirPageAction(bon, choixPourPage) },
                    onVoirTexte = remember(bon) { AfficherTexteAction(bon, texteAVoir) },
                )
            }
        }

        // Nombre à importer et validation, toujours visibles sous la liste.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(CouleursActivate.fondCarte)
                .padding(Espaces.m),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // import_resume receives the included count and the total number of pages, for example
            // 3 and 5.
            Text(
                stringResource(R.string.import_resume, pi.nombreInclus, pi.bons.size),
                modifier = Modifier.weight(1f),
            )
            // Validation is disabled while no bon is included, so with 0 of 5 included nothing can
            // be saved.
            Button(
                onClick = viewModel::valider,
                enabled = pi.nombreInclus > 0,
                colors = ButtonDefaults.buttonColors(
                    containerColor = CouleursActivate.bleuNeon,
                    contentColor = CouleursActivate.fondNuit,
                ),
            ) {
                Text(stringResource(R.string.import_valider))
            }
        }
    }

    // Confirming closes the dialog and then calls onCancel; dismissing or tapping outside only
    // closes it.
    if (abandon) {
        AlertDialog(
            onDismissRequest = { abandon = false },
            title = { Text(stringResource(R.string.import_abandon_titre)) },
            text = { Text(stringResource(R.string.import_abandon_texte)) },
            confirmButton = {
                TextButton(onClick = { abandon = false; onCancel() }) {
                    // Only this confirm button reaches onCancel from the review.
                    Text(stringResource(R.string.import_abandon_oui))
                }
            },
            dismissButton = {
                TextButton(onClick = { abandon = false }) { Text(stringResource(R.string.import_abandon_non)) }
            },
            containerColor = CouleursActivate.fondCarte,
        )
    }

    // Texte lu sur la page, avec le diagnostic technique s'il y en a un.
    texteAVoir.value?.let { bon ->
        AlertDialog(
            onDismissRequest = { texteAVoir.value = null },
            title = { Text(stringResource(R.string.import_page, bon.page)) },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    // A page with no read text shows the import_aucun_texte string instead.
                    Text(
                        bon.texteLu ?: stringResource(R.string.import_aucun_texte),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // The diagnostic, when present, follows the text in the error colour.
                    bon.diagnostic?.let {
                        Text(it, style = MaterialTheme.typography.bodySmall, color = CouleursActivate.erreur)
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { texteAVoir.value = null }) { Text(stringResource(R.string.ok)) }
            },
            containerColor = CouleursActivate.fondCarte,
        )
    }

    // Choix de la formule de la page, parmi toutes celles de la proposition (existantes et nouvelles).
    choixPourPage.value?.let { page ->
        val actuelle = pi.bons.firstOrNull { it.page == page }?.formuleId
        // actuelle is the formule of the page being edited; it is null when that page has none or
        // is not in pi.bons, and then no line is highlighted.
        AlertDialog(
            onDismissRequest = { choixPourPage.value = null },
            title = { Text(stringResource(R.string.import_choix_formule)) },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    // Each line reads "centre › formule", or just the formule name when centreDe
                    // finds no centre for it.
                    pi.formules.forEach { formule ->
                        Text(
                            listOfNotNull(pi.centreDe(formule.id)?.nom, formule.nom).joinToString(" › "),
                            color = if (formule.id == actuelle) CouleursActivate.bleuNeon else CouleursActivate.texteClair,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The choice is sent by page number and the dialog then closes
                                    // in the same tap.
                                    viewModel.changerFormule(page, formule.id)
                                    choixPourPage.value = null
                                }
                                .padding(vertical = Espaces.s),
                        )
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { choixPourPage.value = null }) { Text(stringResource(R.string.import_annuler)) }
            },
            containerColor = CouleursActivate.fondCarte,
        )
    }

    // Renommage d'un centre (premier élément vrai) ou d'une formule à créer.
    renommage.value?.let { (estCentre, id, nomActuel) ->
        var nom by remember(id) { mutableStateOf(nomActuel) }
        // nom starts from nomActuel and is reset whenever the id changes; the text is passed on as
        // typed, even when empty.
        AlertDialog(
            onDismissRequest = { renommage.value = null },
            title = { Text(stringResource(R.string.import_renommer_titre)) },
            text = {
                OutlinedTextField(
                    value = nom,
                    onValueChange = { nom = it },
                    label = { Text(stringResource(R.string.import_nom)) },
                    singleLine = true,
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        if (estCentre) viewModel.renommerCentre(id, nom) else viewModel.renommerFormule(id, nom)
                        renommage.value = null
                    },
                ) { Text(stringResource(R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { renommage.value = null }) { Text(stringResource(R.string.import_annuler)) }
            },
            containerColor = CouleursActivate.fondCarte,
        )
    }
}

/** Une page du PDF : statut, raisons de rejet, champs lus, rattachement, inclusion et actions. */
@Composable
private fun CarteBon(
    bon: BonPropose,
    pi: PropositionImport,
    onBasculer: () -> Unit,
    onChoisirFormule: () -> Unit,
    onVoirTexte: () -> Unit,
) {
    // The status selects both the label resource and the card colour; every StatutPage needs a
    // pair here.
    val (statut, couleur) = when (bon.statut) {
        StatutPage.NOUVEAU -> R.string.import_statut_nouveau to CouleursActivate.bleuNeon
        StatutPage.EXPIRE -> R.string.import_statut_expire to CouleursActivate.orange
        StatutPage.DOUBLON -> R.string.import_statut_doublon to CouleursActivate.texteDiscret
        StatutPage.NON_RECONNU -> R.string.import_statut_non_reconnu to CouleursActivate.erreur
    }
    // Read once into a local so every check below works on the same value.
    val extrait = bon.extrait
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .bordureNeon(couleur.copy(alpha = 0.6f), lueur = false)
            .background(CouleursActivate.fondCarte, formeCarte)
            .padding(Espaces.m),
        verticalArrangement = Arrangement.spacedBy(Espaces.xs),
    ) {
        // import_page_sur gets the page number and the total page count.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.import_page_sur, bon.page, pi.bons.size),
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.weight(1f),
            )
            // The label is upper-cased and set on a 15% tint of the same colour.
            Text(
                stringResource(statut).uppercase(),
                style = MaterialTheme.typography.labelMedium,
                color = couleur,
                modifier = Modifier
                    .background(couleur.copy(alpha = 0.15f), formeCarte)
                    .padding(horizontal = Espaces.s, vertical = Espaces.xs),
            )
        }
        // sorted() shows the reasons in their natural order, whatever order they were collected
        // in.
        bon.raisonsRejet.sorted().forEach { raison ->
            Text(texteRaison(raison), style = MaterialTheme.typography.bodySmall, color = CouleursActivate.erreur)
        }
        // Each extracted field gets a line only when it was read.
        extrait?.codeBon?.let {
            Text(
                stringResource(R.string.import_code, it),
                style = styleCompteur.copy(fontSize = MaterialTheme.typography.bodyLarge.fontSize),
            )
        }
        // The displayed date is PreparateurImport.expiration(extrait), not the raw extracted
        // field; it turns orange only for EXPIRE pages.
        if (extrait?.dateExpiration != null) {
            Text(
                stringResource(R.string.import_expire_le, FormatDate.dateHeure(PreparateurImport.expiration(extrait))),
                style = MaterialTheme.typography.bodySmall,
                color = if (bon.statut == StatutPage.EXPIRE) CouleursActivate.orange else CouleursActivate.texteDiscret,
            )
        }
        // Titulaire line, only when a holder name was read.
        extrait?.titulaire?.let {
            Text(stringResource(R.string.import_titulaire, it), style = MaterialTheme.typography.bodySmall)
        }
        // Ticket number line, only when one was read.
        extrait?.numeroBillet?.let {
            Text(stringResource(R.string.import_billet, it), style = MaterialTheme.typography.bodySmall)
        }
        // The centre name is dropped when centreDe returns null and the formule name when the id
        // is absent from pi.formules; with both missing the attachment text is empty.
        bon.formuleId?.let { formuleId ->
            val nomFormule = pi.formules.firstOrNull { it.id == formuleId }?.nom
            Text(
                stringResource(
                    R.string.import_rattachement,
                    listOfNotNull(pi.centreDe(formuleId)?.nom, nomFormule).joinToString(" › "),
                ),
                style = MaterialTheme.typography.bodySmall,
                color = CouleursActivate.bleuNeon,
            )
        }
        // Only new and expired bons can be switched or moved to another formule.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Label for the inclusion switch.
            Text(stringResource(R.string.import_inclure), Modifier.weight(1f))
            // The switch ignores the new value and calls onBasculer, so the view model decides the
            // resulting state.
            Switch(
                checked = bon.inclus,
                onCheckedChange = { onBasculer() },
                enabled = bon.modifiable,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = CouleursActivate.fondNuit,
                    checkedTrackColor = CouleursActivate.bleuNeon,
                ),
            )
        }
        // Actions are right-aligned; the row is empty when neither condition below holds.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // Changing the formule follows the same modifiable flag as the switch.
            if (bon.modifiable) {
                TextButton(onClick = onChoisirFormule) { Text(stringResource(R.string.import_changer)) }
            }
            // The read text is offered only for pages that were not recognised.
            if (bon.statut == StatutPage.NON_RECONNU) {
                TextButton(onClick = onVoirTexte) { Text(stringResource(R.string.import_voir_texte)) }
            }
        }
    }
}

/**
 * Maps each reason to its string; the when has no else, so every RaisonRejet needs an entry.
 */
@Composable
private fun texteRaison(raison: RaisonRejet): String = stringResource(
    when (raison) {
        // Each reason resolves to its own string resource.
        RaisonRejet.PAGE_ILLISIBLE -> R.string.raison_page_illisible
        RaisonRejet.CENTRE_ABSENT -> R.string.raison_centre_absent
        RaisonRejet.CODE_ABSENT -> R.string.raison_code_absent
        RaisonRejet.DATE_ABSENTE -> R.string.raison_date_absente
        RaisonRejet.DATE_INVALIDE -> R.string.raison_date_invalide
        RaisonRejet.QR_ABSENT -> R.string.raison_qr_absent
        RaisonRejet.DEJA_IMPORTE -> R.string.raison_deja_importe
        // Duplicate inside the PDF has a string distinct from an earlier import.
        RaisonRejet.DOUBLON_DANS_PDF -> R.string.raison_doublon_pdf
    },
)

/** Une création de la carte des créations ; l'appui ouvre le renommage. */
@Composable
private fun LigneCreation(texte: String, onClick: () -> Unit) {
    // The whole row, including the rename label, is the click target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = Espaces.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The description takes the remaining width so the rename label stays at the right edge.
        Text(texte, Modifier.weight(1f))
        // Fixed rename hint in neon blue.
        Text(
            stringResource(R.string.import_renommer),
            style = MaterialTheme.typography.labelMedium,
            color = CouleursActivate.bleuNeon,
        )
    }
}

/** Durée d'une formule, ou « durée inconnue » quand elle vaut 0. */
@Composable
private fun texteDuree(minutes: Int): String =
    if (minutes > 0) FormatDuree.heures(minutes) else stringResource(R.string.duree_inconnue)

/**
 * Carte des centres et formules que l'import va créer.
 * Appui sur une ligne pour la renommer.
 */
private fun LazyListScope.itemCreations(
    centresCrees: List<Centre>,
    formulesCreees: List<Formule>,
    pi: PropositionImport,
    renommage: MutableState<Triple<Boolean, String, String>?>,
) {
    // The whole card is a single lazy item, so its rows are laid out together rather than one by
    // one.
    item {
        // Orange border, without glow, sets this card apart from the page cards.
        Column(
            Modifier
                .fillMaxWidth()
                .bordureNeon(CouleursActivate.orange, lueur = false)
                .background(CouleursActivate.fondCarte, formeCarte)
                .padding(Espaces.m),
            verticalArrangement = Arrangement.spacedBy(Espaces.s),
        ) {
            // Card title in orange.
            Text(
                stringResource(R.string.import_creations),
                style = MaterialTheme.typography.titleSmall,
                color = CouleursActivate.orange,
            )
            // Help text under the title.
            Text(
                stringResource(R.string.import_creations_aide),
                style = MaterialTheme.typography.bodySmall,
                color = CouleursActivate.texteDiscret,
            )
            // The first Triple element is true for a centre and false for a formule.
            // remember(centre) keeps the same click lambda while the centre stays equal.
            centresCrees.forEach { centre ->
                LigneCreation(
                    stringResource(R.string.import_nouveau_centre, centre.nom),
                    remember(centre) { { renommage.value = Triple(true, centre.id, centre.nom) } },
                )
            }
            // The centre name is the first match on centreId in pi.centres. It becomes an empty
            // string when no centre in the proposition has that id.
            formulesCreees.forEach { formule ->
                LigneCreation(
                    stringResource(
                        R.string.import_nouvelle_formule,
                        formule.nom,
                        texteDuree(formule.dureeMinutes),
                        pi.centres.firstOrNull { it.id == formule.centreId }?.nom.orEmpty(),
                    ),
                    remember(formule) { { renommage.value = Triple(false, formule.id, formule.nom) } },
                )
            }
        }
    }
}

/** Demande l'affichage du texte de ce bon. */
private class AfficherTexteAction(
    private val bon: BonPropose,
    private val texteAVoir: MutableState<BonPropose?>,
) : () -> Unit {
    /**
     * Setting this non-null is what opens the text dialog in Revue.
     */
    override fun invoke() {
        // Unlike the page choice, this keeps the whole bon in the state.
        texteAVoir.value = bon
    }
}

/** Active ou exclut l'import du bon porté par cette ligne. */
private class BasculerInclusionAction(
    private val vm: ImportViewModel,
    private val bon: BonPropose,
) : () -> Unit {
    /**
     * The view model flips inclusion; this action passes no new value.
     */
    override fun invoke() {
        // The bon is identified to the view model only by its page number.
        vm.basculerInclusion(bon.page)
    }
}

/** Retient la page du bon comme page en cours de choix. */
private class ChoisirPageAction(
    private val bon: BonPropose,
    private val choixPourPage: MutableState<Int?>,
) : () -> Unit {
    /**
     * A non-null page opens the formule choice dialog in Revue.
     */
    override fun invoke() {
        // Only the page number is stored, so the choice is tied to a page rather than to this bon
        // instance.
        choixPourPage.value = bon.page
    }
}
