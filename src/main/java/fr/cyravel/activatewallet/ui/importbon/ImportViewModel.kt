package fr.cyravel.activatewallet.ui.importbon

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.cyravel.activatewallet.domain.Normalisation
import fr.cyravel.activatewallet.domain.importbon.ImportConflitException
import fr.cyravel.activatewallet.domain.importbon.ImportRepository
import fr.cyravel.activatewallet.domain.importbon.LecteurBons
import fr.cyravel.activatewallet.domain.importbon.PageLue
import fr.cyravel.activatewallet.domain.importbon.PreparateurImport
import fr.cyravel.activatewallet.domain.importbon.PropositionImport
import fr.cyravel.activatewallet.domain.parser.BonParser
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.Instant
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * ViewModel de l'assistant d'import.
 *
 * Flux : [analyser] lit le fichier reçu via [ImportEntrant], pré‑matche codes / centres /
 * formules via [PreparateurImport], présente la REVUE. La modification produit un NOUVEL
 * objet proposition ; [valider] construit les entités à enregistrer et appelle
 * [ImportRepository.enregistrer].
 */
@HiltViewModel
class ImportViewModel @Inject constructor(
    private val importEntrant: ImportEntrant,
    private val lecteur: LecteurBons,
    private val referentiel: ReferentielRepository,
    private val importRepository: ImportRepository,
) : ViewModel() {

    private val _etat = MutableStateFlow<EtatImport>(EtatImport.AucunFichier)
    val etat: StateFlow<EtatImport> = _etat.asStateFlow()

    init {
        // Fichier en attente → analyse directe, sans écran intermédiaire.
        importEntrant.consommer()?.let { analyser(it) }
    }

    private fun analyser(uri: String) {
        // Set before launching so the screen leaves AucunFichier at once, with no page count known
        // yet.
        _etat.value = EtatImport.Lecture(0, 0)
        viewModelScope.launch {
            try {
                // Lecture des pages, progression émise (pages lues / total).
                val pages = lecteur.lire(uri) { lues, total ->
                    _etat.value = EtatImport.Lecture(lues, total)
                }
                // One snapshot of centres and formulas. Later changes to the reference data do not
                // update this proposition.
                val centres = referentiel.observerCentres().first()
                val formules = referentiel.observerFormules().first()
                // Only codes the parser finds are looked up. The set removes duplicates across
                // pages.
                val existants = importRepository.codesConnus(codesPotentiels(pages))
                val proposition = PreparateurImport.preparer(
                    pages = pages,
                    centres = centres,
                    formules = formules,
                    codesConnus = existants,
                    maintenant = Instant.now(),
                )
                _etat.value = EtatImport.Revue(proposition)
            } catch (ex: CancellationException) {
                // Rethrown so cancelling the scope is not reported as a read error by the generic
                // catch below.
                throw ex
            } catch (ex: Exception) {
                _etat.value = EtatImport.Erreur(CauseErreur.LECTURE, ex.message)
            }
        }
    }

    /** Codes potentiels, calculés pour le lookup de doublons. */
    private fun codesPotentiels(pages: List<PageLue>): Set<String> =
        pages.flatMap { page ->
            page.textes.mapNotNull { texte -> BonParser.analyser(texte).codeBon }
        }.toSet()

    /** Applique [transformation] (modification immuable de la proposition) si on est en revue. */
    private fun modifier(transformation: (PropositionImport) -> PropositionImport) {
        // update applies the change atomically and may re-run the transformation if the state
        // changed meanwhile, so transformations must stay pure. Edits made outside Revue, such as
        // during saving, are dropped.
        _etat.update { state ->
            if (state is EtatImport.Revue) EtatImport.Revue(transformation(state.proposition)) else state
        }
    }

    /** Inclut / exclut un bon (seuls les bons modifiables changent). */
    fun basculerInclusion(page: Int) = modifier { prop ->
        prop.copy(
            bons = prop.bons.map { bon ->
                if (bon.page == page && bon.modifiable) bon.copy(inclus = !bon.inclus) else bon
            },
        )
    }

    /** Réaffecte un bon modifiable à une autre formule. */
    fun changerFormule(page: Int, formuleId: String) = modifier { prop ->
        prop.copy(
            bons = prop.bons.map { bon ->
                if (bon.page == page && bon.modifiable) bon.copy(formuleId = formuleId) else bon
            },
        )
    }

    /** Renomme un centre inconnu proposé à la création (clé de normalisation suit). */
    fun renommerCentre(id: String, nom: String) = modifier { prop ->
        val propre = nom.trim()
        // A blank name is ignored and the previous name kept.
        if (propre.isEmpty()) prop
        else prop.copy(
            nouveauxCentres = prop.nouveauxCentres.map { centre ->
                if (centre.id == id) centre.copy(nom = propre, cleNom = Normalisation.cle(propre)) else centre
            },
        )
    }

    /** Renomme une formule inconnue proposée à la création. */
    fun renommerFormule(id: String, nom: String) = modifier { prop ->
        val propre = nom.trim()
        if (propre.isEmpty()) prop
        else prop.copy(
            nouvellesFormules = prop.nouvellesFormules.map { formule ->
                if (formule.id == id) formule.copy(nom = propre) else formule
            },
        )
    }

    /**
     * Valide la revue : enregistre la proposition ([EtatImport.Enregistrement] →
     * [EtatImport.Termine]), ou signale l'erreur (conflit de codes, enregistrement impossible).
     */
    fun valider() {
        // Only a Revue can be validated. A second tap sees Enregistrement and returns, so the same
        // proposition is never saved twice.
        val revue = _etat.value as? EtatImport.Revue ?: return
        val prop = revue.proposition
        // With no ticket included, the call does nothing and the review stays open.
        if (prop.nombreInclus == 0) return
        _etat.value = EtatImport.Enregistrement(prop)
        viewModelScope.launch {
            try {
                // The timestamp is taken at validation, not at analysis.
                val preparation = PreparateurImport.construire(prop, Instant.now())
                importRepository.enregistrer(preparation)
                // Distinct centre names, in order of first appearance. Tickets whose formula has
                // no centre are skipped.
                val centres = preparation.tickets
                    .mapNotNull { prop.centreDe(it.formuleId)?.nom }
                    .distinct()
                _etat.value = EtatImport.Termine(preparation.tickets.size, centres)
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: ImportConflitException) {
                // Conflicting codes are joined with ", ", for example "A1, B2".
                _etat.value = EtatImport.Erreur(CauseErreur.CONFLIT, ex.codes.joinToString())
            } catch (ex: Exception) {
                // The message may be null.
                _etat.value = EtatImport.Erreur(CauseErreur.ENREGISTREMENT, ex.message)
            }
        }
    }
}
