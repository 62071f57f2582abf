/*
 * Exports all tickets, centres, formules and known codes to a password-encrypted file at a content
 * URI, and restores such a file by merging it into the current data. Export has SauvegardeCodec
 * build and encode the content, then SauvegardeCrypto encrypts it and the result is written as
 * UTF-8 text. Restore reverses those steps after a capped read, and SauvegardeCodec.planifier
 * decides what to write, given the codes bon and ids already stored. Both methods run on the
 * injected io dispatcher, and restore writes in one Room transaction.
 */
package fr.cyravel.activatewallet.data.sauvegarde

import android.content.Context
import android.net.Uri
import androidx.room.withTransaction
import dagger.hilt.android.qualifiers.ApplicationContext
import fr.cyravel.activatewallet.data.db.AppDatabase
import fr.cyravel.activatewallet.data.db.CodeConnuEntity
import fr.cyravel.activatewallet.data.db.versDomaine
import fr.cyravel.activatewallet.data.db.versEntite
import fr.cyravel.activatewallet.domain.Horloge
import fr.cyravel.activatewallet.domain.sauvegarde.ResultatRestauration
import fr.cyravel.activatewallet.domain.sauvegarde.SauvegardeInvalideException
import fr.cyravel.activatewallet.domain.sauvegarde.SauvegardeRepository
import java.io.ByteArrayOutputStream
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Sauvegarde / restauration locales chiffrées. Restauration FUSIONNÉE avec les données
 * existantes, selon le plan établi par le codec. Tout dans une transaction atomique.
 */
@Singleton
class SauvegardeRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val db: AppDatabase,
    private val horloge: Horloge,
    private val io: CoroutineDispatcher,
) : SauvegardeRepository {

    /**
     * Returns the number of tickets exported. Known codes go to the codec as database entities,
     * while the other three lists are mapped to domain objects first.
     */
    override suspend fun exporter(uri: String, motDePasse: CharArray): Int = withContext(io) {
        val tickets = db.ticketDao().tous().map { it.versDomaine() }
        val centres = db.centreDao().tous().map { it.versDomaine() }
        val formules = db.formuleDao().toutes().map { it.versDomaine() }
        val codes = db.codeConnuDao().tous()
        val contenu = SauvegardeCodec.construire(tickets, centres, formules, codes, horloge.maintenant())
        val clair = SauvegardeCodec.encoder(contenu)
        val chiffre = SauvegardeCrypto.chiffrer(clair, motDePasse)
        // Mode "wt" truncates the target, so an older, longer file leaves no trailing bytes. A
        // null stream from the resolver becomes an IOException.
        context.contentResolver.openOutputStream(Uri.parse(uri), "wt")?.use {
            it.write(chiffre.toByteArray(Charsets.UTF_8))
        } ?: throw IOException("Fichier inaccessible")
        tickets.size
    }

    override suspend fun restaurer(uri: String, motDePasse: CharArray): ResultatRestauration = withContext(io) {
        val texte = context.contentResolver.openInputStream(Uri.parse(uri))?.use {
            // Reading stops at the first chunk that takes the size past TAILLE_MAX, so a larger
            // file is rejected before it is loaded whole. Anything above 20 × 1024 × 1024 =
            // 20,971,520 bytes is rejected before decryption.
            val octets = ByteArrayOutputStream()
            val tampon = ByteArray(DEFAULT_BUFFER_SIZE)
            while (octets.size() <= TAILLE_MAX) {
                val lus = it.read(tampon)
                if (lus < 0) break
                octets.write(tampon, 0, lus)
            }
            // A file of exactly TAILLE_MAX bytes is accepted, because only a strictly larger size
            // throws.
            if (octets.size() > TAILLE_MAX) throw SauvegardeInvalideException("Fichier trop volumineux")
            octets.toByteArray().toString(Charsets.UTF_8)
        } ?: throw IOException("Fichier inaccessible")
        // Any exception from decryption or decoding is raised here, before the database is
        // touched.
        val contenu = SauvegardeCodec.decoder(SauvegardeCrypto.dechiffrer(texte, motDePasse))

        // Fusion avec l'existant (codes bon, centres, formules), tout en une transaction.
        db.withTransaction {
            // Existing codes bon and ids are read inside the transaction, so the plan reflects the
            // state the writes apply to.
            val plan = SauvegardeCodec.planifier(
                contenu,
                db.ticketDao().tous().map { it.codeBon }.toSet(),
                db.centreDao().tous().map { it.id }.toSet(),
                db.formuleDao().toutes().map { it.id }.toSet(),
            )
            // Référentiels avant les tickets.
            db.centreDao().upsert(plan.centres.map { it.versEntite() })
            db.formuleDao().upsert(plan.formules.map { it.versEntite() })
            db.ticketDao().inserer(plan.tickets.map { it.versEntite() })
            // Each restored known code is stamped with the current time from horloge, taken at
            // restore.
            db.codeConnuDao().inserer(
                plan.codesConnus.map { CodeConnuEntity(it, horloge.maintenant()) },
            )
            // This value is returned from the transaction block, giving the count of tickets
            // written plus plan.dejaPresents.
            ResultatRestauration(plan.tickets.size, plan.dejaPresents)
        }
    }

    private companion object {
        const val TAILLE_MAX = 20 * 1024 * 1024 // 20 Mio
    }
}
