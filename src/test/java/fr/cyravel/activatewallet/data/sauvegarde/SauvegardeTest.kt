/*
 * Tests the backup pieces: SauvegardeCrypto, which wraps text in a password-encrypted JSON
 * envelope, and SauvegardeCodec, which builds the exported content, encodes and decodes it, and
 * plans a restore against what the database already holds. The crypto test checks a round trip,
 * fresh randomness per export, a wrong password, tampered data and malformed envelopes. The codec
 * test checks which formulas and centres are exported and how the plan skips known or repeated
 * codes, reads an unknown status and requires every referenced formula and centre.
 */
package fr.cyravel.activatewallet.data.sauvegarde

import fr.cyravel.activatewallet.domain.centreDeTest
import fr.cyravel.activatewallet.domain.formuleDeTest
import fr.cyravel.activatewallet.domain.model.HoraireJour
import fr.cyravel.activatewallet.domain.model.HorairesSemaine
import fr.cyravel.activatewallet.domain.model.StatutTicket
import fr.cyravel.activatewallet.domain.sauvegarde.MotDePasseIncorrectException
import fr.cyravel.activatewallet.domain.sauvegarde.SauvegardeInvalideException
import fr.cyravel.activatewallet.domain.ticketDeTest
import java.time.DayOfWeek
import java.time.Instant
import java.util.Base64
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SauvegardeTest {

    private val maintenant = Instant.parse("2025-06-01T00:00:00Z")
    private val exp = Instant.parse("2026-01-01T00:00:00Z")

    @Test
    fun chiffrementAllerRetourEtRefus() {
        // The plain text holds accented characters, so the round trip also covers text encoding.
        val clair = "{\"données\": \"été\"}"
        val fichier = SauvegardeCrypto.chiffrer(clair, "secret12".toCharArray(), 1000)
        assertEquals(clair, SauvegardeCrypto.dechiffrer(fichier, "secret12".toCharArray()))
        // Sel et IV neufs à chaque fois.
        assertNotEquals(fichier, SauvegardeCrypto.chiffrer(clair, "secret12".toCharArray(), 1000))
        // A one-character change in the password is refused with MotDePasseIncorrectException
        // rather than returning garbage.
        assertThrows(MotDePasseIncorrectException::class.java) { SauvegardeCrypto.dechiffrer(fichier, "secret13".toCharArray()) }

        val enveloppe = Json.parseToJsonElement(fichier).jsonObject
        // avec returns the envelope JSON with one field replaced or added and every other field as
        // encrypted.
        fun avec(cle: String, valeur: JsonPrimitive) = JsonObject(enveloppe + (cle to valeur)).toString()
        // Données altérées : le tag GCM échoue comme pour un mauvais mot de passe.
        val octets = Base64.getDecoder().decode(enveloppe.getValue("donnees").jsonPrimitive.content)
        // Incrementing the first payload byte corrupts the ciphertext while keeping the Base64 and
        // JSON valid.
        octets[0] = (octets[0] + 1).toByte()
        assertThrows(MotDePasseIncorrectException::class.java) {
            SauvegardeCrypto.dechiffrer(avec("donnees", JsonPrimitive(Base64.getEncoder().encodeToString(octets))), "secret12".toCharArray())
        }
        // Each of these is refused as not a backup rather than as a wrong password: plain text, an
        // empty object, another format name, version 2, and a payload that is not Base64; the text
        // itself serves as the assertion message.
        listOf("pas une sauvegarde", "{}", avec("format", JsonPrimitive("autre")), avec("version", JsonPrimitive(2)),
            avec("donnees", JsonPrimitive("@@@"))).forEach {
            assertThrows(it, SauvegardeInvalideException::class.java) { SauvegardeCrypto.dechiffrer(it, "secret12".toCharArray()) }
        }
    }

    @Test
    fun contenuExporteEtPlanDeRestauration() {
        val horaires = HorairesSemaine(mapOf(DayOfWeek.MONDAY to HoraireJour.Ferme))
        // cA gets a Monday rule in its holiday hours so the export carries non-empty hours; cZ and
        // fZ are used by no ticket.
        val centres = listOf(centreDeTest("cA").copy(horairesVacances = horaires), centreDeTest("cB"), centreDeTest("cZ"))
        val formules = listOf(formuleDeTest("fA", "cA"), formuleDeTest("fB", "cB"), formuleDeTest("fZ", "cZ"))
        val t2 = ticketDeTest("t2", "fA", exp, StatutTicket.UTILISE, utilisation = maintenant, code = "K2")
        val tickets = listOf(ticketDeTest("t1", "fA", exp, code = "K1"), t2, ticketDeTest("t4", "fB", exp, code = "K4"))
        // The list holding K9 goes into the export and reappears first in the plan's codesConnus.
        val export = SauvegardeCodec.construire(tickets, centres, formules, listOf("K9"), maintenant)
        // Seules les formules des tickets, et leurs centres.
        assertEquals(listOf("fA", "fB"), export.formules.map { it.id })
        assertEquals(listOf("cA", "cB"), export.centres.map { it.id })
        // Encoding then decoding gives back an equal content, while an empty object or cut JSON is
        // refused as an invalid backup.
        assertEquals(export, SauvegardeCodec.decoder(SauvegardeCodec.encoder(export)))
        listOf("{}", "[").forEach { assertThrows(SauvegardeInvalideException::class.java) { SauvegardeCodec.decoder(it) } }

        // Un code en double dans la sauvegarde, un statut inconnu ; en base : K1, cB et fB.
        val contenu = export.copy(tickets = export.tickets.map { if (it.id == "t4") it.copy(statut = "PERIME") else it } +
            export.tickets[1].copy(id = "t3"))
        val plan = SauvegardeCodec.planifier(contenu, setOf("K1"), setOf("cB"), setOf("fB"))
        // t1 is skipped because K1 is known and t3 because its code repeats t2's; t4 is kept and
        // equals the original ticket, so the unknown PERIME status is read back as that ticket's
        // status.
        assertEquals(listOf(t2, tickets[2]), plan.tickets)
        // Only what the database lacks is planned: formula fA and centre cA, since fB and cB are
        // already stored.
        assertEquals(listOf("fA"), plan.formules.map { it.id })
        assertEquals(listOf(centres[0]), plan.centres)
        // The codes to register are the exported K9, then the codes of the planned tickets, K2 and
        // K4.
        assertEquals(listOf("K9", "K2", "K4"), plan.codesConnus)
        // dejaPresents counts the two skipped tickets, t1 and the duplicate t3.
        assertEquals(2, plan.dejaPresents)

        // Keeping only fA leaves fB, used by t4, absent from both the backup and the database, so
        // planning fails.
        val sansFormule = assertThrows(SauvegardeInvalideException::class.java) {
            SauvegardeCodec.planifier(contenu.copy(formules = contenu.formules.take(1)), emptySet(), emptySet(), emptySet())
        }
        assertTrue(sansFormule.message!!.contains("formules manquantes"))
        val sansCentre = assertThrows(SauvegardeInvalideException::class.java) {
            // fB is declared as stored so the formula check passes, and with no centre in the
            // backup or the database, cA is missing.
            SauvegardeCodec.planifier(contenu.copy(centres = emptyList()), emptySet(), emptySet(), setOf("fB"))
        }
        assertTrue(sansCentre.message!!.contains("centres manquants"))
    }
}
