/*
 * Tests ParametrageRepositoryImpl.charger, which loads the settings file and publishes the outcome
 * through the etat state, on an in-memory database. The first test checks that the bundled asset
 * is used, carries the version the build expects, and has its centre and formula ids written to
 * the database. The second writes a NAS file into filesDir to check that a newer valid one wins
 * and an invalid one leaves the bundled file in force.
 */
package fr.cyravel.activatewallet.data.repository

import android.content.Context
import androidx.room.Room
import fr.cyravel.activatewallet.BuildConfig
import fr.cyravel.activatewallet.data.db.AppDatabase
import fr.cyravel.activatewallet.domain.model.EtatParametrage
import fr.cyravel.activatewallet.domain.model.SourceParametrage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Chargement du paramétrage : fichier embarqué, fichier du NAS plus récent, fichier du NAS invalide. */
@RunWith(RobolectricTestRunner::class)
class ParametrageRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val depot = ParametrageRepositoryImpl(context, db, Dispatchers.IO)

    @After
    fun fermer() = db.close()

    /**
     * Casts the current state, so the test fails with a ClassCastException if loading did not end
     * in Pret.
     */
    private fun pret() = depot.etat.value as EtatParametrage.Pret

    @Test
    fun chargeLeParametrageEmbarqueEnBase() = runBlocking {
        depot.charger()

        assertEquals(SourceParametrage.EMBARQUE, pret().source)
        assertEquals(BuildConfig.VERSION_PARAMETRAGE_ATTENDUE, pret().parametrage.version)
        // The ids are compared as sets, so only which rows exist matters, not their order.
        assertEquals(pret().parametrage.centres.map { it.id }.toSet(), db.centreDao().tous().map { it.id }.toSet())
        assertEquals(pret().parametrage.formules.map { it.id }.toSet(), db.formuleDao().toutes().map { it.id }.toSet())
    }

    @Test
    fun unFichierDuNasPlusRecentGagneEtUnInvalideLaisseLEmbarque() = runBlocking {
        val embarque = context.assets.open(ParametrageRepositoryImpl.FICHIER).use { it.readBytes() }.decodeToString()
        val nas = File(context.filesDir, ParametrageRepositoryImpl.FICHIER_NAS)

        // Turning version 1 into 2 in the bundled text gives a valid, newer file; replaceFirst
        // only matches if the asset spells "version": 1, with that exact spacing.
        nas.writeText(embarque.replaceFirst("\"version\": 1,", "\"version\": 2,"))
        depot.charger()
        assertEquals(SourceParametrage.NAS to 2, pret().source to pret().parametrage.version)

        // A file holding only a version is refused by the parser, so even at version 3 the bundled
        // version 1 stays in force.
        nas.writeText("{ \"version\": 3 }")
        depot.charger()
        assertEquals(SourceParametrage.EMBARQUE to 1, pret().source to pret().parametrage.version)
    }
}
