/*
 * Renders the settings screen as one scrollable column of titled blocks, driven by the state flow
 * of `ParametresViewModel`. Each switch and chip shows a value from `etat.parametres` and sends
 * changes to a ViewModel setter, so the displayed value changes only when the ViewModel emits a
 * new state. The purge confirmation, the expired-ticket option and the pending password mode are
 * local Compose state. The two backup flows run in opposite orders. Export asks for the password,
 * calls `preparerExport`, then opens the create-document picker whose result goes to `exporter`.
 * Restore opens the open-document picker first, records the file with
 * `choisirFichierRestauration`, then asks for the password and calls `restaurer`.
 */
package fr.cyravel.activatewallet.ui.parametres

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.cyravel.activatewallet.BuildConfig
import fr.cyravel.activatewallet.R
import fr.cyravel.activatewallet.domain.model.EtatParametrage
import fr.cyravel.activatewallet.domain.model.Parametres
import fr.cyravel.activatewallet.domain.model.UniteAffichage
import fr.cyravel.activatewallet.domain.sauvegarde.LONGUEUR_MIN_MOT_DE_PASSE
import fr.cyravel.activatewallet.ui.theme.CouleursActivate
import fr.cyravel.activatewallet.ui.theme.Espaces
import fr.cyravel.activatewallet.ui.theme.bordureNeon
import fr.cyravel.activatewallet.ui.theme.formeCarte
import fr.cyravel.activatewallet.ui.verification.BoutonVerificationParametrage
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Écran « Paramètres » : tous les réglages tiennent dans **le même écran scrollable**, par blocs :
 *  - **Paramétrage** : lecture seule, avec sa version et son contenu.
 *  - **Nettoyage** : la purge globale et la purge automatique.
 *  - **Alertes**, **affichage** : les réglages.
 *  - **Données** : **sauvegarde chiffrée** et restauration.
 *  - **À propos** : en bas.
 *
 * Les réglages s'appliquent au fil de l'eau : rien à valider.
 */
