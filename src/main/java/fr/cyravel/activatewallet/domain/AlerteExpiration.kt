package fr.cyravel.activatewallet.domain

import java.time.LocalDate

/**
 * Synthèse des tickets sur le point d'expirer dans la fenêtre d'alerte.
 * @param nombre nombre de tickets disponibles expirant au plus tard à la fin de la fenêtre.
 * @param avantLe date de fin de la fenêtre d'alerte (sert à composer "avant le …").
 * @param centreIds identifiants distincts des centres concernés (multi-centres).
 * @param niveau dominance : ROUGE si au moins un ticket expire avant 30 jours.
 */
data class AlerteExpiration(
    val nombre: Int,
    val avantLe: LocalDate,
    val centreIds: List<String>,
    val niveau: NiveauAlerte,
)
