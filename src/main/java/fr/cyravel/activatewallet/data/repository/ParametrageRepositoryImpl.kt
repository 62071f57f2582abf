package fr.cyravel.activatewallet.data.repository

import android.content.Context
import android.database.sqlite.SQLiteException

import androidx.room.withTransaction

import dagger.hilt.android.qualifiers.ApplicationContext

import fr.cyravel.activatewallet.data.db.AppDatabase
import fr.cyravel.activatewallet.data.db.versEntite
import fr.cyravel.activatewallet.data.parametrage.ParametrageInvalideException
import fr.cyravel.activatewallet.data.parametrage.ParametrageParser
import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.EtatParametrage
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.model.Parametrage
import fr.cyravel.activatewallet.domain.model.SourceParametrage
import fr.cyravel.activatewallet.domain.parametrage.Empreinte
import fr.cyravel.activatewallet.domain.repository.ParametrageRepository

import java.io.File
import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Charge le paramétrage et peuple la base métier partagée (centres + formules).
 *
 * ### Choix de la version active
 * Le fichier **le plus récent gagne**, NAS ou embarqué. Le fichier embarqué reste actif si le
 * fichier téléchargé est absent, illisible ou d'une version qui n'est pas strictement supérieure.
 *
 * ### Atomicité
 * La bascule s'appuie sur une transaction Room : la base contient soit l'intégralité de l'ancien
 * fichier, soit l'intégralité du nouveau, listes provisoires fusionnées comprises.
 */
@Singleton
class ParametrageRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val db: AppDatabase,
    private val io: CoroutineDispatcher,
) : ParametrageRepository {

    /**
     * Stays Chargement until the first charger() ends.
     */
    private val _etat = MutableStateFlow<EtatParametrage>(EtatParametrage.Chargement)
    override val etat: StateFlow<EtatParametrage> = _etat.asStateFlow()

    /**
     * Produit un [Candidat] à partir d'un contenu brut.
     */
    private fun lire(octets: ByteArray, source: SourceParametrage): Candidat =
        Candidat(
            parametrage = ParametrageParser.lire(octets.toString(Charsets.UTF_8)),
            sha256 = Empreinte.sha256(octets),
            source = source,
        )

    private fun fichierNas(): File = File(context.filesDir, FICHIER_NAS)

    /** Retient la version active, l'écrit en base et publie l'état obtenu. */
    override suspend fun charger(): Unit = withContext(io) {
        try {
            // If the embedded file is unreadable or invalid, nothing is written and the state
            // becomes Erreur.
            val embarque = lire(
                context.assets.open(FICHIER).use { it.readBytes() },
                SourceParametrage.EMBARQUE,
            )
            // A tie keeps the embedded file: NAS version 3 against embedded version 3 leaves the
            // embedded one active.
            var actif = embarque
            // Le NAS ne s'applique que s'il est strictement plus récent.
            fichierNas().takeIf(File::exists)
                ?.let {
                    // Only a parse failure of the NAS file falls back to the embedded file; an
                    // IOException here reaches the outer handler.
                    try {
                        lire(it.readBytes(), SourceParametrage.NAS)
                    } catch (e: ParametrageInvalideException) {
                        null
                    }
                }
                ?.takeIf { it.parametrage.version > actif.parametrage.version }
                ?.let { actif = it }

            // The upserts and the merge of provisional lists share one transaction, so a failure
            // in any of them rolls back all three and the database keeps the previous parametrage.
            db.withTransaction {
                db.centreDao().upsert(actif.parametrage.centres.map(Centre::versEntite))
                db.formuleDao().upsert(actif.parametrage.formules.map(Formule::versEntite))
                db.fusionnerProvisoires()
            }

            // State is published only after the commit, so Pret never describes content the
            // database lacks.
            _etat.value = EtatParametrage.Pret(
                parametrage = actif.parametrage,
                sha256 = actif.sha256,
                source = actif.source,
            )
        } catch (e: ParametrageInvalideException) {
            _etat.value = EtatParametrage.Erreur(e.message.orEmpty())
        } catch (e: IOException) {
            _etat.value = EtatParametrage.Erreur(e.message.orEmpty())
        } catch (e: SQLiteException) {
            _etat.value = EtatParametrage.Erreur(e.message.orEmpty())
        }
    }

    /** Un contenu lu, son empreinte et son origine. */
    private data class Candidat(
        val parametrage: Parametrage,
        val sha256: String,
        val source: SourceParametrage,
    )

    /**
     * Écriture atomique dans le répertoire privé : on n'écrase jamais le fichier en place, puis
     * le paramétrage est rechargé.
     */
    suspend fun enregistrerTelecharge(texte: String) {
        withContext(io) {
            val cible = fichierNas()
            // The temporary file sits in the same directory as the target, so the rename stays on
            // one filesystem and the old NAS file stays intact until it succeeds.
            val temporaire = File(cible.parentFile, "${cible.name}.tmp")
            temporaire.writeText(texte, Charsets.UTF_8)
            if (!temporaire.renameTo(cible)) {
                temporaire.delete()
                throw IOException("Écriture du paramétrage impossible")
            }
        }
        /**
         * The file is kept even when its version is not newer; reloading then leaves the embedded
         * file active.
         */
        charger()
    }

    companion object {
        const val FICHIER = "parametrage.json"
        const val FICHIER_NAS = "parametrage_nas.json"
    }
}
