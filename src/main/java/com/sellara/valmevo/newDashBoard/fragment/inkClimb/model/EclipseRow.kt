package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

/** One detail row of the eclipses page: the date / type / house line and the house meaning. */
data class EclipseRow(
    val left: String,
    val right: String
)
