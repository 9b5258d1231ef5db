package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AstrologerDetailScreen : BaseActivity() {

    /**
     * These helpers only read or write the given Compose state, so recomposition follows from the
     * state objects passed in.
     */
    private fun isSheetVisible(state: MutableState<Boolean>): Boolean = state.value
    private fun setSheetVisible(state: MutableState<Boolean>, v: Boolean) { state.value = v }
    private fun selectedIndex(state: MutableIntState): Int = state.intValue

    // =================== BOTTOM SHEET ===================
    @Composable
    private fun ColumnScope.ChatProfileSheet(
        sheetState: SheetState,
        scope: CoroutineScope,
        colors: CustomThemeColors,
        model: AstroDetailViewModel,
        visible: MutableState<Boolean>
    ) {
        // Dismissal goes through onSheetDismissed, which hides the sheet before clearing the flag
        // that shows it.
        ChatProfileSelectionBottomSheet(
            sheetState = sheetState,
            scope = scope,
            colors = colors,
            model = model,
            onDismiss = { onSheetDismissed(scope, sheetState, visible) }
        )
    }

    private fun onSheetDismissed(
        scope: CoroutineScope,
        sheetState: SheetState,
        visible: MutableState<Boolean>
    ) {
        // hide() animates and suspends, so it runs in the given scope, and the visibility flag is
        // updated only after that job completes.
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            // The flag is cleared only once the sheet is really hidden. If hide() is cancelled or
            // the sheet is still showing, the flag stays true so it isn't dropped while on screen.
            if (!sheetState.isVisible) {
                setSheetVisible(visible, false)
            }
        }
    }

    // =================== CHAT PROFILE ITEM ===================
    @Composable
    private fun LazyItemScope.AstrologerProfileItem(
        profile: AstroProfile?,
        colors: CustomThemeColors,
        profileModifier: Modifier,
        defaultColor: Color,
        model: AstroDetailViewModel,
        scope: CoroutineScope,
        chatStateMap: SnapshotStateMap<String, Boolean>,
        isSheetVisible: MutableState<Boolean>,
        selectedColor: Color,
        buttonText: String
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Name
            Text(
                text = profile?.fullName ?: "",
                color = colors.textColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )

            Spacer(modifier = Modifier.height(4.dp))

            // Role
            Text(
                text = profile?.role ?: "",
                color = colors.textColorLight,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Enabled only for a non-null profile whose id, as a string, isn't marked true in
            // chatStateMap. A missing key counts as false, so the button stays enabled.
            Button(
                onClick = {
                    profile?.let {
                        // The astrologer is stored on the model before the sheet flag is set, so
                        // the selection is in place when the sheet opens. A null profile makes the
                        // click do nothing.
                        model.setSelectedAstrologer(it)
                        scope.launch { isSheetVisible.value = true }
                    }

                },
                enabled = profile?.let { !(chatStateMap[it.id.toString()] ?: false) } ?: false,
                modifier = Modifier
                    .height(40.dp)
                    .then(profileModifier),

                shape = RoundedCornerShape(8.dp),
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = defaultColor
                    )
            ) {
                // Button label
                ConsultButtonContent(
                    map = chatStateMap,
                    profile = profile,
                    contentColor = selectedColor,
                    buttonText = buttonText
                )
            }

            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}
