/*
 * Tests the parametrage update from the NAS against ServeurNas run as a separate Java process on a
 * free local port, serving a temporary folder. Before each test, the ClientNas URL property is
 * pointed at that port; after each test, the process is stopped, the property cleared and the
 * folder deleted. versionSuivante builds version 2 from the embedded parametrage. The first test
 * applies it through the UI; the second calls the view model to get a bad digest, an up-to-date
 * result, an older version and an unreachable server.
 */
package fr.cyravel.activatewallet.ui.verification

import androidx.lifecycle.ViewModelProvider
import fr.cyravel.activatewallet.Bons
import fr.cyravel.activatewallet.Ecran
import fr.cyravel.activatewallet.MainActivity
import fr.cyravel.activatewallet.data.parametrage.ClientNas
import fr.cyravel.activatewallet.data.sauvegarde.CentreSauve
import fr.cyravel.activatewallet.data.sauvegarde.FormuleSauve
import fr.cyravel.activatewallet.domain.Normalisation
import fr.cyravel.activatewallet.domain.model.Compteur
import fr.cyravel.activatewallet.domain.model.EtatParametrage
import fr.cyravel.activatewallet.domain.model.SourceParametrage
import fr.cyravel.activatewallet.domain.parametrage.Fraicheur
import fr.cyravel.activatewallet.domain.parametrage.ResultatVerification
import fr.cyravel.activatewallet.ui.wallets.WalletsViewModel
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Mise à jour du paramétrage depuis le NAS, servi par le NAS de remplacement
 * (stubs/nas/ServeurNas.java) lancé sur un port libre de cette machine.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationParametrageTest {

    /**
     * Relative path, so tests must run from the module directory; this is the version 1
     * parametrage the app embeds.
     */
    private val embarque = File("src/main/assets/parametrage.json").readBytes()
    private val dossier = Files.createTempDirectory("nas").toFile()
    /**
     * Binding port 0 lets the system choose a free port; the socket is closed at once so the
     * server can take that port.
     */
    private val port = ServerSocket(0).use { it.localPort }
    private var nas: Process? = null

    @Before
    fun versLeNasDeRemplacement() {
        // Sends ClientNas to the local server instead of its usual URL, for every request made in
        // the test.
        System.setProperty(ClientNas.PROPRIETE_URL, "http://127.0.0.1:$port/")
    }

    @After
    fun arreter() {
        // Stops the server before the folder it serves is deleted.
        arreterNas()
        System.clearProperty(ClientNas.PROPRIETE_URL)
        dossier.deleteRecursively()
    }

    @Test
    fun versionPlusRecenteAppliqueeDepuisLeBoutonVerifier() {
        // A bon on a provisional centre and formula; the new version brings an official centre
        // with the same name.
        val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Un bon sur un centre provisoire (lu sur un bon) que la version 2 rend officiel.
        val parametres = Bons.restaurer(
            activite,
            listOf(Bons.bon("PROV-1", formuleId = "prov-bowling-1h")),
            listOf(CentreSauve("prov-bowling", "BOWLING ETOILE", Normalisation.cle("BOWLING ETOILE"), provisoire = true)),
            listOf(FormuleSauve("prov-bowling-1h", "prov-bowling", "Bowling 1h", 60, provisoire = true)),
        )
        val wallets = ViewModelProvider(activite)[WalletsViewModel::class.java]
        val verification = ViewModelProvider(activite)[VerificationViewModel::class.java]
        Ecran.suivre(activite, wallets.etat)
        Ecran.suivre(activite, verification.etat)
        val nouveau = versionSuivante()
        File(dossier, "parametrage.json").writeText(nouveau)
        // The folder holds no version.json, so ServeurNas builds one from the version field and
        // the SHA-256 of this file.
        demarrerNas()

        Ecran.cliquer("Paramètres")
        Ecran.cliquer("Vérifier les mises à jour")
        Ecran.attendreTexte("Mise à jour disponible : version 1 → 2")
        // Removing Les Tanneurs drops its two formulas, and with Val-Joli's 1 h 30 that makes 3
        // removed; the two provisional items are the centre and its formula.
        val resume = listOf(
            "1 centre(s) ajouté(s) : Bowling Étoile",
            "1 centre(s) modifié(s) : Port-Marin Arena",
            "1 centre(s) retiré(s) : Espace Les Tanneurs",
            "1 formule(s) ajoutée(s) : Partie 1 h (Bowling Étoile)",
            "1 formule(s) modifiée(s) : Session 2 h 00 (Loisirs Val-Joli)",
            "3 formule(s) retirée(s) : Session 1 h 30 (Loisirs Val-Joli), Session 1 h (Espace Les Tanneurs), " +
                "Session 2 h (Espace Les Tanneurs)",
            "2 élément(s) provisoire(s) remplacé(s)",
        )
        // Only bullet lines are compared, in order, so the summary must list exactly these
        // changes.
        assertEquals(resume.map { "• $it" }, Ecran.textes().filter { it.startsWith("• ") })
        Ecran.cliquer("Appliquer")
        Ecran.attendreTexte("Paramétrage version 2 appliqué.")

        // The applied parametrage is stored byte for byte as the NAS served it.
        assertEquals(nouveau, File(activite.filesDir, "parametrage_nas.json").readText())
        Ecran.attendreQue("Paramétrage du NAS non rechargé") {
            (parametres.etat.value.parametrage as? EtatParametrage.Pret)
                ?.let { it.parametrage.version == 2 && it.source == SourceParametrage.NAS } == true
        }
        // Le provisoire est fusionné dans le nouveau centre officiel, son bon compris.
        val cartes = wallets.etat.value.cartes
        // The provisional bon now counts under the new official bowling centre.
        assertEquals(Compteur(1, 60), cartes.single { it.centre.id == "bowling" }.compteur)
        assertTrue(cartes.none { it.centre.provisoire })
        // Vérification mémorisée dans les préférences : la fraîcheur redevient normale.
        assertNotNull(verification.etat.value.derniereVerification)
        assertEquals(Fraicheur.NORMALE, verification.etat.value.fraicheur)
    }

    @Test
    fun autresIssuesDeLaVerification() {
        val activite = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val verification = ViewModelProvider(activite)[VerificationViewModel::class.java]
        Ecran.suivre(activite, verification.etat)
        Ecran.attendreQue("Paramétrage embarqué non chargé") { verification.etat.value.version == 1 }
        // Each call starts a check, waits for a result, then closes the dialog and waits for the
        // idle step, so the next call starts from a clean state.
        fun verifier(): ResultatVerification {
            verification.verifier()
            Ecran.attendreQue("Vérification sans résultat") { verification.etat.value.etape is EtapeVerification.Resultat }
            val resultat = (verification.etat.value.etape as EtapeVerification.Resultat).resultat
            verification.fermer()
            Ecran.attendreQue("Dialogue non fermé") { verification.etat.value.etape == EtapeVerification.Inactive }
            return resultat
        }

        // Empreinte annoncée fausse : refusé, et la vérification n'est pas mémorisée.
        File(dossier, "parametrage.json").writeText(versionSuivante())
        // A version.json placed in the folder is served as is, so the announced digest no longer
        // matches the served parametrage.
        File(dossier, "version.json").writeText("""{"version": 2, "sha256": "${"0".repeat(64)}"}""")
        demarrerNas()
        assertEquals(ResultatVerification.FichierInvalide("Empreinte SHA-256 différente de version.json"), verifier())
        assertNull(verification.etat.value.derniereVerification)

        // With version.json gone, the server builds it again from the embedded file, which is
        // version 1 like the app, so the result is AJour(1).
        File(dossier, "version.json").delete()
        File(dossier, "parametrage.json").writeBytes(embarque)
        assertEquals(ResultatVerification.AJour(1), verifier())
        assertNotNull(verification.etat.value.derniereVerification)

        // replaceFirst needs this exact spacing to match; version 0 is older than the app's 1.
        File(dossier, "parametrage.json").writeText(embarque.decodeToString().replaceFirst("\"version\": 1", "\"version\": 0"))
        assertEquals(ResultatVerification.NasNonPlusRecent(0, 1), verifier())

        arreterNas()
        // Once the process has stopped, connections to the port fail, which must give
        // NasInjoignable.
        assertTrue(verifier() is ResultatVerification.NasInjoignable)
    }

    /**
     * Le paramétrage embarqué en version 2 : Bowling Étoile ajouté, Port-Marin modifié, Les Tanneurs
     * retiré ; chez Val-Joli, la formule 2 h renommée et la 1 h 30 retirée.
     */
    private fun versionSuivante(): String {
        val racine = Json.parseToJsonElement(embarque.decodeToString()).jsonObject
        // Reads the id field of a centre or formula object.
        fun JsonElement.id() = jsonObject.getValue("id").jsonPrimitive.content
        // Returns a copy of the object with that key added or replaced; the original element is
        // left as it is.
        fun JsonElement.avec(cle: String, valeur: JsonElement) = JsonObject(jsonObject + (cle to valeur))
        val centres = racine.getValue("centres").jsonArray.filter { it.id() != "tanneurs" }.map { centre ->
            when (centre.id()) {
                "port-marin" -> centre.avec("telephone", JsonPrimitive("05 36 00 00 00"))
                "val-joli" -> centre.avec("formules", JsonArray(
                    centre.jsonObject.getValue("formules").jsonArray.filter { it.id() != "val-joli-1h30" }
                        .map { if (it.id() == "val-joli-2h") it.avec("nom", JsonPrimitive("Session 2 h 00")) else it },
                ))
                else -> centre
            }
        } + Json.parseToJsonElement(
            """{"id": "bowling", "nom": "Bowling Étoile", "formules": [{"id": "bowling-1h", "nom": "Partie 1 h", "dureeMinutes": 60}]}""",
        )
        // Keeps every other root key of the embedded file and replaces only version and the list
        // of centres.
        return JsonObject(racine + mapOf("version" to JsonPrimitive(2), "centres" to JsonArray(centres))).toString()
    }

    /** Lance `java stubs/nas/ServeurNas.java dossier port` et attend qu'il réponde. */
    private fun demarrerNas() {
        // Uses the java binary of the running JVM to start ServeurNas.java as a source file.
        val java = File(System.getProperty("java.home"), "bin/java").path
        // Server output is discarded, with stderr merged into it, so nothing has to read the
        // process's streams.
        val processus = ProcessBuilder(java, "stubs/nas/ServeurNas.java", dossier.path, "$port")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        nas = processus
        // Tries to connect every 100 ms for up to 30 s, and fails early if the process exits.
        val fin = System.currentTimeMillis() + 30_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(processus.isAlive && System.currentTimeMillis() < fin) { "Le NAS de remplacement ne répond pas" }
            Thread.sleep(100)
        }
    }

    private fun arreterNas() {
        // Waits for the process to exit after destroy, so the port is closed before the next step
        // relies on it.
        nas?.run { destroy(); waitFor() }
        nas = null
    }
}
