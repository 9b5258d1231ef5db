/*
 * Suspending effect passing the popup state and true to setShowPopup.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

private suspend fun openPopupEffect(showPopup: MutableState<Boolean>) {
    setShowPopup(showPopup, true)
}
