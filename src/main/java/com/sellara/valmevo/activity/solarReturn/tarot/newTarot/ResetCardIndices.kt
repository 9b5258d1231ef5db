/*
 * Sets the card index of the selected time frame back to 0 and leaves every other key as it is; if
 * the key is missing, it is added with 0.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

internal suspend fun resetCardIndices(
    cardIndices: MutableState<Map<String, Int>>,
    selectedTimeFrame: MutableState<String>
) {
    val updatedIndices = cardIndices.value.toMutableMap()
    updatedIndices[selectedTimeFrame.value] = 0
    // A new map is assigned to the state instead of changing the old one, so the update is seen as
    // a state change.
    cardIndices.value = updatedIndices
}
