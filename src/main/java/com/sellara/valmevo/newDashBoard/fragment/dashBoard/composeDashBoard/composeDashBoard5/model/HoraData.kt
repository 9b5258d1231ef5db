package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

/**
 * Represents the Day / Night Hora Chart
 */
data class HoraData(
    val day: List<HoraSlot>? = null,
    val night: List<HoraSlot>? = null
)
