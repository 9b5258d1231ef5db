package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

/**
 * Represents a single slot in the Hora Chart
 */
data class HoraSlot(
    val hora_id: Int? = null,
    val hora: String? = null,
    val time: String? = null
)
