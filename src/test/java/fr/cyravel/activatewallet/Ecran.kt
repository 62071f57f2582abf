package fr.cyravel.activatewallet

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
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

    /** Enregistre l'écran de [vue] en PNG (graphismes natifs de Robolectric). */
    fun capturer(vue: View, fichier: File) {
        val image = Bitmap.createBitmap(vue.width, vue.height, Bitmap.Config.ARGB_8888)
        vue.draw(Canvas(image))
        fichier.parentFile?.mkdirs()
        fichier.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
