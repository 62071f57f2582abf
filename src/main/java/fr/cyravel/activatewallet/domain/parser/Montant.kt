package fr.cyravel.activatewallet.domain.parser

/** Montant monétaire exprimé en centimes, avec sa devise. */
data class Montant(val centimes: Long, val devise: String)
