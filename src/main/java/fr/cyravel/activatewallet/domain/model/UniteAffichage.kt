/*
 * Three display units, with PLACES_ET_HEURES kept as its own value beside PLACES and HEURES.
 */
package fr.cyravel.activatewallet.domain.model

enum class UniteAffichage { PLACES, HEURES, PLACES_ET_HEURES }
