/*
 * Pairs a title and description with the callback to run when the action is chosen.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

internal data class MatchAction(
    val title: String,
    val description: String,
    val onClick: () -> Unit,
)
