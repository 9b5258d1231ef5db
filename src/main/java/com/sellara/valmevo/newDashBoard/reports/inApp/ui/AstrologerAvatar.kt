/*
 * Renders a tappable circular portrait with a speech bubble that appears and hides on a timer, and
 * a small dot with expanding ripples at its corner. AstrologerAvatar holds the bubble's text and
 * visibility as state, and a coroutine tied to the composition flips them on a fixed schedule. A
 * Row places the animated bubble to the left of AvatarButton, which forwards taps to onClick.
 * OnlineDot runs one infinite transition with two waves half a period apart and feeds each wave's
 * progress into RippleWave, which maps it to scale and alpha.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.delay

/**
 * Loaded by AsyncImage in AvatarButton as the portrait source.
 */
private const val ASTROLOGER_IMAGE_URL =
    "https://cdn.example/app/images/ai-chat/astrologer.png"

/**
 * Shown in list order, one per bubble cycle, wrapping back to the first after the last.
 */
private val BUBBLE_MESSAGES = listOf(
    "Got a doubt? Ask me",
    "Confused by a term? Just ask",
    "I'm online right now",
    "Ask me about this page",
)
/**
 * Timing of the bubble loop: the first bubble appears after 900 ms and stays 3 s, then 10 s pass
 * with no bubble, so each cycle lasts 13 s and the second bubble appears at 13,900 ms.
 */
private const val FIRST_BUBBLE_DELAY_MILLIS = 900L
private const val BUBBLE_VISIBLE_MILLIS = 3_000L
private const val BUBBLE_GAP_MILLIS = 10_000L

/**
 * Corners run top-start, top-end, bottom-end, bottom-start, so the sharp 4dp corner is the top-end
 * one, facing the avatar that follows the bubble in the Row.
 */
private val BUBBLE_SHAPE = RoundedCornerShape(16.dp, 4.dp, 16.dp, 16.dp)

/**
 * "Ask an astrologer" entry point: a circular avatar of the astrologer with a pulsing
 * "online" dot.
 *
 * Periodically it pops a small speech bubble carrying a short offer/question
 * ("Got a doubt? Ask me"), which retracts after a few seconds.
 * Tapping the avatar invokes [onClick].
 */
