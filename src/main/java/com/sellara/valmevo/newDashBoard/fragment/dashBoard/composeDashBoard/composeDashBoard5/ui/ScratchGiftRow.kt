/*
 * Display data for one gift row: two texts, an action state and its label.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

internal data class ScratchGiftRow(
    val title: String,
    val subtitle: String,
    val action: ScratchGiftAction,
    val label: String
)
