package fr.cyravel.activatewallet.domain.sauvegarde

/** Mot de passe incorrect ou fichier altéré. */
class MotDePasseIncorrectException : Exception("Mot de passe incorrect ou fichier modifié")
