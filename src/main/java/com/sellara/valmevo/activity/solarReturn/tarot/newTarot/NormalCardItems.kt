/*
 * Adds one lazy-list item per card, and each item animates in once its list position is below the
 * count from YesNoTaro.getVisibleCards. The list position sets the stagger delay. The shuffled
 * index taken from shuffledIndices identifies the card for clicks and for the shared-element key,
 * so that card can morph into a matching element on another screen through
 * animatedVisibilityScope.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R

fun LazyListScope.normalCardItems(
    cardCount: Int,
    shuffledIndices: List<Int>,
    sharedTransitionScope: SharedTransitionScope,
    visibleCards: MutableIntState,
    onCardClick: (Int) -> Unit,
    animatedVisibilityScope: AnimatedContentScope,
) {
    // shuffledIndices needs at least cardCount entries, or the lookup below throws.
    items(cardCount) { index ->
        val cardIndex = shuffledIndices[index]
        // The target switches between 0 and 1 as visibleCards changes; item 3 waits 150 ms and
        // then runs 500 ms, so items cascade in order.
        val animation = animateFloatAsState(
            targetValue = if (index < YesNoTaro.getVisibleCards(visibleCards)) 1f else 0f,
            animationSpec = tween(
                durationMillis = 500,
                delayMillis = index * 50,
                easing = LinearEasing
            ),
            label = "card_animation"
        )
        Card(
            modifier = Modifier
                .width(120.dp)
                .fillMaxHeight()
                .graphicsLayer {
                    // At 0 the card sits 300 px to the right and at 1 it is in place, so it slides
                    // in while fading.
                    translationX = (1f - animation.value) * 300f
                    alpha = animation.value
                    // A full 360-degree turn ends facing front, so the card spins once while
                    // arriving without finishing mirrored.
                    rotationY = animation.value * 360f
                }
                .clip(RoundedCornerShape(8.dp))
                .clickable { onCardClick(cardIndex) },
            colors = CardDefaults.cardColors(
                containerColor = Color.Transparent
            )
        ) {
            // sharedElement is only callable inside SharedTransitionScope, hence this block.
            with(sharedTransitionScope) {
                // A shared element elsewhere must use the same card_image key for the transition
                // to link to this image.
                Image(
                    painter = painterResource(id = R.drawable.taro_card_img),
                    contentDescription = "Tarot Card",
                    modifier = Modifier
                        .fillMaxSize().sharedElement(
                            state = rememberSharedContentState(key = "card_image_$cardIndex"),
                            animatedVisibilityScope = animatedVisibilityScope
                        )
                )
            }
        }
    }
}
