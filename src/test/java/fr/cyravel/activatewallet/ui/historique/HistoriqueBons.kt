package fr.cyravel.activatewallet.ui.historique

import android.view.WindowManagerGlobal
import fr.cyravel.activatewallet.Ecran
import fr.cyravel.activatewallet.MainActivity
import fr.cyravel.activatewallet.ui.importbon.BonsPdf
import fr.cyravel.activatewallet.ui.importbon.BonsPdf.bon
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** Historique : bons utilisés et expirés, filtres, réactivation et purge. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
class HistoriqueBons {

    private val codes = listOf("VJ-UTIL", "VJ-EXPI", "TN-EXPI")

    /** Attend que l'historique montre exactement [attendus]. */
    private fun voir(vararg attendus: String) = Ecran.attendreQue("Historique attendu : ${attendus.toList()}") {
        codes.filter { it in Ecran.textes() } == attendus.toList()
    }

    /** Choisit [option] dans le menu de la puce [puce], et attend que le menu se referme. */
    private fun filtrer(puce: String, option: String) {
        Ecran.cliquerExactement(puce)
        Ecran.cliquerExactement(option)
        Ecran.attendreQue("Le menu reste ouvert") { WindowManagerGlobal.getInstance().viewRootNames.size == 1 }
    }

    private val delaiTrames = ShadowChoreographer.getFrameDelay()

    /**
     * Un menu déroulant (Popup) redemande une trame à chaque trame : sans trames espacées dans le
     * temps, Robolectric les enchaîne sans fin.
     */
    @Before
    fun espacerLesTrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /** Les animations finissent avant de rétablir les trames : une trame en attente figerait Compose au test suivant. */
    @After
    fun retablirLesTrames() {
        Ecran.attendre(1500)
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(delaiTrames)
    }

    @Test
    fun filtreReactiveEtPurge() {
        val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Ecran.attendreTexte("LOISIRS VAL-JOLI")
        BonsPdf.importer(
            activite,
            bon("VJ-UTIL", 90) to "VJ-UTIL",
            bon("VJ-EXPI", -10, categorie = "Session 2h") to "VJ-EXPI",
            bon("TN-EXPI", -200, centre = "Espace Les Tanneurs") to "TN-EXPI",
            inclureExpires = true,
        )
        // VJ-UTIL est utilisé depuis sa fiche.
        Ecran.cliquer("LOISIRS VAL-JOLI")
        Ecran.cliquer("VJ-UTIL")
        Ecran.cliquer("Marquer comme utilisé")
        Ecran.cliquer("Confirmer")
        Ecran.cliquer("Historique")
        voir("VJ-UTIL", "VJ-EXPI", "TN-EXPI")

        filtrer("Tout", "1 mois")
        voir("VJ-UTIL", "VJ-EXPI")
        filtrer("1 mois", "Tout")
        voir("VJ-UTIL", "VJ-EXPI", "TN-EXPI")

        // Sans centre choisi, chaque formule est nommée avec son centre.
        filtrer("Toutes les formules", "Loisirs Val-Joli › Session 2 h")
        voir("VJ-EXPI")
        filtrer("Session 2 h", "Toutes les formules")
        voir("VJ-UTIL", "VJ-EXPI", "TN-EXPI")

        filtrer("Tous les centres", "Loisirs Val-Joli")
        voir("VJ-UTIL", "VJ-EXPI")
        filtrer("Toutes les formules", "Session 2 h")
        voir("VJ-EXPI")
        // Changer de centre lève le filtre d'une formule de l'autre centre.
        filtrer("Loisirs Val-Joli", "Espace Les Tanneurs")
        voir("TN-EXPI")
        Ecran.attendreTexte("Toutes les formules")
        filtrer("Espace Les Tanneurs", "Loisirs Val-Joli")
        voir("VJ-UTIL", "VJ-EXPI")

        Ecran.cliquer("Réactiver")
        voir("VJ-EXPI")
        Ecran.cliquer("Purger")
        Ecran.attendreTexte("Le bon VJ-EXPI sera définitivement supprimé.")
        Ecran.cliquerExactement("Purger")
        voir()
        Ecran.attendreTexte("Aucun bon utilisé ou expiré sur cette période.")

        filtrer("Loisirs Val-Joli", "Espace Les Tanneurs")
        voir("TN-EXPI")
        // L'onglet Wallets rend la fiche de VJ-UTIL, de nouveau utilisable.
        Ecran.cliquer("Wallets")
        Ecran.attendreTexte("Marquer comme utilisé")
    }
}
