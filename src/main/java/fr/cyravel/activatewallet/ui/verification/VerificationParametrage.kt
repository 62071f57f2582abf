/*
 * Shows a compact "verify" button with its status caption and opens a dialog for each verification
 * step, all driven by the state exposed by VerificationViewModel. The state's fraicheur picks one
 * colour, which the icon, spinner, label and caption all share. The state's etape decides whether
 * the button is disabled and which dialog is laid over the screen. User actions go back to the
 * view model as references to its verifier, appliquer and fermer methods. The result dialog builds
 * its bullet lines with lignesResume, and every single-message dialog goes through Information.
 */
package fr.cyravel.activatewallet.ui.verification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.cyravel.activatewallet.R
import fr.cyravel.activatewallet.domain.parametrage.Fraicheur
import fr.cyravel.activatewallet.domain.parametrage.ResultatVerification
import fr.cyravel.activatewallet.domain.parametrage.ResumeMiseAJour
import fr.cyravel.activatewallet.ui.commun.FormatDate
import fr.cyravel.activatewallet.ui.theme.CouleursActivate
import fr.cyravel.activatewallet.ui.theme.Espaces

/**
 * Bouton « Vérifier » en style discret (bouton texte). Sa couleur reflète la fraîcheur du
 * paramétrage ; son état pilote son indicateur.
 */
@Composable
fun BoutonVerificationParametrage(
    modifier: Modifier = Modifier,
    viewModel: VerificationViewModel = hiltViewModel()
) {
    // The state is collected only while the lifecycle is at least STARTED, and each new value
    // recomposes the button, the caption and the dialogs.
    val etat by viewModel.etat.collectAsStateWithLifecycle()
    // Because this when is an expression, it must cover every Fraicheur value, so a new value will
    // not compile until it is given a colour here.
    val couleur = when (etat.fraicheur) {
        Fraicheur.NORMALE -> CouleursActivate.bleuNeon
        Fraicheur.ORANGE -> CouleursActivate.orange
        Fraicheur.ROUGE -> CouleursActivate.erreur
    }

    // The modifier applies to the whole column, so callers position the button and its caption
    // together.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Indicateur de progression à la place de l'icône pendant la vérification.
        TextButton(
            onClick = viewModel::verifier,
            enabled = etat.etape != EtapeVerification.EnCours
        ) {
            // The spinner uses the same colour and takes the icon's place, and the button is
            // disabled at the same time, so a second verifier call cannot start while one is
            // running.
            if (etat.etape == EtapeVerification.EnCours) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    strokeWidth = 2.dp,
                    color = couleur
                )
            } else {
                Icon(imageVector = Icons.Filled.Refresh, contentDescription = null, tint = couleur)
            }
            // The spacing between the icon and the label is the theme's small spacing.
            Spacer(Modifier.width(Espaces.s))
            Text(stringResource(R.string.verif_bouton), color = couleur)
        }
        // When the version is null, versionTexte is null and listOfNotNull drops it. derniereTexte
        // is never null. For example, version 12 with no previous check gives the verif_version
        // text for 12, then " · ", then the verif_jamais text.
        val versionTexte = etat.version?.let { stringResource(R.string.verif_version, it) }
        val derniereTexte = etat.derniereVerification
            ?.let { stringResource(R.string.verif_derniere, FormatDate.date(it)) }
            ?: stringResource(R.string.verif_jamais)
        Text(
            // Version (si connue) puis date de dernière vérification, ou « jamais » à défaut.
            text = listOfNotNull(versionTexte, derniereTexte).joinToString(" · "),
            color = couleur,
            style = MaterialTheme.typography.bodySmall
        )
    }

    // Dialogues superposés selon l'étape de la vérification.
    when (val e = etat.etape) {
        is EtapeVerification.Resultat -> DialogueResultat(
            resultat = e.resultat,
            onAppliquer = viewModel::appliquer,
            onFermer = viewModel::fermer
        )
        // When the version is unknown, 0 is shown. The EnCours step and any other step not listed
        // here fall to the else branch and show no dialog.
        EtapeVerification.Appliquee -> Information(
            texte = stringResource(R.string.verif_appliquee, etat.version ?: 0),
            onFermer = viewModel::fermer
        )
        is EtapeVerification.EchecApplication -> Information(
            texte = stringResource(R.string.verif_echec_application),
            onFermer = viewModel::fermer
        )
        else -> Unit
    }
}

