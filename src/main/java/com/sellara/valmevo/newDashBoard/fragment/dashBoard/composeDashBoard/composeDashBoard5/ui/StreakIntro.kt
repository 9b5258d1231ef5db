/*
 * Holds Compose snapshot state for a streak intro: flame and pill progress values, flame
 * visibility, optional display text, and layout geometry reported by positioning callbacks.
 * onRootPositioned must run before onPillPositioned, because the pill center is measured from the
 * stored root corner.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntSize

class StreakIntro {
    var flame      by mutableStateOf(0f)

    var flameVisible by mutableStateOf(false)

    var pillOpen   by mutableStateOf(0f)
    var displayText by mutableStateOf<String?>(null)

    var rootSize    by mutableStateOf(IntSize.Zero)
    private var rootTopLeft by mutableStateOf(Offset.Zero)
    var pillCenter  by mutableStateOf<Offset?>(null)

    fun onRootPositioned(coordinates: LayoutCoordinates) {
        rootSize    = coordinates.size
        rootTopLeft = coordinates.positionInRoot()
    }

    // Center of the pill, relative to the root's top-left corner
    fun onPillPositioned(coordinates: LayoutCoordinates) {
        // If the root has not been positioned yet, rootTopLeft is still zero. Example: pill at
        // (100,200) with size 40x20 and root at (0,50) gives a center of (120,160).
        val rootPos = coordinates.positionInRoot()
        pillCenter = Offset(
            x = rootPos.x - rootTopLeft.x + coordinates.size.width / 2f,
            y = rootPos.y - rootTopLeft.y + coordinates.size.height / 2f
        )
    }
}
