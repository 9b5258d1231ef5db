/*
 * Lets a callback write a new header theme name straight into shared Compose state.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.runtime.MutableState

internal class FestiveHeaderThemeSetter(
    private val festiveHeaderTheme: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(theme: String) {
        festiveHeaderTheme.value = theme
    }
}
