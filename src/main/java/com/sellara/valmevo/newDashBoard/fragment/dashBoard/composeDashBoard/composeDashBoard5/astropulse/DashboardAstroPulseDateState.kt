/*
 * Models the request's screen states: an idle Default, Loading, Error with no details, and Success
 * carrying the returned DataItem.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem

sealed interface DashboardAstroPulseDateState {
    data object Default : DashboardAstroPulseDateState

    data object Loading : DashboardAstroPulseDateState

    data object Error : DashboardAstroPulseDateState

    data class Success(
        val dataItem: DataItem
    ) : DashboardAstroPulseDateState
}
