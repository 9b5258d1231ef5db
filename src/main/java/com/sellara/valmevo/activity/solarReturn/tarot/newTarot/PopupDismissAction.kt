/*
 * No-argument callback used as the popup's Ok button click; it passes the popup state and false to
 * setShowPopup.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class PopupDismissAction(
    private val showPopup: MutableState<Boolean>
) : Lambda(0), Function0<Unit> {
    override fun invoke() {
        setShowPopup(showPopup, false)
    }

}
