package fr.cyravel.activatewallet.domain.parser

import java.time.LocalDateTime

/**
 * Résultat du parsing d'un texte de bon prépayé.
 *
 * L'objet est toujours produit ; une anomalie bloquante le rend non exploitable
 * ([estExploitable]).
 */
data class BonExtrait(
    val nomCentre: String?,
    val adresse: String?,
    val titulaire: String?,
    val dateExpiration: LocalDateTime?,
    val valeur: Montant?,
    val codeBon: String?,
    val prixPaye: Montant?,
    val libellePrix: String?,
    val numeroBillet: String?,
    val categorie: String?,
    val dureeMinutes: Int?,
    val anomalies: Set<AnomalieBon>,
) {
    /** Une seule anomalie bloquante suffit à déclarer le bon non exploitable. */
    val estExploitable: Boolean get() = anomalies.none { it.bloquante }

    /** Nombre de champs renseignés (hors libellé du prix et durée). */
    val nombreDeChamps: Int
        get() = listOf(
            nomCentre, adresse, titulaire, dateExpiration, valeur,
            codeBon, prixPaye, numeroBillet, categorie,
        ).count { it != null }
}
