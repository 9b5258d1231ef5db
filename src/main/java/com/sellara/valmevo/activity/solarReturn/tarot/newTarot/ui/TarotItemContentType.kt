/*
 * Content-type function that reads the item at each index but returns null for every index.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

val TarotItemContentType = { items: List<Any?> ->
    { index: Int ->
        items[index]
        null
    }
}
