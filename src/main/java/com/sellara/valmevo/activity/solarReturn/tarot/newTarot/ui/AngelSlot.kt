/*
 * Slot record with an id, a title resource, the id of the card placed in it (if any) and its
 * on-screen bounds.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.ui.geometry.Rect

data class AngelSlot(
    val id: String,
    val titleRes: Int,
    var filledCardId: Int? = null,
    var bounds: Rect = Rect.Zero
)
