package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.runtime.DisposableEffectResult

/** Clears the header theme when the effect is disposed. */
private class HeaderThemeDisposable(private val onHeaderThemeChange: (Int?) -> Unit) :
    DisposableEffectResult {
    /**
     * Null resets the header theme when the effect leaves composition or its keys change.
     */
    override fun dispose() = onHeaderThemeChange(null)
}
