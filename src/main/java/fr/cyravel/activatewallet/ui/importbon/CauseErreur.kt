package fr.cyravel.activatewallet.ui.importbon

/** Où l'import a échoué. */
enum class CauseErreur { LECTURE, CONFLIT, ENREGISTREMENT }
