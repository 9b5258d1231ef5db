/*
 * Returns a handler that sets the popup flag to false, hiding it.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

internal fun hidePopupAction(showPopup: MutableState<Boolean>): () -> Unit = {
    showPopup.value = false
}
