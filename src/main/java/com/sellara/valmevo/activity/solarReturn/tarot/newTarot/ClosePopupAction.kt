/*
 * No-argument callback that, when run, passes the captured popup state and false to setShowPopup.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class ClosePopupAction(
    private val showPopup: MutableState<Boolean>
) : Lambda(0), Function0<Unit> {
    override fun invoke() {
        setShowPopup(showPopup, false)
    }

}
