package fr.cyravel.activatewallet.data.parametrage

/** Paramétrage invalide. */
class ParametrageInvalideException(message: String, cause: Throwable? = null) : Exception(message, cause)
