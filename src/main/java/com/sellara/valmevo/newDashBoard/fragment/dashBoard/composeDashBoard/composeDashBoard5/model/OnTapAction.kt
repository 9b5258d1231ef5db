/*
 * Parent and child string pair, each defaulting to an empty string.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class OnTapAction(
    val parent: String = "",
    val child: String = ""
)
