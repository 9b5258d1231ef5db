package com.sellara.valmevo.community.ui.screens

import androidx.compose.ui.geometry.Rect

/** Bounds (in root coordinates) of a feed element that the community tour highlights. */
typealias PostTourBoundsRect = Rect
