/*
 * Named pale background colors, fully opaque since each ARGB value starts with FF, one per room.
 */
package com.sellara.valmevo.community.ui.theme

import androidx.compose.ui.graphics.Color

object RoomColors {
    val saturnReturn = Color(0xFFFFF5EB)
    val loveConfessions = Color(0xFFFFEBF0)
    val feelingLost = Color(0xFFF0EBFF)
    val deepFeelings = Color(0xFFEBF0FF)
    val healingEra = Color(0xFFEBFFF0)
}
