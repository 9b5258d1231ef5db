/*
 * Wraps an optional HoraData that defaults to null when it is absent.
 */
package com.sellara.valmevo.hora

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.HoraData

data class HoraMuhurtaDinmanResponse(
    val hora: HoraData? = null
)
