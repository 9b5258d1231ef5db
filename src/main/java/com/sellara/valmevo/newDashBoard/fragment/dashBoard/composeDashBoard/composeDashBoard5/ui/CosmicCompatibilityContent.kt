/*
 * Captures the inputs for the cosmic compatibility card and renders CosmicCompatibilityComponent
 * with them when invoked from a composable context. Profile taps are not handled here; they go
 * back to the owning dashboard.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context

import androidx.compose.runtime.Composable

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.theme.CustomThemeColors

internal class CosmicCompatibilityContent(
    private val dataItem: DataItem,
    private val context: Context,
    private val dynamicColors: CustomThemeColors,
    private val leftProfileInitial: String,
    private val rightProfileInitial: String,
    private val isCosmicButtonEnabled: Boolean,
    private val owner: ComposeDashBoardV5,
    private val activeLeftProfile: NewProfileListModel?,
    private val activeRightProfile: NewProfileListModel?
) {
    @Composable
    operator fun invoke() {
        // Either active profile may be null. Both are passed through unchanged, alongside the
        // precomputed initials and the enabled flag.
        CosmicCompatibilityComponent(
            dataItem = dataItem,
            context = context,
            customColors = dynamicColors,
            leftProfileInitial = leftProfileInitial,
            rightProfileInitial = rightProfileInitial,
            isCosmicButtonEnabled = isCosmicButtonEnabled,
            onLeftProfileClick = { owner.openProfileBottomSheet(1) },
            onRightProfileClick = { owner.openProfileBottomSheet(2) },
            activeLeftProfile = activeLeftProfile,
            activeRightProfile = activeRightProfile
        )

    }
}
