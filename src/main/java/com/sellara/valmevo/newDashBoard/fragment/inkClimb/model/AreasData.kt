/*
 * Groups the AreaTile list with a separate list of month-initial strings.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class AreasData(
    val tiles: List<AreaTile>,
    val monthInitials: List<String>
)
