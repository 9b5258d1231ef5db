/*
 * Composable that draws a right-arrow drawable tinted white. Its content description lets screen
 * readers announce it as the way to view details.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.sellara.valmevo.R

internal var whiteArrowIcon: @Composable() () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.right_straight_arrow),
        contentDescription = "Arrow to view details",
        tint = Color.White)
}
