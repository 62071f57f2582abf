package fr.cyravel.activatewallet.ui.importbon

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * URI d'un import entrant, gardée en attente jusqu'à ce qu'elle soit
 * consommée (la valeur vaut null après consommation).
 */
@Singleton
class ImportEntrant @Inject constructor() {
    /**
     * Null means no URI is pending.
     */
    private val _enAttente = MutableStateFlow<String?>(null)
    val enAttente: StateFlow<String?> = _enAttente.asStateFlow()

    /** Met une URI en attente. */
    fun proposer(uri: String) {
        // A newer URI replaces any URI still pending, so an earlier import that was never consumed
        // is lost.
        _enAttente.value = uri
    }

    /** Consomme l'URI en attente puis l'oublie. */
    fun consommer(): String? = _enAttente.value.also { _enAttente.value = null }
}
