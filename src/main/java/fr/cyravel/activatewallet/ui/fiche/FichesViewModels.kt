package fr.cyravel.activatewallet.ui.fiche

import java.time.ZoneId

// Fuseau servant à convertir l'instant courant en date calendaire.
internal val ZONE = ZoneId.of("Europe/Paris")
