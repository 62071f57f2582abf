package fr.cyravel.activatewallet.data.repository

import androidx.room.withTransaction

import fr.cyravel.activatewallet.data.db.AppDatabase
import fr.cyravel.activatewallet.data.db.CodeConnuEntity
import fr.cyravel.activatewallet.data.db.versEntite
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
     * Union of codes found among tickets and in the known-codes record, deduplicated by toSet.
     * Empty input skips both queries.
     */
    override suspend fun codesConnus(codes: Collection<String>): Set<String> =
        if (codes.isEmpty()) emptySet()
        else (db.ticketDao().codesParmi(codes) + db.codeConnuDao().parmi(codes)).toSet()

    override suspend fun enregistrer(valider: ImportAValider) {
        db.withTransaction {
            val codes = valider.tickets.map { it.codeBon }
            // Checked inside the transaction before any write, so a conflict throws and leaves
            // nothing from this batch behind.
            val connus = codesConnus(codes)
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
