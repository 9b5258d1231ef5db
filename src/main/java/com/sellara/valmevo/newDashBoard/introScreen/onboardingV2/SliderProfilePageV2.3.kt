package com.sellara.valmevo.newDashBoard.introScreen.onboardingV2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

// Top progress bar that animates to the given progress and can show a back button.
@Composable
private fun TopProgressBarV2(
    progress: Float,
    dynamicColors: CustomThemeColors,
    showBack: Boolean,
    onBack: (() -> Unit)? = null
) {
    // Remembered once, so later progress changes animate from the bar's current width instead of
    // jumping from the start.
    val animatedProgress = remember { Animatable(progress) }
    // Keyed on progress: a new value cancels any running animation and retargets from the current
    // position. The target is clamped to 0..1 for fillMaxWidth.
    LaunchedEffect(progress) {
        animatedProgress.animateTo(
            targetValue = progress.coerceIn(0f, 1f),
            animationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing)
        )
    }
    Box(modifier = Modifier.fillMaxWidth()) {
        // The back button needs both the flag and a callback.
        if (showBack && onBack != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable { onBack() }
            ) {
                DrawableImage(
                    drawableRes = R.drawable.back,
                    modifier = Modifier.size(24.dp),
                    color = dynamicColors.textColor
                )
            }
        } else {
            // Keeps the row 24dp tall when the back button is hidden, so the bar doesn't shift
            // vertically.
            Spacer(modifier = Modifier.align(Alignment.CenterStart).size(24.dp))
        }
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(0.62f)
                .height(4.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(dynamicColors.dividerColor)
        ) {
            // A fraction of the track, so progress 0.5 fills half the track, or 31% of the full
            // width.
            Box(
                modifier = Modifier
                    .fillMaxWidth(animatedProgress.value)
                    .height(4.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(dynamicColors.textColor)
            )
        }
    }
}