@Composable
fun ParametresScreen(viewModel: ParametresViewModel = hiltViewModel()) {
    // The state is collected with lifecycle awareness, so collection pauses while the screen is
    // below the started state, and each new emission recomposes the whole screen. `reglages` is
    // only a shorthand for the persisted settings held in that state.
    val etat by viewModel.etat.collectAsStateWithLifecycle()
    val reglages = etat.parametres
    // These flags live only in `remember`, so they are reset whenever `ParametresScreen` leaves
    // the composition. They never reach the ViewModel until the purge is confirmed.
    var confirmerPurge by remember { mutableStateOf(false) }
    var inclureExpires by remember { mutableStateOf(false) }

    /**
     * Saisie du mot de passe. Un non‑`null` vaut pour une opération en attente : export (la
     * sauvegarde est préparée et le sélecteur de fichier s'ouvre juste après) ou restauration
     * (le fichier est déjà choisi).
     */
    var dialogueMotDePasse by remember { mutableStateOf<ModeMotDePasse?>(null) }

    // Les sélecteurs système vivent ici, dans l'écran : le ViewModel ne reçoit que l'`Uri`
    // choisi, sous forme de texte.
    val selecteurExport = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/octet-stream"),
    ) { uri ->
        if (uri != null) viewModel.exporter(uri.toString()) else viewModel.oublierFichier()
    }
    // Unlike the export callback, a cancelled picker (null `uri`) does nothing here: no dialog
    // opens and `oublierFichier` is not called, because no file was recorded yet.
    val selecteurRestauration = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
    ) { uri ->
        if (uri != null) {
            // The file must be recorded before the dialog opens. `restaurer` later receives only
            // the password, so it relies on the ViewModel already holding this `Uri` text.
            viewModel.choisirFichierRestauration(uri.toString())
            dialogueMotDePasse = ModeMotDePasse.RESTAURATION
        }
    }

    // `padding` comes after `verticalScroll`, so the inset is applied to the scrolled content
    // rather than to the viewport. `spacedBy` puts an `Espaces.m` gap between every child,
    // including the spacers.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(Espaces.m),
        verticalArrangement = Arrangement.spacedBy(Espaces.m),
    ) {
        // This adds `Espaces.s` above the title, on top of the regular `Espaces.m` gap.
        Spacer(Modifier.size(Espaces.s))
        Text(
            text = stringResource(R.string.parametres_titre),
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )

        // --------------------------------------------------------------------------------
        // Paramétrage — tout en haut, lecture seule.
        // --------------------------------------------------------------------------------
        Bloc(titre = stringResource(R.string.parametres_bloc_parametrage)) {
            // Binding the subject to `p` lets the `Erreur` and `Pret` branches read their
            // smart-cast fields. `Chargement` is matched by equality as a single object.
            when (val p = etat.parametrage) {
                EtatParametrage.Chargement -> Text("…")
                is EtatParametrage.Erreur -> Text(
                    stringResource(R.string.parametres_erreur, p.message),
                    color = MaterialTheme.colorScheme.error,
                )
                is EtatParametrage.Pret -> {
                    val param = p.parametrage
                    // When `dateVersion` is null, the elvis fallback uses the string that shows
                    // only the version. Otherwise the date is formatted as two-digit day and month
                    // and a four-digit year, separated by slashes.
                    val version = param.dateVersion?.let {
                        stringResource(
                            R.string.parametres_version,
                            param.version,
                            it.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                        )
                    } ?: stringResource(R.string.parametres_version_sans_date, param.version)
                    Text(version)
                    // This shows only counts, the sizes of the three collections of the loaded
                    // parametrage, in that order: centres, formules, vacances.
                    val contenu = stringResource(
                        R.string.parametres_contenu,
                        param.centres.size, param.formules.size, param.vacances.size,
                    )
                    Text(contenu, color = CouleursActivate.texteDiscret)
                }
            }
            // The verification button sits outside the `when`, so it is shown whatever the loading
            // state, including during loading and on error.
            BoutonVerificationParametrage(Modifier.fillMaxWidth())
            Text(
                text = stringResource(R.string.parametres_lecture_seule),
                style = MaterialTheme.typography.bodySmall,
                color = CouleursActivate.texteDiscret,
            )
        }

        // --------------------------------------------------------------------------------
        // Nettoyage.
        // --------------------------------------------------------------------------------
        Bloc(titre = stringResource(R.string.parametres_bloc_nettoyage)) {
            // Example: with 3 used and 2 expired tickets, the total is 3 while the box is
            // unchecked and 5 once it is checked. With 0 used and the box unchecked, the button is
            // disabled even if expired tickets exist.
            val total = etat.nbUtilises + if (inclureExpires) etat.nbExpires else 0
            OutlinedButton(
                onClick = { confirmerPurge = true },
                enabled = total > 0,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.purge_globale_bouton, total))
            }

            // Les tickets expirés s'ajoutent à la purge sur option : case décochée par défaut,
            // et leur nombre est toujours affiché.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { inclureExpires = !inclureExpires },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The whole row and the checkbox both toggle the same flag. The row's `clickable`
                // flips it, and the checkbox sets the value it receives, so both stay consistent.
                Checkbox(checked = inclureExpires, onCheckedChange = { inclureExpires = it })
                Text(stringResource(R.string.purge_globale_inclure_expires, etat.nbExpires))
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.parametres_purge_auto), Modifier.weight(1f))
                // `checked` comes from the stored settings, not from local state. The switch moves
                // only after `definirPurgeAuto` leads to a new emitted state.
                Switch(
                    checked = reglages.purgeAutoActive,
                    onCheckedChange = viewModel::definirPurgeAuto,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = CouleursActivate.fondNuit,
                        checkedTrackColor = CouleursActivate.bleuNeon,
                    ),
                )
            }
            // The delay choice is only reachable while auto-purge is on. Turning it off hides the
            // chips without changing `purgeAutoDelaiJours`.
            if (reglages.purgeAutoActive) {
                Text(
                    text = stringResource(R.string.parametres_delai_purge),
                    style = MaterialTheme.typography.bodySmall,
                    color = CouleursActivate.texteDiscret,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(Espaces.s)) {
                    // One chip per allowed delay. A chip is selected by equality with the stored
                    // delay, so a stored value missing from `DELAIS_PURGE_JOURS` leaves no chip
                    // selected.
                    Parametres.DELAIS_PURGE_JOURS.forEach { jours ->
                        FilterChip(
                            selected = reglages.purgeAutoDelaiJours == jours,
                            onClick = { viewModel.definirDelaiPurge(jours) },
                            label = { Text("$jours") },
                        )
                    }
                }
            }
        }

        // The total is recomputed with the same formula as the button, so the dialog text matches
        // the count shown when it opened. The current `inclureExpires` is passed to `purgerTout`,
        // and the dialog closes right after the call.
        if (confirmerPurge) {
            val total = etat.nbUtilises + if (inclureExpires) etat.nbExpires else 0
            AlertDialog(
                onDismissRequest = { confirmerPurge = false },
                confirmButton = {
                    TextButton(onClick = {
                        viewModel.purgerTout(inclureExpires)
                        confirmerPurge = false
                    }) { Text(stringResource(R.string.purge_confirmer)) }
                },
                dismissButton = {
                    TextButton(onClick = { confirmerPurge = false }) {
                        Text(stringResource(R.string.ticket_annuler))
                    }
                },
                title = { Text(stringResource(R.string.purge_globale_titre)) },
                text = { Text(stringResource(R.string.purge_globale_texte, total)) },
                containerColor = CouleursActivate.fondCarte,
            )
        }

        // --------------------------------------------------------------------------------
        // Alertes.
        // --------------------------------------------------------------------------------
        Bloc(titre = stringResource(R.string.parametres_bloc_alertes)) {
            // Same pattern as the purge delay: fixed choices from `FENETRES_ALERTE_MOIS`, with
            // selection by equality against `alerteExpirationMois`.
            Text(stringResource(R.string.parametres_alerte))
            Row(horizontalArrangement = Arrangement.spacedBy(Espaces.xs)) {
                Parametres.FENETRES_ALERTE_MOIS.forEach { mois ->
                    FilterChip(
                        selected = reglages.alerteExpirationMois == mois,
                        onClick = { viewModel.definirAlerte(mois) },
                        label = { Text("$mois") },
                    )
                }
            }
        }

        // --------------------------------------------------------------------------------
        // Affichage.
        // --------------------------------------------------------------------------------
        Bloc(titre = stringResource(R.string.parametres_bloc_affichage)) {
            Text(stringResource(R.string.parametres_unite))
            Row(horizontalArrangement = Arrangement.spacedBy(Espaces.xs)) {
                // One chip per enum entry, in declaration order. The label is the entry's
                // `toString()`, not a string resource.
                UniteAffichage.entries.forEach { unite ->
                    FilterChip(
                        selected = reglages.uniteAffichage == unite,
                        onClick = { viewModel.definirUnite(unite) },
                        label = { Text(unite.toString()) },
                    )
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.parametres_masquer_vides), Modifier.weight(1f))
                // Like the purge switch, this reflects the stored value only and writes through
                // `definirMasquerCentresVides`.
                Switch(
                    checked = reglages.masquerCentresVides,
                    onCheckedChange = viewModel::definirMasquerCentresVides,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = CouleursActivate.fondNuit,
                        checkedTrackColor = CouleursActivate.bleuNeon,
                    ),
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.parametres_bloquer_captures), Modifier.weight(1f))
                // Same write-through pattern for `bloquerCaptures`. This screen only stores the
                // flag and applies nothing itself.
                Switch(
                    checked = reglages.bloquerCaptures,
                    onCheckedChange = viewModel::definirBloquerCaptures,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = CouleursActivate.fondNuit,
                        checkedTrackColor = CouleursActivate.bleuNeon,
                    ),
                )
            }
        }

        // --------------------------------------------------------------------------------
        // Données — sauvegarde chiffrée.
        // --------------------------------------------------------------------------------
        Bloc(titre = stringResource(R.string.parametres_bloc_donnees)) {
            Text(
                text = stringResource(R.string.sauvegarde_aide),
                style = MaterialTheme.typography.bodySmall,
                color = CouleursActivate.texteDiscret,
            )
            // Le mot de passe est saisi avant : le sélecteur s'ouvre à la validation du
            // dialogue, et le fichier choisi lance l'écriture.
            OutlinedButton(
                onClick = { dialogueMotDePasse = ModeMotDePasse.EXPORT },
                enabled = !etat.sauvegardeEnCours,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.sauvegarde_exporter)) }
            OutlinedButton(
                onClick = { selecteurRestauration.launch(arrayOf("*/*")) },
                enabled = !etat.sauvegardeEnCours,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.sauvegarde_restaurer)) }
            // A message is shown only while the state holds one. Its colour follows `erreur`
            // alone, independent of which message subtype it is.
            etat.messageSauvegarde?.let { message ->
                Text(
                    text = texteMessage(message),
                    color = if (message.erreur) {
                        CouleursActivate.erreur
                    } else {
                        CouleursActivate.bleuNeon
                    },
                )
            }
        }

        // --------------------------------------------------------------------------------
        // À propos — en bas.
        // --------------------------------------------------------------------------------
        Bloc(titre = stringResource(R.string.parametres_bloc_a_propos)) {
            // Both values are fixed at build time through `BuildConfig`, not read from the loaded
            // parametrage.
            Ligne(libelle = stringResource(R.string.parametres_version_appli), valeur = BuildConfig.VERSION_NAME)
            Ligne(
                libelle = stringResource(R.string.parametres_correspondance),
                valeur = BuildConfig.VERSION_PARAMETRAGE_ATTENDUE.toString(),
            )
        }

        Spacer(Modifier.size(Espaces.l))
    }

    // Dialogue du mot de passe pour l'opération en attente.
    dialogueMotDePasse?.let { mode ->
        DialogueMotDePasse(
            confirmation = mode == ModeMotDePasse.EXPORT,
            onValider = { mdp ->
                dialogueMotDePasse = null
                if (mode == ModeMotDePasse.EXPORT) {
                    // The dialog is cleared first, then the password is handed over before any
                    // file exists. `exporter` is only called later from the picker callback, and a
                    // cancelled picker leads to `oublierFichier` instead.
                    viewModel.preparerExport(mdp)
                    // `nomFichierSauvegarde()` supplies the suggested name for the create-document
                    // picker. The user may still change it in the system picker.
                    selecteurExport.launch(viewModel.nomFichierSauvegarde())
                } else {
                    // This runs with the file recorded earlier by `choisirFichierRestauration`. No
                    // picker is opened on this path.
                    viewModel.restaurer(mdp)
                }
            },
            onFermer = {
                dialogueMotDePasse = null
                // Abandonné, le fichier choisi est oublié.
                viewModel.oublierFichier()
            },
        )
    }
}

