package fr.cyravel.activatewallet.domain.parametrage

import fr.cyravel.activatewallet.domain.importbon.FusionProvisoires
import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.Parametrage

/**
 * Calcule le résumé d’une mise à jour, pour l’information de l’utilisateur.
 * Le nombre de suppressions est calculé par [FusionProvisoires], à partir de la
 * base telle qu’elle sera après la mise à jour.
 */
object ComparateurParametrage {

    fun resumer(
        actuel: Parametrage,
        nouveau: Parametrage,
        centresEnBase: List<Centre>,
        formulesEnBase: List<Formule>
    ): ResumeMiseAJour {
        // associateBy keeps the last element for a repeated id, so earlier duplicates are ignored
        // in every comparison below.
        val anciensCentres = actuel.centres.associateBy { it.id }
        val nouveauxCentres = nouveau.centres.associateBy { it.id }
        val anciennesFormules = actuel.formules.associateBy { it.id }
        val nouvellesFormules = nouveau.formules.associateBy { it.id }

        // Le nom d'un centre, qu'il soit encore connu ou qu'il vienne d'être supprimé.
        fun nomCentre(id: String) = nouveauxCentres[id]?.nom ?: anciensCentres[id]?.nom.orEmpty()

        // Une formule se lit « Nom (centre) », centre encore connu ou supprimé.
        fun libelleFormule(formule: Formule) = "${formule.nom} (${nomCentre(formule.centreId)})"

        // La base après mise à jour : les éléments en base remplacés par ceux du nouveau paramétrage.
        val centresApres = centresEnBase.filterNot { nouveauxCentres.containsKey(it.id) } + nouveau.centres
        // Rows in base whose id is absent from the new parametrage stay, so the plan also sees
        // elements the new version no longer lists.
        val formulesApres = formulesEnBase.filterNot { nouvellesFormules.containsKey(it.id) } + nouveau.formules
        // Planning on this projected state makes the count reflect what the merge will remove, not
        // the diff between the two versions.
        val plan = FusionProvisoires.planifier(centresApres, formulesApres)

        // A modification means same id but unequal by equals; removed formulas keep their last
        // known centre name, or an empty one.
        return ResumeMiseAJour(
            versionActuelle = actuel.version,
            versionNouvelle = nouveau.version,
            centresAjoutes = nouveau.centres.filterNot { it.id in anciensCentres }.map { it.nom },
            centresModifies = nouveau.centres
                .filter { c -> anciensCentres[c.id]?.let { it != c } == true }.map { it.nom },
            centresRetires = actuel.centres.filterNot { it.id in nouveauxCentres }.map { it.nom },
            formulesAjoutees = nouveau.formules
                .filterNot { it.id in anciennesFormules }.map { libelleFormule(it) },
            formulesModifiees = nouveau.formules
                .filter { f -> anciennesFormules[f.id]?.let { it != f } == true }.map { libelleFormule(it) },
            formulesRetirees = actuel.formules
                .filterNot { it.id in nouvellesFormules }.map { libelleFormule(it) },
            vacancesModifiees = actuel.vacances != nouveau.vacances,
            // Centres et formules que la fusion supprimera.
            provisoiresRemplaces =
                plan.centresASupprimer.size + plan.formulesASupprimer.size
        )
    }
}
