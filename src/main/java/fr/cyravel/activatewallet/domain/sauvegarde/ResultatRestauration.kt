package fr.cyravel.activatewallet.domain.sauvegarde

/** Issue d'une restauration : tickets ajoutés / déjà présents. */
data class ResultatRestauration(val ajoutes: Int, val dejaPresents: Int)
