package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.runtime.MutableState
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel

internal class SelectProfileRadioAction(
    private val selectedProfile: MutableState<NewProfileListModel?>,
    private val profile: NewProfileListModel?,
) : () -> Unit {
    override fun invoke() {
        // Same effect as SelectProfileRowAction: replaces the current selection, null included, with
        // profile.
        selectedProfile.value = profile
    }
}
