package fr.cyravel.activatewallet

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Lit et pilote les écrans Compose de l'application par leur sémantique (textes, clics), dans
 * toutes les fenêtres ouvertes (activité et dialogues).
 */
object Ecran {

    /** Fait avancer le fil principal pendant que les tâches de fond (Room, DataStore) tournent. */
    fun attendre(millis: Long = 100) {
        val fin = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        } while (System.currentTimeMillis() < fin)
    }

    /** Attend que [condition] soit vraie, et échoue avec [message] au bout de dix secondes. */
    fun attendreQue(message: String, condition: () -> Boolean) {
        val fin = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > fin) fail("$message\nÀ l'écran : ${textes()}")
            attendre(50)
        }
    }

    /** Nœuds fusionnés : un bouton porte les textes de ses enfants. */
    fun noeuds(): List<SemanticsNode> {
        val global = WindowManagerGlobal.getInstance()
        return global.viewRootNames.mapNotNull { global.getRootView(it) }
            .flatMap { racinesCompose(it) }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun racinesCompose(vue: View): List<ViewRootForTest> = when (vue) {
        is ViewRootForTest -> listOf(vue)
        is ViewGroup -> (0 until vue.childCount).flatMap { racinesCompose(vue.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.textes(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun textes(): List<String> = noeuds().flatMap { it.textes() }

    fun attendreTexte(texte: String) = attendreQue("« $texte » n'apparaît pas") { textes().any { texte in it } }

    /** Clique le premier élément cliquable qui montre [texte]. */
    fun cliquer(texte: String) {
        attendreTexte(texte)
        val noeud = noeuds().firstOrNull { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.textes().any { texte in it } }
            ?: fail("Rien de cliquable ne montre « $texte » : ${textes()}") as Nothing
        noeud.config[SemanticsActions.OnClick].action!!.invoke()
        attendre()
    }

    /**
     * Clique le dernier élément cliquable dont un texte vaut exactement [texte] : puce, article
     * de menu ou bouton du dialogue ouvert par-dessus l'écran.
     */
    fun cliquerExactement(texte: String) {
        val cliquables = { noeuds().filter { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && texte in n.textes() } }
        attendreQue("Rien de cliquable ne vaut « $texte »") { cliquables().isNotEmpty() }
        cliquables().last().config[SemanticsActions.OnClick].action!!.invoke()
        attendre()
    }

    /** Appui long sur le premier élément qui montre [texte]. */
    fun appuiLong(texte: String) {
        attendreTexte(texte)
        val noeud = noeuds().firstOrNull { n -> n.config.getOrNull(SemanticsActions.OnLongClick) != null && n.textes().any { texte in it } }
            ?: fail("Aucun appui long sur « $texte » : ${textes()}") as Nothing
        noeud.config[SemanticsActions.OnLongClick].action!!.invoke()
        attendre()
    }

    /** Saisit [valeur] dans le dernier champ de texte ouvert (celui d'un dialogue s'il y en a un). */
    fun saisir(valeur: String) {
        attendreQue("Aucun champ de saisie") { noeuds().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        noeuds().last { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(valeur))
        attendre()
    }

    /** Bascule l'interrupteur (ou la case) posé sur la même ligne que le libellé [texte]. */
    fun basculer(texte: String) {
        attendreTexte(texte)
        val tous = noeuds()
        // Positions non rognées : la ligne peut être hors de la partie visible d'une liste défilante.
        val ligne = tous.first { n -> n.textes().any { texte in it } }.let { it.positionInRoot.y..it.positionInRoot.y + it.size.height }
        val interrupteur = tous.firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.ToggleableState) != null && n.positionInRoot.y + n.size.height / 2 in ligne
        } ?: fail("Aucun interrupteur sur la ligne « $texte »") as Nothing
        interrupteur.config[SemanticsActions.OnClick].action!!.invoke()
        attendre()
    }

    /** Garde [flux] collecté tant que l'activité vit : un état en stateIn(WhileSubscribed) suit alors ses sources. */
    fun suivre(activite: ComponentActivity, flux: Flow<*>) {
        activite.lifecycleScope.launch { flux.collect {} }
        attendre()
    }

    /** Enregistre l'écran de [vue] en PNG (graphismes natifs de Robolectric). */
    fun capturer(vue: View, fichier: File) {
        val image = Bitmap.createBitmap(vue.width, vue.height, Bitmap.Config.ARGB_8888)
        vue.draw(Canvas(image))
        fichier.parentFile?.mkdirs()
        fichier.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