/** Sens pour lequel le mot de passe est saisi. */
private enum class ModeMotDePasse { EXPORT, RESTAURATION }

/** Texte affiché pour un message de sauvegarde. */
@Composable
private fun texteMessage(message: MessageSauvegarde): String = when (message) {
    is MessageSauvegarde.Exporte ->
        stringResource(R.string.sauvegarde_exportee, message.nombre)
    is MessageSauvegarde.Restaure ->
        stringResource(R.string.sauvegarde_restauree, message.ajoutes, message.dejaPresents)
    // The `when` is an expression without `else`, so each subtype of `MessageSauvegarde` needs a
    // branch here. Adding a subtype stops compilation until it is mapped to a string.
    MessageSauvegarde.MotDePasseIncorrect -> stringResource(R.string.sauvegarde_mdp_incorrect)
    MessageSauvegarde.FichierInvalide -> stringResource(R.string.sauvegarde_fichier_invalide)
    MessageSauvegarde.Echec -> stringResource(R.string.sauvegarde_echec)
}

/**
 * Saisie du mot de passe de la sauvegarde : à l'export, au moins 8 caractères, saisis deux
 * fois ; à la restauration, une seule saisie non vide.
 */
@Composable
private fun DialogueMotDePasse(
    confirmation: Boolean,
    onValider: (CharArray) -> Unit,
    onFermer: () -> Unit,
) {
    // Both fields are plain `String` state inside `remember`, so they are reset each time the
    // dialog enters composition. Only the `onValider` call converts `mdp` to a `CharArray`.
    var mdp by remember { mutableStateOf("") }
    var mdp2 by remember { mutableStateOf("") }
    // The length rule applies only in export mode. With `confirmation` false, a single non-empty
    // entry is valid whatever its length. In export mode, a long enough `mdp` with a different
    // `mdp2` keeps the button disabled.
    val assezLong = mdp.length >= LONGUEUR_MIN_MOT_DE_PASSE
    val valide = if (confirmation) assezLong && mdp == mdp2 else mdp.isNotEmpty()

    // Dismissing by back press or by tapping outside also calls `onFermer`. In `ParametresScreen`
    // that clears the pending mode and calls `oublierFichier`.
    AlertDialog(
        onDismissRequest = onFermer,
        confirmButton = {
            TextButton(
                onClick = { onValider(mdp.toCharArray()) },
                enabled = valide,
            ) { Text(stringResource(R.string.sauvegarde_continuer)) }
        },
        dismissButton = {
            TextButton(onClick = onFermer) { Text(stringResource(R.string.ticket_annuler)) }
        },
        title = {
            Text(
                stringResource(
                    if (confirmation) R.string.sauvegarde_mdp_titre_export
                    else R.string.sauvegarde_mdp_titre_restauration,
                ),
            )
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(Espaces.s)) {
                // The warning text appears only when the password is being chosen for an export.
                if (confirmation) {
                    Text(
                        text = stringResource(R.string.sauvegarde_mdp_avertissement),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // `supportingText` takes a nullable composable. The lambda is supplied only in
                // export mode while the password is too short, so restore mode never shows a hint.
                OutlinedTextField(
                    value = mdp,
                    onValueChange = { mdp = it },
                    label = { Text(stringResource(R.string.sauvegarde_mdp)) },
                    supportingText = if (confirmation && !assezLong) {
                        { Text(stringResource(R.string.sauvegarde_mdp_trop_court)) }
                    } else {
                        null
                    },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                )
                if (confirmation) {
                    // The error outline appears only once something is typed in the second field
                    // and differs from the first. An empty confirmation is not flagged, yet it
                    // still keeps `valide` false.
                    OutlinedTextField(
                        value = mdp2,
                        onValueChange = { mdp2 = it },
                        label = { Text(stringResource(R.string.sauvegarde_mdp_confirmer)) },
                        isError = mdp2.isNotEmpty() && mdp2 != mdp,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        singleLine = true,
                    )
                }
            }
        },
        containerColor = CouleursActivate.fondCarte,
    )
}

/**
 * Bloc de réglages aux bordures **néon** : un titre en capitales, puis le contenu.
 */
@Composable
private fun Bloc(titre: String, contenu: @Composable ColumnScope.() -> Unit) {
    // The neon border is applied before the background, which uses `formeCarte`. The padding comes
    // last, so the content is inset inside both.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .bordureNeon(
                couleur = CouleursActivate.bleuNeon.copy(alpha = 0.4f),
            )
            .background(CouleursActivate.fondCarte, formeCarte)
            .padding(Espaces.m),
        verticalArrangement = Arrangement.spacedBy(Espaces.s),
        horizontalAlignment = Alignment.Start,
    ) {
        // `Locale.ROOT` makes the capitalisation independent of the device language, avoiding
        // locale-specific case rules.
        Text(
            text = titre.uppercase(Locale.ROOT),
            style = MaterialTheme.typography.titleSmall,
            color = CouleursActivate.bleuNeon,
        )
        // `contenu` runs in this `ColumnScope`, so the callers' children inherit the `Espaces.s`
        // spacing and can use column-scoped modifiers such as `align`.
        contenu()
    }
}

/** Ligne d'information : libellé à gauche, valeur discrète à droite. */
@Composable
private fun Ligne(libelle: String, valeur: String) {
    // The label's `weight(1f)` takes all remaining width, which pushes the value to the right
    // edge. A long label wraps instead of squeezing the value.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(libelle, Modifier.weight(1f))
        Text(valeur, color = CouleursActivate.texteDiscret)
    }
}
