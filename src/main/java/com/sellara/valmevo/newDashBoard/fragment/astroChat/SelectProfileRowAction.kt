/*
 * A no-argument callback that, on each call, stores its fixed profile into the shared
 * selectedProfile state, null included, replacing any earlier choice.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.runtime.MutableState
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel

internal class SelectProfileRowAction(
    private val selectedProfile: MutableState<NewProfileListModel?>,
    private val profile: NewProfileListModel?,
) : () -> Unit {
    override fun invoke() {
        selectedProfile.value = profile
    }
}
