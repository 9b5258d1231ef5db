/*
 * Holds the sun, moon and rising signs; each may be null.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeBigThree(
    val moon_sign: String? = null,
    val rising_sign: String? = null,
    val sun_sign: String? = null
)
