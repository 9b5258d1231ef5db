/*
 * Full-screen loading and error placeholders for the offer flow. Each one fills the screen with
 * the themed background, centers its content, and lays a small circular close button over the top
 * end corner. The system back gesture and that button both call the same onBackClick, so either
 * way of leaving behaves the same.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader

/**
 * Shows a centered loader on the themed background until the caller swaps this screen out.
 */
@Composable
fun OfferLoadingScreen(onBackClick: () -> Unit) {
    val colors = LocalCustomThemeColors.current
    // While this composable is on screen, BackHandler takes the system back press and runs
    // onBackClick instead of the default back navigation.
    BackHandler(onBack = onBackClick)

    // Box draws its children in declaration order, so the close button declared after the Column
    // sits on top of it and stays tappable.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CommonAppLoader()
        }
        // align(TopEnd) overrides the Box's TopStart default for this child only.
        // statusBarsPadding keeps the button below the status bar before the extra 47dp top offset
        // is added.
        OfferStateBackButton(
            onClick = onBackClick,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(top = 47.dp, end = 16.dp)
        )
    }
}

/**
 * Shows a fixed, localized error line with the same close button.
 */
@Composable
fun OfferErrorScreen(
    message: String,
    onRetry: () -> Unit,
    onBackClick: () -> Unit
) {
    val colors = LocalCustomThemeColors.current
    BackHandler(onBack = onBackClick)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The 24dp padding keeps the text away from the screen edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.something_went_wrong),
                color = colors.textColor,
                fontSize = 16.sp,
                fontFamily = josefRegular()
            )
        }
        // This is the same button as on the loading screen, but with only a 5dp top offset.
        OfferStateBackButton(
            onClick = onBackClick,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(top = 5.dp, end = 16.dp)
        )
    }
}

@Composable
private fun OfferStateBackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalCustomThemeColors.current
    // The caller's modifier comes first, so its alignment and padding sit outside the 35dp circle.
    // Putting clip before background and clickable makes both the fill and the ripple round.
    Box(
        modifier = modifier
            .size(35.dp)
            .clip(CircleShape)
            .background(colors.cardBackgroundColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The 10dp icon is tinted with textColor so it follows the active theme.
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "Close",
            modifier = Modifier.size(10.dp),
            colorFilter = ColorFilter.tint(colors.textColor)
        )
    }
}
