/*
 * Draws one card back of a fanned row as an image that also acts as a shared element, so it can
 * animate into another element that uses the same key. The key comes from cardIndex, while
 * itemIndex only feeds the accessibility text, so a row position and the card it stands for can
 * differ.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * One face-down card of the yes/no row, tilted by rotation degrees and moved by translationY
 * pixels. It is the shared element "card-<cardIndex>" that grows into the opened card.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun CardItemWithTransitions(
    cardIndex: Int,
    itemIndex: Int,
    rotation: Float,
    translationY: Float,
    onClick: () -> Unit,
    texture: Int,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    modifier: Modifier = Modifier
) {
    // This scope brings sharedElement and rememberSharedContentState into reach; both are tied to
    // the caller's SharedTransitionScope and AnimatedVisibilityScope.
    with(sharedTransitionScope) {
        // The content description counts from one: an itemIndex of 0 reads "Tarot card 1".
        Image(
            painter = painterResource(texture),
            contentDescription = "Tarot card ${itemIndex + 1}",
            contentScale = ContentScale.Crop,
            modifier = modifier
                .sharedElement(rememberSharedContentState(key = "card-$cardIndex"), animatedVisibilityScope)
                .width(110.dp)
                .height(180.dp)
                .graphicsLayer {
                    // Tilt and shift happen in the draw layer, so the layout slot stays 110 by 180
                    // dp and neighbouring cards don't move.
                    rotationZ = rotation
                    // "this." picks the layer's property; the bare name would refer to the
                    // parameter.
                    this.translationY = translationY
                }
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, Color.White.copy(alpha = 0.4f), RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
        )
    }
}
