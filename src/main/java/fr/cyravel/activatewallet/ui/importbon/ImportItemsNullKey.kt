package fr.cyravel.activatewallet.ui.importbon

/** Type de contenu par défaut des items : aucun. */
private val ImportItemsKey: (Any) -> Any? = { null }
