/*
 * Tests ParametresRepositoryImpl over a real Preferences DataStore written to a temporary folder.
 * Each setter is called once, then the parametres flow is read for a single value to check what
 * was stored, and stored values outside the accepted ones are checked to fall back to defaults.
 */
package fr.cyravel.activatewallet.data.preferences

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import fr.cyravel.activatewallet.domain.model.Parametres
import fr.cyravel.activatewallet.domain.model.UniteAffichage
import java.io.File
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class ParametresRepositoryImplTest {

    @get:Rule
    val dossier = TemporaryFolder()
    /**
     * The DataStore runs its work in this scope, which is cancelled after the test.
     */
    private val portee = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun fin() = portee.cancel()

    @Test
    fun ecritureLectureEtReplisSurLesDefauts() = runBlocking {
        val store = PreferenceDataStoreFactory.create(scope = portee) { File(dossier.root, "parametres.preferences_pb") }
        val depot = ParametresRepositoryImpl(store)
        // An empty store yields the default Parametres.
        assertEquals(Parametres(), depot.parametres.first())

        val quand = Instant.parse("2025-05-01T10:00:00.123Z")
        depot.definirPurgeAuto(true)
        depot.definirDelaiPurge(7)
        depot.definirAlerteExpiration(1)
        depot.definirUnite(UniteAffichage.HEURES)
        depot.definirMasquerCentresVides(true)
        depot.definirBloquerCaptures(false)
        depot.definirDerniereVerification(quand)
        // The constructor arguments follow the setter order above, and the instant comes back with
        // its milliseconds.
        assertEquals(Parametres(true, 7, 1, UniteAffichage.HEURES, true, false, quand), depot.parametres.first())

        // Valeurs hors des listes proposées ou nom d'unité inconnu : défauts.
        depot.definirDelaiPurge(10)
        depot.definirAlerteExpiration(5)
        // Writes an unknown unit name straight under the key the repository reads, bypassing
        // definirUnite.
        store.edit { it[ClesParametres.UNITE_AFFICHAGE] = "MINUTES" }
        val lu = depot.parametres.first()
        // Delay 10 and 5 months are not among the offered values, so the defaults 31 and 3 come
        // back, and the unknown unit name gives PLACES_ET_HEURES.
        assertEquals(listOf(31, 3, UniteAffichage.PLACES_ET_HEURES), listOf(lu.purgeAutoDelaiJours, lu.alerteExpirationMois, lu.uniteAffichage))
    }
}
