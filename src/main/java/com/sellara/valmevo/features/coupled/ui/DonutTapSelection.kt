/*
 * Routes each tap in the pointer scope to detectDonutTap with the donut layout and selection
 * callback.
 */
package com.sellara.valmevo.features.coupled.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun donutTapSelection(pointerScope: PointerInputScope, layout: DonutGeometry, onSelect: (Int) -> Unit) =
    pointerScope.detectTapGestures { detectDonutTap(it, layout, onSelect) }