/** Aiguille le résultat de vérification vers le bon dialogue. */
@Composable
private fun DialogueResultat(
    resultat: ResultatVerification,
    onAppliquer: (ResultatVerification.MiseAJourDisponible) -> Unit,
    onFermer: () -> Unit
) {
    // Every branch shows a dialog whose outside tap calls onFermer, so dismissing it does the same
    // as closing it. The parent's when decides whether this dialog appears at all.
    when (resultat) {
        is ResultatVerification.AJour -> Information(
            texte = stringResource(
                R.string.verif_a_jour,
                resultat.version
            ),
            onFermer = onFermer
        )
        // Le NAS ne propose pas de version plus récente que la version locale.
        is ResultatVerification.NasNonPlusRecent -> Information(
            texte = stringResource(
                R.string.verif_nas_pas_plus_recent,
                resultat.versionNas,
                resultat.versionLocale
            ),
            onFermer = onFermer
        )
        is ResultatVerification.NasInjoignable -> Information(
            texte = stringResource(R.string.verif_nas_injoignable),
            onFermer = onFermer
        )
        is ResultatVerification.FichierInvalide -> Information(
            texte = stringResource(R.string.verif_fichier_invalide, resultat.detail.orEmpty()),
            onFermer = onFermer
        )

        is ResultatVerification.MiseAJourDisponible -> AlertDialog(
            onDismissRequest = onFermer,
            title = {
                Text(
                    stringResource(
                        R.string.verif_disponible_titre,
                        resultat.resume.versionActuelle,
                        resultat.resume.versionNouvelle
                    )
                )
            },
            text = {
                val scroll = rememberScrollState()
                Column(
                    modifier = Modifier
                        .heightIn(max = 420.dp)
                        .verticalScroll(scroll),
                    verticalArrangement = Arrangement.spacedBy(Espaces.xs)
                ) {
                    // The column is capped at 420.dp and scrolls, so a long summary stays inside
                    // the dialog and the buttons remain reachable.
                    lignesResume(resultat.resume).forEach { ligne -> Text("• $ligne") }
                    // The note shown under the bullets does not depend on the summary.
                    Text(
                        text = stringResource(R.string.verif_tickets_conserves),
                        style = MaterialTheme.typography.bodySmall,
                        color = CouleursActivate.texteDiscret
                    )
                }
            },
            // Choix explicite : on n'applique jamais sans que l'utilisateur confirme.
            confirmButton = {
                TextButton(onClick = { onAppliquer(resultat) }) {
                    // The result passed back is the same MiseAJourDisponible whose summary is on
                    // screen, so what is applied matches what the user saw.
                    Text(stringResource(R.string.verif_appliquer))
                }
            },
            dismissButton = {
                TextButton(onClick = onFermer) {
                    // "Later" only calls onFermer, which is the same action as tapping outside the
                    // dialog.
                    Text(stringResource(R.string.verif_action_plus_tard))
                }
            },
            containerColor = CouleursActivate.fondCarte
        )
    }
}

/**
 * Phrases lisibles d'un résumé de mise à jour. Les catégories vides sont omises.
 */
@Composable
private fun lignesResume(r: ResumeMiseAJour): List<String> {
    // Each label is paired with its list of names. This order, centres before formules and added,
    // changed, then removed, is the order of the bullets.
    val groupes = listOf(
        stringResource(R.string.verif_centres_ajoutes) to r.centresAjoutes,
        stringResource(R.string.verif_centres_modifies) to r.centresModifies,
        stringResource(R.string.verif_centres_retires) to r.centresRetires,
        stringResource(R.string.verif_formules_ajoutees) to r.formulesAjoutees,
        stringResource(R.string.verif_formules_modifiees) to r.formulesModifiees,
        stringResource(R.string.verif_formules_retirees) to r.formulesRetirees
    )
    // Empty categories are dropped. The names are joined with the default ", " separator, so
    // centresAjoutes ["A", "B"] gives "2 <label> : A, B". The list is made mutable so that the
    // flag lines can be appended.
    val lignes = groupes
        .filter { (_, noms) -> noms.isNotEmpty() }
        .map { (libelle, noms) -> "${noms.size} $libelle : ${noms.joinToString()}" }
        .toMutableList()
    // The holiday change has no count. It adds one fixed line, placed after the category lines.
    if (r.vacancesModifiees) lignes += stringResource(R.string.verif_vacances_modifiees)
    // A count of zero or less adds nothing, so only a positive number of replaced entries is
    // shown.
    if (r.provisoiresRemplaces > 0) {
        lignes += stringResource(R.string.verif_provisoires_remplaces, r.provisoiresRemplaces)
    }
    // Aucun changement visible : on le dit explicitement plutôt qu'une liste vide.
    if (lignes.isEmpty()) lignes += stringResource(R.string.verif_aucun_changement_visible)
    // The result is never empty, so the dialog always shows at least one bullet.
    return lignes
}

/** Message d'information sans choix (à jour, NAS injoignable, fichier invalide, application). */
@Composable
private fun Information(texte: String, onFermer: () -> Unit) {
    // There is only a confirm button, and both that button and an outside tap call onFermer, so
    // this dialog offers no choice.
    AlertDialog(
        onDismissRequest = onFermer,
        text = { Text(texte) },
        confirmButton = {
            TextButton(onClick = onFermer) { Text(stringResource(R.string.ok)) }
        },
        containerColor = CouleursActivate.fondCarte
    )
}
