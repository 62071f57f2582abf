package fr.cyravel.activatewallet.domain.model

import java.time.LocalTime

/**
 * Horaire d’ouverture d’un **jour précis**.
 *
 * Modélisé en `sealed interface` afin de distinguer trois cas :
 *
 * - [Ouvert] : centre ouvert avec une plage connue.
 * - [Ferme] : centre fermé ce jour-là.
 * - [NonRenseigne] : horaire absent du paramétrage. À **ne pas** confondre avec « fermé ».
 */
sealed interface HoraireJour {

    /** Centre ouvert de [ouverture] à [fermeture]. */
    data class Ouvert(
        val ouverture: LocalTime,
        val fermeture: LocalTime,
    ) : HoraireJour

    /** Centre fermé ce jour-là. */
    data object Ferme : HoraireJour

    /** Horaire non renseigné dans le paramétrage (≠ fermé). */
    data object NonRenseigne : HoraireJour
}
