/*
 * Immutable holder of five string fields, with generated equality, hashing and copy.
 */
package com.sellara.valmevo.model.transit

data class Planet(
    val transitText: String,
    val planetSign: String,
    val planetImg: String,
    val zodiacSign: String,
    val zodiacImg: String,
)
