package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.model.MatchingProfileUi
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader

@Composable
fun MatchingLandingScreen(
    firstProfile: MatchingProfileUi,
    secondProfile: MatchingProfileUi,
    premium: Boolean,
    animationKey: Int,
    isSynastryChartLoading: Boolean,
    onFirstProfileClick: () -> Unit,
    onSecondProfileClick: () -> Unit,
    onMatchClick: () -> Boolean,
    onSynastryChartClick: () -> Unit,
    onInsightsClick: () -> Unit,
    onLoveMeterClick: () -> Unit,
    onCompositeClick: () -> Unit,
    onProfileAvatarClick: () -> Unit
) {
    // Both flags live only in this composition, so returning to this screen starts on the landing
    // view with the sheet closed.
    var resultsShown by remember { mutableStateOf(false) }
    var showSynastryInfo by remember { mutableStateOf(false) }
    val colors = localCustomThemeColors.current

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.backgroundColor)
                .navigationBarsPadding()
        ) {
            MatchingHeader(
                colors,
                premium,
                onProfileAvatarClick,
                { showSynastryInfo = true }
            )
            // weight(1f) gives the scrolling column the height left under the header, so it
            // scrolls instead of pushing content below the screen.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The landing view gets extra top, middle and bottom spacing that the results view
                // does not use.
                if (!resultsShown) Spacer(Modifier.height(35.dp))

                // While results are shown, tapping either profile goes back to the landing view
                // instead of running the profile click callbacks.
                MatchingProfileHero(
                    firstProfile, secondProfile, resultsShown, animationKey, colors,
                    Modifier,
                    if (resultsShown) { { resultsShown = false } } else onFirstProfileClick,
                    if (resultsShown) { { resultsShown = false } } else onSecondProfileClick
                )
                if (resultsShown) {
                    MatchingResultContent(
                        colors,
                        onSynastryChartClick,
                        onInsightsClick,
                        onLoveMeterClick,
                        onCompositeClick
                    )
                    Spacer(Modifier.height(36.dp))
                } else {
                    Spacer(Modifier.height(25.dp))
                    // Results appear only when onMatchClick returns true. Keying on onMatchClick
                    // rebuilds the handler when a new callback is passed, so an old lambda is
                    // never called.
                    val matchClickHandler = remember(onMatchClick) {
                        { if (onMatchClick()) resultsShown = true }
                    }
                    LandingIntroduction(
                        animationKey,
                        colors,
                        matchClickHandler
                    )
                }
                if (!resultsShown) Spacer(Modifier.height(28.dp))
            }
        }
        // Placed after the Column in the same Box, so it draws over the whole screen, header
        // included.
        if (isSynastryChartLoading) {
            // Dimmed overlay that swallows touches while the chart loads
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.backgroundColor.copy(alpha = 0.82f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {},
                contentAlignment = Alignment.Center
            ) {
                CommonAppLoader()
            }
        }
    }
    // Opened from the header's info action and closed only by the sheet's own callback.
    if (showSynastryInfo) {
        SynastryInfoBottomSheet(colors, { showSynastryInfo = false })
    }
}
