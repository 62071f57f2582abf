package fr.cyravel.activatewallet.domain.parametrage

import java.security.MessageDigest

/** Empreinte (SHA-256) d'un paramétrage. */
object Empreinte {

    /** Empreinte SHA-256 (hex minuscules) des octets. */
    fun sha256(octets: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(octets)
            .joinToString("") { "%02x".format(it) }
}
