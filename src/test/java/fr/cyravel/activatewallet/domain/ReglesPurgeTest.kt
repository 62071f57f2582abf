/*
 * Tests the three selection rules of ReglesPurge on fixed tickets, then the PurgeAutomatique use
 * case wired to fake repositories. The use case is built once and run twice, with the settings
 * variable changed between the runs. This shows that the settings are read again on each
 * execution. Repositories come from faux, a java.lang.reflect.Proxy that routes every interface
 * call by method name to one lambda, which fails on any method it does not expect.
 */
package fr.cyravel.activatewallet.domain

import fr.cyravel.activatewallet.domain.model.Parametres
import fr.cyravel.activatewallet.domain.model.StatutTicket
import fr.cyravel.activatewallet.domain.model.Ticket
import fr.cyravel.activatewallet.domain.repository.ParametresRepository
import fr.cyravel.activatewallet.domain.repository.TicketRepository
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ReglesPurgeTest {

    private val maintenant = Instant.parse("2025-06-01T12:00:00Z")
    private fun ilYa(jours: Long) = maintenant.minus(Duration.ofDays(jours))
    private val futur = Instant.parse("2026-01-01T00:00:00Z")

    /**
     * The offsets surround the 7-day delay: 8 days is past it and exactly 7 days sits on the
     * bound.
     */
    private val utiliseVieux = ticketDeTest("vieux", expiration = futur, statut = StatutTicket.UTILISE, utilisation = ilYa(8))
    private val utiliseLimite = ticketDeTest("limite", expiration = futur, statut = StatutTicket.UTILISE, utilisation = ilYa(7))
    /**
     * This ticket is used but has no usage date, so it keeps only the fixture's January import
     * date.
     */
    private val utiliseSansDate = ticketDeTest("sansDate", expiration = futur, statut = StatutTicket.UTILISE)
    private val expire = ticketDeTest("expire", expiration = ilYa(100))
    private val valide = ticketDeTest("valide", expiration = futur)
    private val purge = ticketDeTest("purge", expiration = ilYa(100), statut = StatutTicket.PURGE)
    private val tous = listOf(utiliseVieux, utiliseLimite, utiliseSansDate, expire, valide, purge)

    @Test
    fun purgeIndividuelleEtGlobale() {
        // Every used ticket is purgeable whatever its age or dates, and so is an active ticket
        // past its expiration. A still-valid ticket and an already purged one are not.
        assertEquals(listOf(true, true, true, true, false, false), tous.map { ReglesPurge.purgeable(it, maintenant) })
        // The boolean adds expired active tickets to the selection. False keeps only the three
        // used tickets, true appends expire, and input order is preserved.
        assertEquals(listOf(utiliseVieux, utiliseLimite, utiliseSansDate), ReglesPurge.purgeGlobale(tous, false, maintenant))
        assertEquals(listOf(utiliseVieux, utiliseLimite, utiliseSansDate, expire), ReglesPurge.purgeGlobale(tous, true, maintenant))
    }

    /**
     * With a delay of 7, sansDate is also kept, even though its import date is months old. The
     * automatic purge does not fall back on the import date, unlike Historique.
     */
    @Test
    fun purgeAutomatiqueNeToucheQueLesUtilisesAuDelaDuDelai() {
        // Utilisé il y a exactement 7 jours : gardé (borne stricte) ; les actifs expirés restent.
        assertEquals(listOf(utiliseVieux), ReglesPurge.purgeAutomatique(tous, 7, maintenant))
        // With a delay of 31 nothing qualifies, because the oldest usage is 8 days back.
        assertEquals(emptyList<Ticket>(), ReglesPurge.purgeAutomatique(tous, 31, maintenant))
    }

    @Test
    fun casDUsageLitLesReglagesAChaqueAppel() = runBlocking {
        // Automatic purge starts disabled. The later copy enables it without changing the 7-day
        // delay.
        var reglages = Parametres(purgeAutoActive = false, purgeAutoDelaiJours = 7)
        val purges = mutableListOf<Pair<List<*>, Any?>>()
        // "tous" serves the full list. "purger" records its two arguments and returns the list
        // size, which executer reports as its count. Any other method name throws, so the test
        // also shows that only these two are called.
        val depotTickets = faux<TicketRepository> { nom, args ->
            when (nom) {
                "tous" -> tous
                "purger" -> { purges += (args[0] as List<*>) to args[1]; (args[0] as List<*>).size }
                else -> error(nom)
            }
        }
        // flowOf(reglages) reads the variable each time getParametres is called. This is why the
        // second executer sees the enabled copy.
        val depotReglages = faux<ParametresRepository> { nom, _ ->
            if (nom == "getParametres") flowOf(reglages) else error(nom)
        }
        // The clock returns the test's fixed instant, both directly and through tic.
        val horloge = object : Horloge {
            override fun maintenant() = this@ReglesPurgeTest.maintenant
            override val tic = flowOf(maintenant)
        }
        val cas = PurgeAutomatique(depotTickets, depotReglages, horloge)

        // While disabled, executer returns 0 without calling purger.
        assertEquals(0, cas.executer())
        assertTrue(purges.isEmpty())
        reglages = reglages.copy(purgeAutoActive = true)
        // Once enabled, one ticket qualifies: vieux, used 8 days ago.
        assertEquals(1, cas.executer())
        // purger receives only vieux, with the clock's instant as its second argument.
        assertEquals(listOf<Pair<List<*>, Any?>>(listOf(utiliseVieux) to maintenant), purges)
    }

    /** Implémentation d'une interface par une seule fonction (nom de méthode, arguments). */
    private inline fun <reified T> faux(crossinline reponse: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            reponse(m.name, args ?: emptyArray())
        } as T
}
