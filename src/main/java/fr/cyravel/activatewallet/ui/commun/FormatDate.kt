/*
 * Formats instants as French day-first dates in Paris time, with or without hours and minutes.
 */
package fr.cyravel.activatewallet.ui.commun

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Mise en forme des dates en heure de Paris. */
object FormatDate {
    /**
     * A fixed zone keeps output independent of the device's default time zone.
     */
    private val zone: ZoneId = ZoneId.of("Europe/Paris")
    private val dateHeure = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm", Locale.FRANCE)
    private val date = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.FRANCE)

    fun dateHeure(instant: Instant): String = instant.atZone(zone).format(dateHeure)
    fun date(instant: Instant): String = instant.atZone(zone).format(date)
}
