/*
 * Request body where profile_id defaults to -1 and type defaults to "personalized".
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class NewDashBoardRequestV5(
    val profile_id: Int? = -1,
    val type: String = "personalized"
)
