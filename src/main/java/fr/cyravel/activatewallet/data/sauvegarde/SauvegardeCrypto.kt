package fr.cyravel.activatewallet.data.sauvegarde

import fr.cyravel.activatewallet.domain.sauvegarde.MotDePasseIncorrectException
import fr.cyravel.activatewallet.domain.sauvegarde.SauvegardeInvalideException

import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Chiffre/déchiffre une sauvegarde avec un mot de passe.
 * Schéma : PBKDF2-HMAC-SHA256(mot de passe, sel) → clé AES-256 ; AES/GCM ; enveloppe JSON.
 */
object SauvegardeCrypto {

    /** Itérations PBKDF2 par défaut (valeur de nouvelle sauvegarde ; la restauration prend le sien). */
    const val ITERATIONS = 310_000
    private const val TAILLE_CLE = 256
    private const val TAILLE_TAG = 128

    private val json = Json {
        ignoreUnknownKeys = true
        // format and version are left at their defaults in chiffrer; this makes sure they are
        // still written, since dechiffrer checks both.
        encodeDefaults = true
    }
    // SecureRandom est thread-safe ; une instance partagée suffit.
    private val aleatoire = SecureRandom()

    /** Chiffre [texteClair] avec [motDePasse] et sérialise l'enveloppe en JSON. */
    fun chiffrer(texteClair: String, motDePasse: CharArray, iterations: Int = ITERATIONS): String {
        // A fresh salt and IV on every call, so the same text and password never give the same
        // file.
        val sel = ByteArray(16).also { aleatoire.nextBytes(it) }
        val iv = ByteArray(12).also { aleatoire.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, cle(motDePasse, sel, iterations), GCMParameterSpec(TAILLE_TAG, iv))
        // The 16-byte GCM tag is appended, so 100 bytes of text give 116 bytes of data.
        val chiffre = cipher.doFinal(texteClair.toByteArray(Charsets.UTF_8))
        val enveloppe = EnveloppeChiffree(
            sel = Base64.getEncoder().encodeToString(sel),
            iv = Base64.getEncoder().encodeToString(iv),
            donnees = Base64.getEncoder().encodeToString(chiffre),
            iterations = iterations,
        )
        return json.encodeToString(enveloppe)
    }

    /**
     * Déchiffre l'enveloppe. Lance [MotDePasseIncorrectException] si le mot de passe est faux
     * (le tag GCM échoue), [SauvegardeInvalideException] si le fichier n'est pas une sauvegarde.
     */
    fun dechiffrer(contenuFichier: String, motDePasse: CharArray): String {
        val enveloppe = try {
            json.decodeFromString<EnveloppeChiffree>(contenuFichier)
        } catch (_: IllegalArgumentException) {
            throw SauvegardeInvalideException("Ce fichier n'est pas une sauvegarde Activate Wallet")
        }
        if (enveloppe.format != "activate-wallet-sauvegarde") {
            throw SauvegardeInvalideException("Format inconnu : ${enveloppe.format}")
        }
        // Versions 0 and 1 are accepted.
        if (enveloppe.version > 1) {
            throw SauvegardeInvalideException("Sauvegarde trop récente (version ${enveloppe.version})")
        }
        val decodeur = Base64.getDecoder()
        try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(
                Cipher.DECRYPT_MODE,
                cle(motDePasse, decodeur.decode(enveloppe.sel), enveloppe.iterations),
                GCMParameterSpec(TAILLE_TAG, decodeur.decode(enveloppe.iv)),
            )
            val clair = cipher.doFinal(decodeur.decode(enveloppe.donnees))
            return String(clair, Charsets.UTF_8)
        } catch (_: GeneralSecurityException) {
            // Tag GCM invalide : mauvais mot de passe (ou fichier altéré).
            throw MotDePasseIncorrectException()
        } catch (_: IllegalArgumentException) {
            // Base64 illisible : fichier tronqué ou corrompu.
            throw SauvegardeInvalideException("Sauvegarde abîmée")
        }
    }

    private fun cle(motDePasse: CharArray, sel: ByteArray, iterations: Int): SecretKeySpec {
        val spec = PBEKeySpec(motDePasse, sel, iterations, TAILLE_CLE)
        try {
            val octets = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
            return SecretKeySpec(octets, "AES")
        } finally {
            // Runs even when derivation fails. PBEKeySpec keeps its own copy of the password, so
            // this clears that copy only and leaves the caller's array untouched.
            spec.clearPassword()
        }
    }
}
