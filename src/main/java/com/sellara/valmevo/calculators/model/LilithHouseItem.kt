/*
 * Holds a house item's title; its interpretation is untyped (Any?) and defaults to null.
 */
package com.sellara.valmevo.calculators.model

data class LilithHouseItem(
    val title: String,
    val interpretation: Any? = null
)
