/*
 * Adapts an (index, item) key function into a key lookup that takes only an index.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

val TarotItemKey = { key: (Int, Any?) -> Any, items: List<Any?> -> { index: Int -> key(index, items[index]) } }
