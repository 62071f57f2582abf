package fr.cyravel.activatewallet.domain.qr

/**
 * Matrice logique d'un QR généré, sans aucune notion de couleur ni de format.
 *
 * [modules] est rangé ligne par ligne: le module (x,y) se lit `modules[y * taille + x]`,
 * `true` si noir. `taille` inclut les marges (quiet zone) demandées à la génération.
 */
class MatriceQr(
    val taille: Int,
    private val modules: BooleanArray,
) {
    /**
     * x and y must lie in 0 until taille; an x past the row reads the next row.
     */
    fun noir(x: Int, y: Int): Boolean = modules[y * taille + x]
}
