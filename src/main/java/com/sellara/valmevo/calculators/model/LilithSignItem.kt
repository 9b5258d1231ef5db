/*
 * Holds a sign item's title with an optional icon and an untyped interpretation, both defaulting
 * to null.
 */
package com.sellara.valmevo.calculators.model

data class LilithSignItem(
    val title: String,
    val icon: String? = null,
    val interpretation: Any? = null
)
