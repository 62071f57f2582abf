package fr.cyravel.activatewallet.domain.importbon

/**
 * Ce qui survit à une fusion : qui va où, et qui disparaît.
 *
 *  - les tickets d'une formule passent dans une autre formule, et la formule d'origine disparaît ;
 *  - les formules changent de centre ;
 *  - les centres listés disparaissent.
 */
data class PlanFusion(
    val ticketsADeplacer: Map<String, String> = emptyMap(), // formule source -> formule cible
    val formulesARattacher: Map<String, String> = emptyMap(), // formuleId -> centre cible
    val centresASupprimer: Set<String> = emptySet(),
) {
    /**
     * Every ticket-move source formule is deleted, even when the same id also appears as a target.
     */
    val formulesASupprimer: Set<String> get() = ticketsADeplacer.keys
    /**
     * True only when no move, reattachment or centre deletion is planned.
     */
    val estVide: Boolean get() = ticketsADeplacer.isEmpty()
            && formulesARattacher.isEmpty()
            && centresASupprimer.isEmpty()
}
