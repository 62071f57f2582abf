package fr.cyravel.activatewallet.domain.model

/** Un nombre de places et le nombre de minutes qu'elles représentent. */
data class Compteur(val places: Int, val minutes: Int) {
    /**
     * Each field is summed separately, e.g. (2, 60) + (1, 30) = (3, 90).
     */
    operator fun plus(autre: Compteur) = Compteur(places + autre.places, minutes + autre.minutes)

    companion object {
        val ZERO = Compteur(0, 0)
    }
}
