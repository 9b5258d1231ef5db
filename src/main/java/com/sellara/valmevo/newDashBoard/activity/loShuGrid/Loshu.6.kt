package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.theme.CustomThemeColors

class Loshu : BaseActivity(), ProfileClickListener {

    /**
     * Draws a single Lo Shu grid cell with a blinking background, a selection
     * animation and a tilt effect.
     */
    @Composable
    fun Box3DItem(
        isMissing: Boolean,
        index: Int,
        textColor: Color,
        backgroundColor: Color,
        isSelected: Boolean,
        onClick: () -> Unit,
        explicitBoxSize: Dp? = null,
        dynamicColors: CustomThemeColors
    ) {
        val mutedBg = dynamicColors.textColor.copy(alpha = 0.18f)
        // Blink target is the theme text colour at 18% alpha, so a cell fades toward a faint tint
        // of its text colour.
        var visible by remember { mutableStateOf(!isMissing) }
        val infiniteTransition = rememberInfiniteTransition(label = "blink")
        val blinkColor = infiniteTransition.animateColor(
            initialValue = backgroundColor,
            targetValue = mutedBg,
            animationSpec = infiniteRepeatable(
                animationSpec = tween(500),
                repeatMode = RepeatMode.Reverse
            ),
            label = "blinkColor"
        )
        // Toggles the blinking background while the number is missing
        LaunchedEffect(Unit) {
            if (!isMissing) {
                visible = true; return@LaunchedEffect
            }
            while (true) {
                visible = true
                kotlinx.coroutines.delay(500)
                visible = false
                kotlinx.coroutines.delay(500)
            }
        }
        val tiltXAnim by animateFloatAsState(
            targetValue = if (isSelected) 12f else 0f,
            animationSpec = tween(220)
        )
        val tiltYAnim by animateFloatAsState(
            targetValue = 0f,
            animationSpec = tween(220)
        )
        val scaleAnim by animateFloatAsState(
            targetValue = if (isSelected) 1.12f else 1f,
            animationSpec = tween(220)
        )
        val depthAnim by animateFloatAsState(
            targetValue = if (isSelected) 24f else 0f,
            animationSpec = tween(220)
        )
        // Three cells fit per row: on a 360dp-wide screen each is 360/3 - 9 = 111dp, leaving 27dp
        // per row for gaps.
        val screenW = LocalConfiguration.current.screenWidthDp.dp
        val defaultBoxSize = (screenW / 3) - 9.dp
        val baseSize = explicitBoxSize ?: defaultBoxSize
        val effectiveSize = baseSize

        // Size, clip and click area sit on the outer box, so the selection scale never grows the
        // touch target.
        val baseModifier = Modifier
            .size(effectiveSize)
            .clip(RoundedCornerShape(16.dp))

        Box(
            modifier = baseModifier.clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            // With 6dp padding, a 111dp cell draws a 99dp face; at scale 1.12 that becomes about
            // 110.9dp, just inside the outer clip.
            Box(
                modifier = Modifier
                    .padding(6.dp)
                    .fillMaxSize()
                    .graphicsLayer {
                        transformOrigin = TransformOrigin.Center
                        rotationX = tiltXAnim
                        rotationY = tiltYAnim
                        scaleX = scaleAnim
                        scaleY = scaleAnim
                        // cameraDistance is in pixels, so it is scaled by density to keep the same
                        // perspective on every screen density.
                        cameraDistance = 12f * density
                        shape = RoundedCornerShape(12.dp)
                        clip = true
                    }
                    .then(
                        if (isSelected) Modifier.border(2.dp, textColor, RoundedCornerShape(12.dp))
                        else Modifier
                    )
                    .background(if (visible) {
                        blinkColor.value
                    } else backgroundColor),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = index.toString(),
                        color = textColor,
                        fontSize = 28.sp,
                        textAlign = TextAlign.Center,
                        fontFamily = FontFamily(Font(R.font.josemedium))
                    )
                    if (isMissing) {
                        Text(
                            stringResource(id = R.string.missing),
                            modifier = Modifier.fillMaxWidth(),
                            color = textColor.copy(alpha = 0.20f),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                        )
                    }
                }
            }
        }
    }
}
