package fr.cyravel.activatewallet.domain.importbon

/** Accès à la base pour l'import de bons. */
interface ImportRepository {

    /** Sous-ensemble des [codes] déjà en base. */
    suspend fun codesConnus(codes: Collection<String>): Set<String>

    /** Enregistre les centres, formules et tickets validés. */
    suspend fun enregistrer(valider: ImportAValider)
}
