package fr.cyravel.activatewallet.domain.sauvegarde

/** Longueur minimale du mot de passe. */
const val LONGUEUR_MIN_MOT_DE_PASSE = 8
