/*
 * Draw callback that fills one fixed-colour circle at the canvas centre.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

object PopUpCanvasAction:(DrawScope)->Unit{
    override fun invoke(drawScope: DrawScope) {
        // The radius is half the shorter side, so a 40×30 area gives a radius of 15.
        drawScope.drawCircle(color = Color(0xFFFF6F61), drawScope.size.minDimension/2)
    }
}
