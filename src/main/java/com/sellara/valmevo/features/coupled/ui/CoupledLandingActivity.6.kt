package com.sellara.valmevo.features.coupled.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.features.coupled.model.CoupledReadingUiState
import com.sellara.valmevo.theme.CustomThemeColors

// Draws the landing content with its "Calculate Our Compatibility" button.
// Members declared elsewhere in the class that this code uses:
//   private val showManualFlow: Boolean
//   private val showInviteFlow: Boolean
//   private val showPartnerOptionsScreen: Boolean
//   private val showInviteReceiverLandingScreen: Boolean
//   private val showInviteConfirmationScreen: Boolean
//   private val showMyReadingsScreen: Boolean
//   @Composable private fun rememberCalculateButtonScale(): State<Float>
class CoupledLandingActivity : BaseActivity() {

    @Composable
    private fun CoupledLandingRouteContent(
        activity: CoupledLandingActivity,
        state: CoupledReadingUiState,
        entranceVisible: Boolean,
        customColors: CustomThemeColors
    ) {
        // The button is shown only while no other screen is open and the reading is idle
        if (!activity.showManualFlow &&
            !activity.showInviteFlow &&
            !activity.showPartnerOptionsScreen &&
            !activity.showInviteReceiverLandingScreen &&
            !activity.showInviteConfirmationScreen &&
            !activity.showMyReadingsScreen &&
            state is CoupledReadingUiState.Idle
        ) {
            activity.rememberCalculateButtonScale()

            // This is inside the gate above, so the exit animation plays only when entranceVisible
            // turns false while the gate still holds. If a flag opens another screen or the state
            // leaves Idle, the whole subtree is dropped at once with no exit animation.
            AnimatedVisibility(visible = entranceVisible) {
                // The background comes before navigationBarsPadding and padding, so the colour
                // also fills the inset under the navigation bar. The button itself sits above the
                // bar, inset 20dp on each side and 16dp top and bottom.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(customColors.backgroundColor)
                        .navigationBarsPadding()
                        .padding(horizontal = 20.dp, vertical = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The clip comes before the background and clickable, so both the gradient and
                    // the click ripple stay inside the 16dp rounded corners. The three colours
                    // spread evenly from left to right across the full padded width.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(58.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(
                                brush = Brush.horizontalGradient(
                                    listOf(
                                        Color(0xFFE5007D),
                                        Color(0xFF9E2BFF),
                                        Color(0xFF2563EB)
                                    )
                                )
                            )
                            .clickable(onClick = activity::navigate),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Calculate Our Compatibility",
                            color = Color.White,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    }
                }
            }
        }
    }
}
