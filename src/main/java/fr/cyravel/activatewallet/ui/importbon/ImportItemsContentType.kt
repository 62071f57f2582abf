package fr.cyravel.activatewallet.ui.importbon

/** Index -> type de contenu de l'item à cette position. */
private fun ImportItemsContentType(contentType: (Any?) -> Any?, items: List<Any?>): (Int) -> Any? =
    { index -> contentType(items[index]) }
