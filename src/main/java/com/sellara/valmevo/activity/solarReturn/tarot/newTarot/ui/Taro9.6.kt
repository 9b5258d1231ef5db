package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sellara.valmevo.R

/**
 * Draws one tarot card with its back and front, animates the flip, and joins a
 * shared-element transition when a key is given.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun Taro9Card(
    id: String,
    cardNumber: Int,
    isFlipped: Boolean,
    sharedKey: String?,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val density = LocalDensity.current.density

    val resourceId = R.drawable.card_deck

    val imageUrl = "https://cards.example/web/images/tarot/${cardNumber}.png"

    val rotation = remember {

        // Starts at the current side without a key, so a card first composed face-up shows its
        // face with no flip.
        Animatable(if (isFlipped) 180f else 0f)
    }
    // The 179.5 threshold lets a float end value just short of 180 still count as done. Once true,
    // the parent drops its rotation and the front is drawn upright.
    val isFlipComplete = isFlipped && rotation.value >= 179.5f

    LaunchedEffect(isFlipped) {
        val target = if (isFlipped) 180f else 0f

        // Skips the animation when already heading to the target, for example when the card
        // started at 180 with isFlipped true.
        if (rotation.targetValue != target) {
            rotation.animateTo(
                targetValue = target, animationSpec = tween(320)
            )
        }
    }

    Box(
        modifier = modifier
            .graphicsLayer {
                // Once the flip has settled the 3D transform is dropped
                if (!isFlipComplete) {
                    rotationY = rotation.value
                    // Camera distance scales with density to keep the same perspective across
                    // screens, for example 22 at density 2.75.
                    cameraDistance = 8f * density
                }
            }
            .clip(RoundedCornerShape(6.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled && !isFlipped,
                onClick = { onClick() }
            )) {

        // Card back, always drawn underneath
        Image(
            painter = painterResource(resourceId),
            contentDescription = "Card Back",
            modifier = Modifier
                .matchParentSize()
                .scale(1.15f),
            contentScale = ContentScale.Crop
        )

        // The front exists only while flipped, so it covers the back.
        if (isFlipped) {
            // Shared element only for the card that has a key
            val sharedModifier =
                if (sharedKey != null) with(sharedTransitionScope) {
                    Modifier.sharedElement(
                        rememberSharedContentState(sharedKey),
                        animatedVisibilityScope,
                        boundsTransform = remember {
                            // The shared bounds move over 600 ms, longer than the 320 ms flip.
                            BoundsTransform { _, _ ->

                                tween(
                                    durationMillis = 600, easing = FastOutSlowInEasing
                                )
                            }
                        })
                } else Modifier

            AsyncImage(
                model = imageUrl, contentDescription = "Tarot Card", modifier = sharedModifier
                    .matchParentSize()
                    .clip(RoundedCornerShape(6.dp))
                    .graphicsLayer {
                    // Mirrored while the card is still turning, upright once the flip is done
                    rotationY = if (isFlipComplete) 0f else 180f

                },
                // The card back stands in while loading and when loading fails
                placeholder = painterResource(resourceId),
                error = painterResource(resourceId),                contentScale = ContentScale.Crop
            )
        }
    }
}
