package fr.cyravel.activatewallet.data.parametrage

import fr.cyravel.activatewallet.domain.parametrage.URL_NAS
import java.io.IOException
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lit les fichiers publiés sur le NAS du paramétrage ([URL_NAS], ou l'adresse donnée par la
 * propriété système `activatewallet.urlNas`).
 */
class ClientNas @Inject constructor() {

    /** Contenu brut du fichier [nom] ; [IOException] s'il ne peut pas être lu. */
    suspend fun telecharger(nom: String): ByteArray = withContext(Dispatchers.IO) {
        val base = System.getProperty(PROPRIETE_URL) ?: URL_NAS
        // A 4xx/5xx answer makes inputStream throw an IOException (FileNotFoundException for 404).
        val connexion = URL(base.trimEnd('/') + "/" + nom).openConnection()
        connexion.connectTimeout = DELAI_MS
        connexion.readTimeout = DELAI_MS
        connexion.getInputStream().use { it.readBytes() }
    }

    companion object {
        const val PROPRIETE_URL = "activatewallet.urlNas"
        private const val DELAI_MS = 15_000
    }
}
