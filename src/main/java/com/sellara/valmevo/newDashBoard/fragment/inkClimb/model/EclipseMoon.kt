/*
 * One eclipse entry: a solar flag plus date, kind and house strings.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class EclipseMoon(
    val solar: Boolean,
    val date: String,
    val kind: String,
    val house: String
)
