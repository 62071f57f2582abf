package fr.cyravel.activatewallet.ui.importbon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import fr.cyravel.activatewallet.R
import fr.cyravel.activatewallet.domain.importbon.PropositionImport
import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.ui.theme.CouleursActivate
import fr.cyravel.activatewallet.ui.theme.Espaces
import fr.cyravel.activatewallet.ui.theme.formeCarte
import fr.cyravel.activatewallet.ui.theme.bordureNeon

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
        Column(
            Modifier
                .fillMaxWidth()
                .bordureNeon(CouleursActivate.orange, lueur = false)
                .background(CouleursActivate.fondCarte, formeCarte)
                .padding(Espaces.m),
            verticalArrangement = Arrangement.spacedBy(Espaces.s),
        ) {
            Text(
                stringResource(R.string.import_creations),
                style = MaterialTheme.typography.titleSmall,
                color = CouleursActivate.orange,
            )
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
