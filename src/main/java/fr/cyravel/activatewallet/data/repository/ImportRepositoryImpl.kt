/*
 * Stores validated imports in Room and merges provisional catalogues. enregistrer runs in one
 * transaction. It first rejects the whole batch if any ticket code is already known, then upserts
 * centres and formulas, inserts the tickets and records their codes. fusionnerProvisoires reads
 * every centre and formula, asks FusionProvisoires for a plan, and applies it.
 */
package fr.cyravel.activatewallet.data.repository

import androidx.room.withTransaction

import fr.cyravel.activatewallet.data.db.AppDatabase
import fr.cyravel.activatewallet.data.db.CodeConnuEntity
import fr.cyravel.activatewallet.data.db.versDomaine
import fr.cyravel.activatewallet.data.db.versEntite
import fr.cyravel.activatewallet.domain.importbon.FusionProvisoires
import fr.cyravel.activatewallet.domain.importbon.ImportAValider
import fr.cyravel.activatewallet.domain.importbon.ImportConflitException
import fr.cyravel.activatewallet.domain.importbon.ImportRepository

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImportRepositoryImpl @Inject constructor(
    private val db: AppDatabase,
) : ImportRepository {

    /**
     * An empty input returns early without querying. Otherwise the result joins the codes of
     * existing tickets with the remembered codes, and toSet drops codes found in both.
     */
    override suspend fun codesConnus(codes: Collection<String>): Set<String> =
        if (codes.isEmpty()) emptySet()
        else (db.ticketDao().codesParmi(codes) + db.codeConnuDao().parmi(codes)).toSet()

    override suspend fun enregistrer(valider: ImportAValider) {
        db.withTransaction {
            val codes = valider.tickets.map { it.codeBon }
            val connus = codesConnus(codes)
            // Throwing inside withTransaction aborts it, so nothing from the batch is written. The
            // exception carries the conflicting codes.
            if (connus.isNotEmpty()) throw ImportConflitException(connus)

            db.centreDao().upsert(valider.centres.map { it.versEntite() })
            db.formuleDao().upsert(valider.formules.map { it.versEntite() })
            db.ticketDao().inserer(valider.tickets.map { it.versEntite() })
            // Mémorise les codes importés avec la date d'import du premier ticket, commune à tout le lot.
            val horodatage = valider.tickets.firstOrNull()?.dateImport ?: return@withTransaction
            db.codeConnuDao().inserer(codes.map { CodeConnuEntity(it, horodatage) })
        }
    }
}

/**
 * Fusionne les catalogues PROVISOIRES.
 * Plan calculé par le domaine pur, appliqué ici : formules rattachées à leur
 * centre, tickets déplacés un par un, puis suppressions.
 */
suspend fun AppDatabase.fusionnerProvisoires() {
    val centres = centreDao().tous().map { it.versDomaine() }
    val formules = formuleDao().toutes().map { it.versDomaine() }
    val plan = FusionProvisoires.planifier(centres, formules)
    // An empty plan ends the merge before any write.
    if (plan.estVide) return
    // Formulas are re-attached and tickets moved before any deletion, so rows are re-pointed
    // before the formulas and centres they used are removed.
    plan.formulesARattacher.forEach { (f, c) -> formuleDao().changerCentre(f, c) }
    plan.ticketsADeplacer.forEach { (s, c) -> ticketDao().deplacer(s, c) }
    // Each deletion call is skipped when its list is empty.
    if (plan.formulesASupprimer.isNotEmpty()) formuleDao().supprimer(plan.formulesASupprimer)
    if (plan.centresASupprimer.isNotEmpty()) centreDao().supprimer(plan.centresASupprimer)
}
