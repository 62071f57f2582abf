package fr.cyravel.activatewallet.domain.importbon

import fr.cyravel.activatewallet.domain.parser.BonExtrait

/**
 * Un bon d'un import, après analyse de ses pages.
 * @param extrait données lues (null si la page n'est pas un bon).
 * @param qrContenu texte encodé sur le QR.
 * @param formuleId formule rattachée, null si introuvable.
 * @param inclus coché : importé si clic « Importer ».
 * @param raisonsRejet motifs de rejet (vide si le bon est analysable).
 * @param texteLu texte extrait de la page.
 * @param diagnostic raison technique d'une erreur (sinon null).
 */
data class BonPropose(
    val page: Int,
    val statut: StatutPage,
    val extrait: BonExtrait?,
    val qrContenu: String?,
    val formuleId: String?,
    val inclus: Boolean,
    val raisonsRejet: Set<RaisonRejet> = emptySet(),
    val texteLu: String? = null,
    val diagnostic: String? = null,
) {
    /** Vrai seulement pour un bon nouveau ou expiré. */
    val modifiable: Boolean get() = statut == StatutPage.NOUVEAU || statut == StatutPage.EXPIRE
}
