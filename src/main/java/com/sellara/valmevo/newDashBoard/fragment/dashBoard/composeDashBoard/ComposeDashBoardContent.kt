/*
 * Compose content that renders the board's dashboard screen using the fragment's context, which
 * requires the fragment to be attached.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import androidx.compose.runtime.Composable

private class ComposeDashBoardContent(private val board: ComposeDashBoard) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val context = board.requireContext()

        board.DashBoardScreen(context)
    }
}
