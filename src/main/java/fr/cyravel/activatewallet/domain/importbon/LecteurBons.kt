package fr.cyravel.activatewallet.domain.importbon

/** Lit les pages du document [uri], en signalant l'avancement via [progression]. */
interface LecteurBons {
    /**
     * Progress goes through progression as pages done out of total, for example 3 of 10.
     */
    suspend fun lire(uri: String, progression: (fait: Int, total: Int) -> Unit): List<PageLue>
}
