/*
 * Sets the popup flag to true; being suspend, it runs from a coroutine.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

internal suspend fun openPopupEffect(showPopup: MutableState<Boolean>) {
    showPopup.value = true
}
