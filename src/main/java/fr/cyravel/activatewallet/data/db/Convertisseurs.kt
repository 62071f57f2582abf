package fr.cyravel.activatewallet.data.db

import androidx.room.TypeConverter
import java.time.Instant

/** Conversion des types non supportés nativement par Room (Instant → epoch millis). */
class Convertisseurs {
    /**
     * Anything below the millisecond is dropped, and null stays null both ways.
     */
    @TypeConverter
    fun versMillis(instant: Instant?): Long? = instant?.toEpochMilli()

    @TypeConverter
    fun depuisMillis(millis: Long?): Instant? = millis?.let { Instant.ofEpochMilli(it) }
}
