package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sellara.valmevo.newDashBoard.activity.loShuGrid.ComposeProfileSelectionBottomSheet
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun isSheetOpen(state: MutableState<Boolean>): Boolean =
    state.value

private fun setSheetOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isSheetVisible(state: MutableState<Boolean>): Boolean =
    state.value

private fun setSheetVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Hides the sheet, then clears the open flag once the hide animation finishes.
private fun hideCostumeSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
) {
    // invokeOnCompletion also runs if the hide coroutine is cancelled, so the open flag is cleared
    // even when the animation is cut short.
    scope.launch { sheetState.hide() }.invokeOnCompletion { setSheetOpen(showSheet, false) }
}

private fun onCostumeProfileSelected(
    onProfileSelected: (NewProfileListModel) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
    profile: NewProfileListModel,
) {
    // The caller gets the profile right away, before the hide starts, so the selection holds even
    // if the animation never finishes.
    onProfileSelected(profile)
    scope.launch { sheetState.hide() }.invokeOnCompletion { setSheetOpen(showSheet, false) }
}

@Composable
private fun ColumnScope.costumeProfileSheet(
    sheetState: SheetState,
    scope: CoroutineScope,
    colors: CustomThemeColors,
    profiles: List<NewProfileListModel>,
    viewModel: AstroDetailViewModel,
    onProfileSelected: (NewProfileListModel) -> Unit,
    showSheet: MutableState<Boolean>,
) {
    // Dismissing and picking a profile both end with the same hide-then-clear sequence, so
    // showSheet is false whichever way the sheet closes.
    ComposeProfileSelectionBottomSheet(
        sheetState = sheetState,
        scope = scope,
        colors = colors,
        list = profiles,
        viewModel = viewModel,
        onDismiss = { hideCostumeSheet(scope, sheetState, showSheet) },
        onProfileSelected = { profile ->
            onCostumeProfileSelected(onProfileSelected, scope, sheetState, showSheet, profile)
        },
    )
}
