package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class, ExperimentalSharedTransitionApi::class)
class Loshu : BaseActivity(), ProfileClickListener {

    /**
     * Must be assigned before ProfileSheetSlot composes, because reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    private lateinit var userProfileList: List<NewProfileListModel>

    // ─────────────────────────────────────────────────────────────────────────────
    // Slot composables
    // ─────────────────────────────────────────────────────────────────────────────

    // Animated content of a single grid cell: a 3D box that launches the cell task on click.
    @Composable
    private fun AnimatedVisibilityScope.GridCellSlot(
        isSelected: Boolean,
        index: Int,
        topColor: Color,
        sideColor: Color,
        isHighlighted: Boolean,
        scope: CoroutineScope,
        row: Int,
        col: Int,
        num: Int,
        colors: CustomThemeColors,
        visible: MutableState<Boolean>,
        selectedCellIndex: MutableIntState,
        strengths: List<Arrow>,
        dialogState: MutableState<Boolean>,
        gridNumbers: MutableIntState,
        shouldNavigate: MutableState<Boolean>
    ) {
        // The lambda is rebuilt only when one of these keys changes. The other arguments, such as
        // strengths and the state holders, keep the values captured when it was last built.
        val onClick = remember(scope, index, row, col, num) {
            {
                // This returns at once. The cell work runs as a coroutine in scope and is
                // cancelled with it.
                launchTask3(scope, visible, index, selectedCellIndex, strengths, row, col, dialogState, num, gridNumbers, shouldNavigate)
            }
        }
        Box3DItem(isSelected, index, topColor, sideColor, isHighlighted, onClick, colors = colors)
    }

    // Animated content listing the arrows of strength and of weakness.
    @Composable
    private fun AnimatedVisibilityScope.ArrowsSlot(
        strengths: List<Arrow>,
        scope: CoroutineScope,
        weaknesses: List<Arrow>,
        visible: MutableState<Boolean>
    ) {
        Column {
            Spacer(Modifier.height(16.dp))
            // The handlers are keyed only on scope and the activity, so visible stays as first
            // captured until one of those changes.
            ArrowsOfStrength(
                strengths,
                remember(scope, this@Loshu) { { arrow: Arrow -> launchTask4(scope, this@Loshu, visible, arrow) } }
            )
            ArrowsOfWeakness(
                weaknesses,
                remember(scope, this@Loshu) { { arrow: Arrow -> launchTask5(scope, this@Loshu, visible, arrow) } }
            )
        }
    }

    // Content of the profile selection bottom sheet.
    @Composable
    private fun ColumnScope.ProfileSheetSlot(
        sheetState: SheetState,
        scope: CoroutineScope,
        colors: CustomThemeColors,
        showSheet: MutableState<Boolean>
    ) {
        ComposeProfileSelectionBottomSheet(
            sheetState,
            scope,
            colors,
            userProfileList,
            viewModel,
            remember(scope, sheetState) { { dismissSheet(scope, sheetState, showSheet) } },
            remember(scope, this@Loshu, sheetState) {
                { profile: NewProfileListModel -> selectProfile(scope, this@Loshu, sheetState, showSheet, profile) }
            }
        )
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // launchTask 1
    // ─────────────────────────────────────────────────────────────────────────────
    private fun launchTask1(scope: CoroutineScope, visible: MutableState<Boolean>) {
        // This returns immediately. The task runs in scope and stops if that scope is cancelled.
        scope.launch { composeTask1(visible) }
    }
    /**
     * Writes through these helpers update Compose state, so composables that read the flag
     * recompose.
     */
    private fun readFlag1(state: MutableState<Boolean>): Boolean { return state.value }
    private fun writeFlag1(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    private fun readFlag2(state: MutableState<Boolean>): Boolean { return state.value }
    private fun writeFlag2(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    private fun readFlag3(state: MutableState<Boolean>): Boolean { return state.value }
    private fun writeFlag3(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    private fun readFlag4(state: MutableState<Boolean>): Boolean { return state.value }
    private fun writeFlag4(state: MutableState<Boolean>, value: Boolean) { state.value = value }


    // ─────────────────────────────────────────────────────────────────────────────
    // launchTask 2
    // ─────────────────────────────────────────────────────────────────────────────
    private fun launchTask2(scope: CoroutineScope, visible: MutableState<Boolean>) {
        scope.launch { composeTask2(visible) }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // launchTask 3
    // ─────────────────────────────────────────────────────────────────────────────
    private fun launchTask3(
        scope: CoroutineScope,
        visible: MutableState<Boolean>,
        index: Int,
        selectedCellIndex: MutableIntState,
        strengths: List<Arrow>,
        row: Int,
        col: Int,
        dialogState: MutableState<Boolean>,
        num: Int,
        gridNumbers: MutableIntState,
        shouldNavigate: MutableState<Boolean>
    ) {
        scope.launch {
            composeTask3(visible, index, selectedCellIndex, strengths, row, col, dialogState, num, gridNumbers, shouldNavigate)
        }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // launchTask 4
    // ─────────────────────────────────────────────────────────────────────────────
    private fun launchTask4(scope: CoroutineScope, loshu: Loshu, visible: MutableState<Boolean>, arrow: Arrow) {
        scope.launch { composeTask4(loshu, arrow, visible) }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // launchTask 5
    // ─────────────────────────────────────────────────────────────────────────────
    private fun launchTask5(scope: CoroutineScope, loshu: Loshu, visible: MutableState<Boolean>, arrow: Arrow) {
        scope.launch { composeTask5(loshu, arrow, visible) }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Profile bottom sheet
    // ─────────────────────────────────────────────────────────────────────────────
    private fun dismissSheet(scope: CoroutineScope, sheetState: SheetState, showSheet: MutableState<Boolean>) {
        // invokeOnCompletion also fires when the hide task fails or is cancelled, so showSheet is
        // reset to false on every path.
        scope.launch { composeTask6(sheetState) }.invokeOnCompletion { writeFlag1(showSheet, false) }
    }

    private fun selectProfile(
        scope: CoroutineScope,
        loshu: Loshu,
        sheetState: SheetState,
        showSheet: MutableState<Boolean>,
        profile: NewProfileListModel
    ) {
        // Same as dismissSheet: the sheet flag is cleared once composeTask7 ends, whether it
        // completes, fails or is cancelled.
        scope.launch { composeTask7(loshu, profile, sheetState) }
            .invokeOnCompletion { writeFlag1(showSheet, false) }
    }

    private fun clearSelection(selected: MutableState<Arrow?>, visible: MutableState<Boolean>) {
        // Visibility is turned off before the selection is set to null.
        writeFlag2(visible, false)
        selected.value = null
    }
}
