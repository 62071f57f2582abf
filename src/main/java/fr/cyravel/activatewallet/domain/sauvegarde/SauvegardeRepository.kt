/*
 * Exports and restores backups at a URI; the password is passed as a CharArray.
 */
package fr.cyravel.activatewallet.domain.sauvegarde

interface SauvegardeRepository {
    suspend fun exporter(uri: String, motDePasse: CharArray): Int

    suspend fun restaurer(uri: String, motDePasse: CharArray): ResultatRestauration
}
