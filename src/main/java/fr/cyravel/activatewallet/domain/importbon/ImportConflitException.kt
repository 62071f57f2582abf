package fr.cyravel.activatewallet.domain.importbon

/**
 * La validation a été refusée : un ou plusieurs bons sont déjà présents en portefeuille.
 */
class ImportConflitException(val codes: Set<String>) :
    Exception("Bons déjà présents : ${codes.joinToString()}")
