/*
 * Holds one aspect as three unchecked strings: from, title and to.
 */
package com.sellara.valmevo.model.transit

data class Aspect(
    val from: String,
    val title: String,
    val to: String
)
