package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class Loshu : BaseActivity(), ProfileClickListener {
    /**
     * Null until a strength or weakness is picked; the sheet is handed this value as it stands,
     * null included.
     */
    internal val strengthWeaknessData: MutableState<Arrow?> = mutableStateOf(null)
    /**
     * Null means neither strength nor weakness has been set yet, so this is three-state rather
     * than a plain flag.
     */
    internal val isStrength: MutableState<Boolean?> = mutableStateOf(null)

    // Content of the info bottom sheet; closing it hides the sheet, then clears the visibility flag.
    @Composable
    private fun infoBottomSheetContent(
        dynamicColors: CustomThemeColors,
        coroutineScope: CoroutineScope,
        sheetState: SheetState,
        x: MutableIntState,
        y: MutableIntState,
        infoBS: MutableState<Boolean>,
        strengthBS: MutableState<Boolean>,
        loShuBS: MutableState<Boolean>,
        columnScope: ColumnScope
    ) {
        ComposeInfoBottomSheet(
            colors = dynamicColors,
            onBottomSheetExit = {
                coroutineScope
                    .launch { loshuCompose5Action(strengthBS, sheetState) }
                    .invokeOnCompletion { setSheetFlag15(loShuBS, false) }
            },
            x.intValue,
            y.intValue,
            infoBS.value
        )
    }

    @Composable
    private fun strengthBottomSheetContent(
        compose: Loshu,
        dynamicColors: CustomThemeColors,
        coroutineScope: CoroutineScope,
        sheetState: SheetState,
        strengthBS: MutableState<Boolean>,
        columnScope: ColumnScope
    ) {
        compose.ComposeStrengthWeaknessBottomSheet(
            dynamicColors,
            {
                // The flag is cleared only once the launched action's job ends; invokeOnCompletion
                // also runs if that job fails or is cancelled, so the flag still drops.
                coroutineScope
                    .launch { loshuCompose8Action(sheetState) }
                    .invokeOnCompletion { setSheetFlag18(strengthBS, false) }
            },
            compose.strengthWeaknessData.value,
            compose.isStrength.value
        )
    }

    @Composable
    private fun loshuInfoSheetContent(
        compose: Loshu,
        dynamicColors: CustomThemeColors,
        coroutineScope: CoroutineScope,
        sheetState: SheetState,
        infoBS: MutableState<Boolean>,
        columnScope: ColumnScope
    ) {
        // Same exit pattern as the other sheets: run the action on the sheet state, then clear
        // infoBS when that job ends.
        compose.ComposeLoshuInfoBottomSheet(
            dynamicColors = dynamicColors,
            onBottomSheetExit = {
                coroutineScope
                    .launch { loshuCompose11Action(sheetState) }
                    .invokeOnCompletion { setSheetFlag21(infoBS, false) }
            }
        )
    }

}
