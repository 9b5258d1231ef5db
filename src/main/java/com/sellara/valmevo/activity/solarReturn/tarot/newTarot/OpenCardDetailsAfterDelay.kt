/*
 * Requests a reading, then flips the card after 500 ms and reveals its content 1000 ms later, all
 * within the caller's coroutine.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.YesNoViewModel
import kotlinx.coroutines.delay

suspend fun openCardDetailsAfterDelay(
    yesNoViewModel: YesNoViewModel,
    randomNumber: Int,
    isFlipped: MutableState<Boolean>,
    showContent: MutableState<Boolean>
) {
    // The offset maps a zero-based pick to reading 1 upward.
    yesNoViewModel.fetchTarotReading(randomNumber + 1)
    delay(500)
    YesNoTaro.setIsFlipped(isFlipped, true)
    delay(1000)
    YesNoTaro.setShowContent(showContent, true)
}