@Composable
fun AstrologerAvatar(
    cosmic: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts on the first message so the text is valid even before the loop first writes it.
    var message by remember { mutableStateOf(BUBBLE_MESSAGES.first()) }
    var bubbleVisible by remember { mutableStateOf(false) }

    // Keyed on Unit, so the loop starts once when the avatar enters composition and ends only when
    // that composition is left and the coroutine is cancelled at a delay; coming back restarts it
    // at the first message.
    LaunchedEffect(Unit) {
        delay(FIRST_BUBBLE_DELAY_MILLIS)
        var bubbleIndex = 0
        while (true) {
            // The modulo wraps the index, so with four messages an index of 4 picks the first
            // message again.
            message = BUBBLE_MESSAGES[bubbleIndex % BUBBLE_MESSAGES.size]
            // The text is set before the bubble is shown, and it is not changed again until the
            // next cycle, so the exit animation still shows the message that was on screen.
            bubbleVisible = true
            delay(BUBBLE_VISIBLE_MILLIS)
            bubbleVisible = false
            delay(BUBBLE_GAP_MILLIS)
            bubbleIndex++
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Scaling from the right-middle point makes the bubble grow out of, and shrink back into,
        // the side next to the avatar.
        AnimatedVisibility(
            visible = bubbleVisible,
            enter = fadeIn() + scaleIn(initialScale = 0.94f, transformOrigin = TransformOrigin(1f, 0.5f)),
            exit = fadeOut() + scaleOut(targetScale = 0.94f, transformOrigin = TransformOrigin(1f, 0.5f)),
        ) {
            SpeechBubble(text = message, cosmic = cosmic)
        }

        AvatarButton(cosmic = cosmic, onClick = onClick)
    }
}

@Composable
private fun SpeechBubble(text: String, cosmic: Boolean) {
    val textColor = if (cosmic) ReportColors.surfaceText else Color(0xFF111111)
    Text(
        text = text,
        color = textColor,
        fontFamily = ReportFonts.Bold,
        fontSize = 13.sp,
        lineHeight = 16.sp,
        modifier = Modifier
            .shadow(elevation = 2.dp, shape = BUBBLE_SHAPE)
            .background(avatarSurface(cosmic), BUBBLE_SHAPE)
            .border(
                width = if (cosmic) 1.dp else 0.dp,
                color = ReportColors.surfaceLine,
                shape = BUBBLE_SHAPE,
            )
            .padding(horizontal = 14.dp, vertical = 10.dp),
    )
}

/**
 * Used for the bubble fill, the avatar ring and the dot's ring, so all three share one surface
 * colour in either mode.
 */
@Composable
private fun avatarSurface(cosmic: Boolean): Color = if (cosmic) ReportColors.sheetBackground else Color.White

@Composable
private fun AvatarButton(cosmic: Boolean, onClick: () -> Unit) {
    // The outer Box is the same size as the portrait so the dot can align to its bottom-end corner
    // and overlap it.
    Box(modifier = Modifier.size(AVATAR_SIZE)) {
        Box(
            modifier = Modifier
                .size(AVATAR_SIZE)
                // Shadowed, bordered ring around the portrait.
                .shadow(elevation = 3.dp, shape = CircleShape)
                .background(avatarSurface(cosmic), CircleShape)
                .border(
                    width = if (cosmic) 1.dp else 0.dp,
                    color = ReportColors.surfaceLine,
                    shape = CircleShape,
                )
                .padding(Dp(3f))
                .clip(CircleShape)
                .clickable(
                    onClickLabel = "Ask an astrologer",
                    role = Role.Button,
                    onClick = onClick,
                ),
        ) {
            // 58dp minus 6dp leaves 52dp, which is exactly the space left inside the 3dp padding
            // on each side.
            AsyncImage(
                model = ASTROLOGER_IMAGE_URL,
                contentDescription = "Astrologer",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(AVATAR_SIZE - 6.dp)
                    .background(Color(0xFFE9E4F2), CircleShape),
            )
        }

        // The 1dp offset nudges the dot slightly past the avatar's corner.
        OnlineDot(
            ringColor = avatarSurface(cosmic),
            modifier = Modifier.align(Alignment.BottomEnd).offset(x = 1.dp, y = 1.dp),
        )
    }
}

@Composable
private fun OnlineDot(ringColor: Color, modifier: Modifier = Modifier) {
    // Both waves share one transition and use the same 1,900 ms period, so they stay in step with
    // each other.
    val transition = rememberInfiniteTransition(label = "onlineRipple")
    val firstRipple = transition.wave(startOffsetMillis = 0)
    // A 950 ms delay on the second wave means a new ripple begins every 950 ms.
    val secondRipple = transition.wave(startOffsetMillis = RIPPLE_MILLIS / 2)

    Box(modifier = modifier.size(DOT_SIZE), contentAlignment = Alignment.Center) {
        // Ripples are drawn before the solid core, so they expand from underneath it.
        RippleWave(progress = firstRipple.value, startAlpha = 0.55f)
        RippleWave(progress = secondRipple.value, startAlpha = 0.40f)
        // Solid core with a ring in the surrounding surface colour.
        Box(
            modifier = Modifier
                .size(DOT_SIZE)
                .background(ReportColors.Online, CircleShape)
                .border(2.5.dp, ringColor, CircleShape),
        )
    }
}

@Composable
private fun RippleWave(progress: Float, startAlpha: Float) {
    Box(
        modifier = Modifier
            .size(DOT_SIZE)
            .graphicsLayer {
                // Grows from 1x to RIPPLE_MAX_SCALE while fading out.
                val scale = 1f + (RIPPLE_MAX_SCALE - 1f) * progress
                scaleX = scale
                scaleY = scale
                alpha = startAlpha * (1f - progress)
            }
            .background(ReportColors.Online, CircleShape),
    )
}

/**
 * Runs from 0 to 1 linearly over RIPPLE_MILLIS, then jumps back to 0 because of Restart; the start
 * offset only delays the first iteration.
 */
@Composable
private fun InfiniteTransition.wave(startOffsetMillis: Int): State<Float> =
    animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(RIPPLE_MILLIS, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
            initialStartOffset = StartOffset(startOffsetMillis),
        ),
        label = "wave",
    )

private val AVATAR_SIZE = 58.dp
private val DOT_SIZE = 15.dp
/**
 * At full progress a ripple reaches 15dp × 3.1 = 46.5dp across, by which point its alpha has
 * fallen to zero.
 */
private const val RIPPLE_MAX_SCALE = 3.1f
private const val RIPPLE_MILLIS = 1900
