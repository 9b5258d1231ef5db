/*
 * Groups the sun, moon and rising placements, each a sign with its element.
 */
package com.sellara.valmevo.community.data.models

data class Big3(
    val sun: Big3Placement,
    val moon: Big3Placement,
    val rising: Big3Placement,
)
