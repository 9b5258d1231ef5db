/*
 * Groups the sun, moon and rising placements, and any of them may be absent.
 */
package com.sellara.valmevo.community.network

data class Big3(
    val sun: Big3Placement? = null,
    val moon: Big3Placement? = null,
    val rising: Big3Placement? = null,
)
