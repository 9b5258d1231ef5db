/*
 * A present cell stops blinking after eight seconds, while a missing cell keeps blinking.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private  suspend fun blinkAfterDelay(isMissing: Boolean,blinkEnabled:MutableState<Boolean>) {
    if (!isMissing) {
        delay(8000)
        blinkEnabled.value = false
    }
}
