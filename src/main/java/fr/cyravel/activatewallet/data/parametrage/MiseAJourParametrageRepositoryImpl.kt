/*
 * Checks a remote NAS for a newer settings file and, when one is found, returns its text so it can
 * be stored. verifier reads the active ready state and fetches version.json. It stops early when
 * the announced hash matches the active one or the version is not higher. Otherwise it downloads
 * parametrage.json, checks its hash, parses it and checks that both versions agree, then builds a
 * diff against the active settings and the database rows. appliquer only saves the text carried by
 * the MiseAJourDisponible result that verifier produces. The last-check time is stored on the
 * up-to-date, not-newer and full-success paths, never on network or file errors.
 */
package fr.cyravel.activatewallet.data.parametrage

import fr.cyravel.activatewallet.data.db.AppDatabase
import fr.cyravel.activatewallet.data.db.versDomaine
import fr.cyravel.activatewallet.data.repository.ParametrageRepositoryImpl
import fr.cyravel.activatewallet.domain.Horloge
import fr.cyravel.activatewallet.domain.model.EtatParametrage
import fr.cyravel.activatewallet.domain.parametrage.ComparateurParametrage
import fr.cyravel.activatewallet.domain.parametrage.Empreinte
import fr.cyravel.activatewallet.domain.parametrage.MiseAJourParametrageRepository
import fr.cyravel.activatewallet.domain.parametrage.ResultatVerification
import fr.cyravel.activatewallet.domain.repository.ParametresRepository
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/**
 * Implémentation de [MiseAJourParametrageRepository] : télécharge `version.json`,
 * puis `parametrage.json` (vérification SHA-256 obligatoire), valide, compare
 * au paramétrage actif, et applique (enregistre).
 */
@Singleton
class MiseAJourParametrageRepositoryImpl @Inject constructor(
    private val client: ClientNas,
    private val parametrage: ParametrageRepositoryImpl,
    private val parametres: ParametresRepository,
    private val db: AppDatabase,
    private val horloge: Horloge,
) : MiseAJourParametrageRepository {

    /**
     * ignoreUnknownKeys lets version.json carry extra fields without decoding failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun verifier(): ResultatVerification {
        // Without a loaded, ready settings state there is nothing to compare against, so the check
        // stops before any download.
        val actif = parametrage.etat.value as? EtatParametrage.Pret
            ?: return ResultatVerification.FichierInvalide("Paramétrage local non chargé")

        // 1. version.json
        val versionNas = try {
            val brut = client.telecharger("version.json")
            json.decodeFromString(VersionNas.serializer(), brut.toString(Charsets.UTF_8))
        } catch (e: IOException) {
            return ResultatVerification.NasInjoignable(e.message)
        } catch (e: IllegalArgumentException) {
            // kotlinx.serialization decoding errors are IllegalArgumentException subclasses, so
            // malformed or incomplete JSON lands here.
            return ResultatVerification.FichierInvalide("version.json illisible")
        }

        // 2. Même empreinte -> déjà à jour (on mémorise quand même la vérification)
        if (versionNas.sha256.equals(actif.sha256, ignoreCase = true)) {
            parametres.definirDerniereVerification(horloge.maintenant())
            return ResultatVerification.AJour(actif.parametrage.version)
        }
        // 3. Pas plus récent -> refus, on mémorise quand même la vérification
        if (versionNas.version <= actif.parametrage.version) {
            // An equal or lower version with a different hash is refused: for example, NAS version
            // 3 against active version 3 yields NasNonPlusRecent(3, 3).
            parametres.definirDerniereVerification(horloge.maintenant())
            return ResultatVerification.NasNonPlusRecent(versionNas.version, actif.parametrage.version)
        }

        // 4. parametrage.json
        val octets = try {
            client.telecharger("parametrage.json")
        } catch (e: IOException) {
            return ResultatVerification.NasInjoignable(e.message)
        }

        // 5. L'empreinte SHA-256 doit correspondre à celle annoncée par version.json
        if (!Empreinte.sha256(octets).equals(versionNas.sha256, ignoreCase = true)) {
            // The hash is computed on the raw bytes before UTF-8 decoding, so any byte difference
            // from the announced file is rejected.
            return ResultatVerification.FichierInvalide("Empreinte SHA-256 différente de version.json")
        }
        val texte = octets.toString(Charsets.UTF_8)

        // 6. Lecture et validation du paramétrage
        val nouveau = try {
            ParametrageParser.lire(texte)
        } catch (e: ParametrageInvalideException) {
            return ResultatVerification.FichierInvalide(e.message)
        }

        // 7. version.json et parametrage.json doivent concorder
        if (nouveau.version != versionNas.version) {
            // Rejects a parametrage.json that matches the hash but declares a different version
            // from version.json.
            return ResultatVerification.FichierInvalide(
                "Version de parametrage.json (${nouveau.version}) différente de version.json (${versionNas.version})"
            )
        }

        // 8. Réussite de la vérification réseau + garde-fous -> on la mémorise
        parametres.definirDerniereVerification(horloge.maintenant())

        // 9. Diff
        val resume = ComparateurParametrage.resumer(
            actuel = actif.parametrage,
            nouveau = nouveau,
            centresEnBase = db.centreDao().tous().map { it.versDomaine() },
            formulesEnBase = db.formuleDao().toutes().map { it.versDomaine() },
        )
        // The verified text travels with the result, so appliquer saves exactly this content
        // without downloading it again.
        return ResultatVerification.MiseAJourDisponible(resume, texte)
    }

    override suspend fun appliquer(miseAJour: ResultatVerification.MiseAJourDisponible) {
        parametrage.enregistrerTelecharge(miseAJour.texte)
    }
}
