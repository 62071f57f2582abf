package fr.cyravel.activatewallet.domain.parametrage

/** URL du NAS hébergeant le paramétrage. */
const val URL_NAS = "https://parametrage.example/"
