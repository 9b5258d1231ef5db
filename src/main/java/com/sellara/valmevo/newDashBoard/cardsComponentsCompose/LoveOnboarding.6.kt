package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import kotlinx.coroutines.delay
import kotlin.ranges.coerceIn

@Composable
private fun CardOneLove(
    data: LoveCardData,
    isActive: Boolean,
    allowIntroAnimation: Boolean,
) {
    // Bumped each time the card becomes active so the animation labels change.
    val replay = remember { mutableIntStateOf(0) }
    val runIntro = remember { mutableStateOf(false) }

    // Changing either key cancels this effect, including a pending delay, and starts it again.
    LaunchedEffect(isActive, allowIntroAnimation) {
        if (!isActive) return@LaunchedEffect

        replay.setReplay(replay.replayCount() + 1)
        if (!allowIntroAnimation) {
            // With the intro off, the wheel stays at its resting 0.72 scale and -14° tilt while
            // active.
            runIntro.setIntroRunning(false)
            return@LaunchedEffect
        }

        runIntro.setIntroRunning(false)
        // The 30 ms pause lets a frame draw at the resting values before the flag flips back to
        // true, so the intro replays even if it was already running. Without the reset and pause,
        // nothing would change and no animation would run.
        delay(30)
        runIntro.setIntroRunning(true)
    }

    // Active with the intro running, the wheel goes from 0.72 to 1 over 700 ms; otherwise it
    // animates back to 0.72.
    val wheelScale by animateFloatAsState(
        targetValue = if (runIntro.isIntroRunning() && isActive) 1f else 0.72f,
        animationSpec = tween(durationMillis = 700),
        label = "love_first_scale_${replay.replayCount()}",
    )

    val wheelRotation by animateFloatAsState(
        targetValue = if (runIntro.isIntroRunning() && isActive) 0f else -14f,
        animationSpec = tween(durationMillis = 700),
        label = "love_first_rotation_${replay.replayCount()}",
    )

    Text(
        text = data.title,
        color = Color(0xFF2A1032),
        fontSize = 24.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),

        )

    // A null or blank URL shows no image.
    data.mainImageUrl?.takeIf { it.isNotBlank() }?.let { imageUrl ->
        AsyncImage(
            model = imageUrl,
            contentDescription = data.title,
            modifier = Modifier
                .fillMaxWidth()
                .height(320.dp)
                .clip(RoundedCornerShape(24.dp))
                .graphicsLayer {
                    // The animated values are read inside the layer block, so each frame only
                    // redraws and does not recompose.
                    scaleX = wheelScale
                    scaleY = wheelScale
                    rotationZ = wheelRotation
                },
            contentScale = ContentScale.Fit,
        )
    }

    // resultText wins; description is the fallback, and nothing shows if both are blank.
    val description = data.resultText.ifBlank { data.description }

    if (description.isNotBlank()) {
        Text(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF59365E),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun CardTwoLove(
    data: LoveCardData,
    isActive: Boolean,
) {
    val replayKey = remember { mutableIntStateOf(0) }

    // The key goes up only when the card becomes active, never when it becomes inactive.
    LaunchedEffect(isActive) {
        if (isActive) replayKey.setReplayKey(replayKey.replayKeyCount() + 1)
    }

    Text(
        text = data.title,
        color = Color(0xFF2A1032),
        fontSize = 22.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
    )

    if (data.description.isNotBlank()) {
        Text(
            text = data.description,
            color = Color(0xFF4D3B55),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
        )
    }

    // Without synastry data the card ends after the title and description.
    val synastry = data.synastry ?: return

    // Clamped to 0..100, so 130 shows as 100 and -5 as 0.
    val sun = synastry.sunPercent.toInt().coerceIn(0, 100)
    val moon = synastry.moonPercent.toInt().coerceIn(0, 100)
    val rising = synastry.risingPercent.toInt().coerceIn(0, 100)

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        cardTwoLoveSynastry(sun, moon, rising, synastry, isActive, replayKey)
    }
}

private fun MutableIntState.replayCount(): Int = intValue

private fun MutableState<Boolean>.isIntroRunning(): Boolean = value


private fun MutableState<Boolean>.setIntroRunning(value: Boolean) {
    this.value = value
}




private fun MutableIntState.replayKeyCount(): Int = intValue
