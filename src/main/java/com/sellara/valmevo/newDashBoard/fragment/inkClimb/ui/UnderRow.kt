package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.geometry.Rect

/** A row's bounds [rect] together with its [index]. */
internal class UnderRow(val rect: Rect, val index: Int)
