/*
 * Pairs an integer version with a sha256 string, serializable via kotlinx.serialization.
 */
package fr.cyravel.activatewallet.data.parametrage

import kotlinx.serialization.Serializable

@Serializable
data class VersionNas(
    val version: Int,
    val sha256: String,
)
