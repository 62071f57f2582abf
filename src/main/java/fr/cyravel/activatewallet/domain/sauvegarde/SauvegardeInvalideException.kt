package fr.cyravel.activatewallet.domain.sauvegarde

/**
 * The message is supplied by the thrower, unlike MotDePasseIncorrectException.
 */
class SauvegardeInvalideException(message: String) : Exception(message)
