/*
 * Runs under Robolectric against the packaged application resources and checks that ids read by
 * the code resolve: a pinned string id, a string formatted with two arguments, two plurals and a
 * drawable.
 */
package fr.cyravel.activatewallet

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Les identifiants que le code lit se résolvent dans le paquet de ressources, avec leurs paramètres. */
@RunWith(RobolectricTestRunner::class)
class RessourcesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun texteAvecParametresPlurielEtDessin() {
        // Pins the generated id of this string, so any change to that id makes the test fail.
        assertEquals(0x7f0d0098, R.string.onglet_wallets)
        assertEquals(
            "La version du serveur (2) n’est pas plus récente que la vôtre (3).",
            context.getString(R.string.verif_nas_pas_plus_recent, 2, 3),
        )
        // getQuantityString takes the count that picks the plural form first and the format
        // arguments after it, which is why 3 appears twice.
        assertEquals("3 bons importés : Espace Les Tanneurs", context.resources.getQuantityString(R.plurals.import_termine, 3, 3, "Espace Les Tanneurs"))
        assertEquals("1 place", context.resources.getQuantityString(R.plurals.compteur_places, 1, 1))
        assertNotNull(context.getDrawable(R.drawable.ic_onglet_wallet))
    }
}
