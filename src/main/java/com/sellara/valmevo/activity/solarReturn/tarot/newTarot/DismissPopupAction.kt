/*
 * Returns a handler that hides a popup by clearing its shared flag.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

internal fun dismissPopupAction(showPopup: MutableState<Boolean>): () -> Unit = {
    showPopup.value = false
}
