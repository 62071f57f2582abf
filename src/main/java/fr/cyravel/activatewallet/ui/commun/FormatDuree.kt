package fr.cyravel.activatewallet.ui.commun

/** Mise en forme des durées. */
object FormatDuree {

    /** Formate une durée en minutes en « H h » / « H h MM », ex. 90 → "1 h 30", 120 → "2 h". */
    fun heures(minutes: Int): String {
        val h = minutes / 60
        val m = minutes % 60
        // Minutes are padded to two digits, e.g. 65 gives "1 h 05".
        return if (m == 0) "$h h" else "$h h ${m.toString().padStart(2, '0')}"
    }
}
