/*
 * Four values, one of which every OverlayCard must set as its placement.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

enum class OverlayPlacement {
    TopStart,
    BottomStart,
    TopEnd,
    BottomEnd,
}
