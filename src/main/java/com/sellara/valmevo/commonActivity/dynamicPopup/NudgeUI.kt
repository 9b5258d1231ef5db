/*
 * Chooses which popup composable to show for a nudge by matching its template_name, and maps each
 * popup's callbacks onto one onDismiss(intent) callback: true for a close or dismiss, false for a
 * button click. A remembered isTracked flag starts true and every callback sets it to false before
 * calling onDismiss. The two video templates also place a draggable box near the bottom-right
 * corner of the screen, above a reserved 100dp strip.
 */
package com.sellara.valmevo.commonActivity.dynamicPopup

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.lorbelia.vedicrishii.view.dashBoard.dynamicPopup.InAppToastDialog
import com.lorbelia.vedicrishii.view.dashBoard.dynamicPopup.RitualListItemDialog
import com.lorbelia.vedicrishii.view.dashBoard.dynamicPopup.WinnerPopup
import com.sellara.valmevo.newDashBoard.fragment.astroChat.SharedPreferencesManager

@Composable
fun NudgeUI(
    context: Context,
    nudge: Nudge?,
    onDismiss: (intent:Boolean) -> Unit
) {

    val sharedPrefsManager = SharedPreferencesManager(context)
    // remember keeps this flag across recompositions, so once any callback clears it, the video
    // branches stop composing their box. The other popups receive the flag as their first
    // argument.
    var isTracked by remember { mutableStateOf(true) }

    LaunchedEffect(Unit) {

    }

    if (nudge != null) {
        // Matching uses exact strings. A null nudge or an unknown template name shows nothing, and
        // onDismiss is never called.
        when (nudge.template_name) {
            "in_app_popup" -> {
                // Named arguments link the dismiss path to true and the button path to false.
                RitualDialog(isTracked,nudge,onDismiss = {isTracked = false
                    onDismiss(true)}, onButtonClick = {
                    isTracked = false
                    onDismiss(false)
                })
            }
            "in_app_banner" -> {
                // These lambdas are passed by position, so the first one is reported as a dismiss
                // (true) and the second as a button click (false). Swapping them would swap the
                // reported intent.
                WinnerPopup(isTracked,nudge,{isTracked = false
                    onDismiss(true)}, {
                    isTracked = false
                    onDismiss(false)
                })
            }
            "in_app_notification" -> {
                RitualListItemDialog(isTracked,nudge,onDismiss = {isTracked = false
                    onDismiss(true)}, onButtonClick = {
                    isTracked = false
                    onDismiss(false)
                })
            }
            "in_app_congratulation" -> {
                // This branch has a single callback, which always reports false.
                CongratulationPopup(isTracked,nudge,{isTracked = false
                    onDismiss(false)})
            }
            "in_app_toast" -> {
                // Like the other dialogs, clearing isTracked before onDismiss lets the popup see
                // the new flag on the next recomposition.
                InAppToastDialog(isTracked,nudge,onDismiss = {isTracked = false
                    onDismiss(true)}, onButtonClick = {isTracked = false
                    onDismiss(false)})
            }
            "in_app_video_type1" -> {
                val configuration = LocalConfiguration.current
                val density = LocalDensity.current

                val screenWidthPx = with(density) { configuration.screenWidthDp.dp.toPx() }
                val screenHeightPx = with(density) { configuration.screenHeightDp.dp.toPx() }
                // Worked example: at density 2 on a 360x800dp screen, x = 720 - 350 - 40 = 330px
                // and y = 1600 - 550 - 200 = 850px. The top-left corner therefore sits 20dp from
                // the right edge and 100dp above the bottom.
                val boxWidthPx = with(density) { 175.dp.toPx() }
                val boxHeightPx = with(density) { 275.dp.toPx() }
                val paddingPx = with(density) { 20.dp.toPx() }
                val bottomNavHeightPx = with(density) { 100.dp.toPx() } // Approx bottom nav bar height

                // Initial position: bottom-right corner above bottom nav
                val initialOffset = Offset(
                    x = screenWidthPx - boxWidthPx - paddingPx,
                    y = screenHeightPx - boxHeightPx - bottomNavHeightPx
                )

                // The box is composed only while the flag is true, so showPopup is always true
                // when it is passed.
                if(isTracked) {
                    DraggableVideoBox1(
                        showPopup = isTracked,
                        videoUrl =""+nudge.video_url,
                        initialOffset = initialOffset,
                        onClose = {
                            isTracked = false
                            onDismiss(true)
                        },
                        onButtonClick = {
                            isTracked = false
                            onDismiss(false)
                        }
                    )
                }
            }
            "in_app_video_type2" -> {
                // This branch uses the same sizes and offset as type1, repeated here, so a change
                // to one should be copied to the other.
                val configuration = LocalConfiguration.current
                val density = LocalDensity.current

                val screenWidthPx = with(density) { configuration.screenWidthDp.dp.toPx() }
                val screenHeightPx = with(density) { configuration.screenHeightDp.dp.toPx() }
                val boxWidthPx = with(density) { 175.dp.toPx() }
                val boxHeightPx = with(density) { 275.dp.toPx() }
                val paddingPx = with(density) { 20.dp.toPx() }
                val bottomNavHeightPx = with(density) { 100.dp.toPx() } // Approx bottom nav bar height

                // Initial position: bottom-right corner above bottom nav
                val initialOffset = Offset(
                    x = screenWidthPx - boxWidthPx - paddingPx,
                    y = screenHeightPx - boxHeightPx - bottomNavHeightPx
                )

                if(isTracked){
                    // Unlike type1, this box gets the whole nudge instead of a single video URL.
                    DraggableVideoBox2(showPopup = isTracked, nudge = nudge, initialOffset = initialOffset, onClose = {
                        isTracked = false
                        onDismiss(true)
                    }, onButtonClick = {
                        isTracked = false
                        onDismiss(false)
                    })
                }

            }
            else -> {

            }
        }
    }


}
