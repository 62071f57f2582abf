package fr.cyravel.activatewallet.ui.importbon

/** Index -> clé de l'item à cette position. */
private fun ImportItemsKey(key: (Any?) -> Any, items: List<Any?>): (Int) -> Any =
    { index -> key(items[index]) }
