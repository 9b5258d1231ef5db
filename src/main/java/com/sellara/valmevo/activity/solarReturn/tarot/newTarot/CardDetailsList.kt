/*
 * Builds one lazy list item that shows a tarot card flipping on the Y axis, with the reading below
 * it. isFlipped drives a one-second linear rotation from 0 to 180 degrees. Past the 90-degree
 * midpoint, the local drawable, which is a shared element with another screen, swaps to the remote
 * imageUrl. That image's load callbacks set isImageLoading, and this turns on a gradient shimmer
 * moved by shimmerTranslate. Below the card, a spinner shows while tarotReading is null; once the
 * reading is there, the details fade in only when showContent and isFlipped are both true.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotResponse
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Used as the receiver block of a lazy list, so the caller owns all of this state and shares it
 * with the class. The only value the class writes is isImageLoading; it only reads the other
 * states.
 */
private class CardDetailsList(
    private val sharedTransitionScope: SharedTransitionScope,
    private val columnScope: ColumnScope,
    private val shimmerTranslate: State<Float>,
    private val isFlipped: MutableState<Boolean>,
    private val isImageLoading: MutableState<Boolean>,
    private val selectedCardIndex: Int,
    private val animatedVisibilityScope: AnimatedContentScope,
    private val imageUrl: String,
    private val tarotReading: State<TarotResponse?>,
    private val dynamicColors: CustomThemeColors,
    private val showContent: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    /**
     * Adds exactly one item to the list; the parameter named LazyColumn is the list's scope, not a
     * composable.
     */
    override fun invoke(LazyColumn: LazyListScope) {
        LazyColumn.item {
            // Flip animation
            val rotationValue = animateFloatAsState(
                targetValue = if (isFlipped.value) 180f else 0f,
                animationSpec = tween(durationMillis = 1000, easing = LinearEasing),
                label = "flip_animation"
            )
            // The rotation is applied in graphicsLayer, so the flip changes only how the 350dp box
            // is drawn, not its layout size.
            Box(
                modifier = Modifier
                    .size(350.dp)
                    .graphicsLayer {
                        rotationY = rotationValue.value
                        // The camera distance is scaled by density so the perspective of the flip
                        // looks alike across screen densities; a smaller value exaggerates the 3D
                        // skew near 90 degrees.
                        cameraDistance = 12f * density
                    }
                    .then(
                        if (rotationValue.value >= 90f && isImageLoading.value) {
                            // The shimmer is drawn only on the back half of the flip while the
                            // remote image loads; at 45 degrees, or once loading ends, the plain
                            // modifier is used instead.
                            Modifier.drawWithContent {
                                drawContent()
                                // The band runs diagonally across 200px, starting at
                                // shimmerTranslate.value on the x axis, so it slides as the caller
                                // animates that value.
                                val brush = Brush.linearGradient(
                                    colors = listOf(
                                        Color(0xFF6C00B9).copy(alpha = 0.6f),
                                        Color(0xFF0EDCED).copy(alpha = 0.6f),
                                        Color(0xFF6C00B9).copy(alpha = 0.6f)
                                    ),
                                    start = Offset(shimmerTranslate.value, 0f),
                                    end = Offset(shimmerTranslate.value + 200f, 200f)
                                )
                                // The rect is drawn after drawContent, so the translucent gradient
                                // covers the whole box on top of the image.
                                drawRect(brush = brush)
                            }
                        } else Modifier
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // At 90 degrees the card is edge-on and invisible, so the face swap can't be seen;
                // with 1000ms linear easing this happens at about 500ms.
                if (rotationValue.value < 90f) {
                    with(sharedTransitionScope) {
                        // The shared element key includes selectedCardIndex, and it must match the
                        // key on the other screen's card for the transition to pair them.
                        AsyncImage(
                            model = R.drawable.taro_card_img,
                            contentDescription = "Selected Tarot Card",
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(16.dp))
                                .sharedElement(
                                    sharedContentState = rememberSharedContentState(key = "card_image_$selectedCardIndex"),
                                    animatedVisibilityScope = animatedVisibilityScope
                                )
                        )
                    }
                } else {
                    // The inner 180-degree rotation cancels the outer one, so the remote image
                    // reads the right way round and is not mirrored.
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = "Selected Tarot Card",
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(16.dp))
                            .graphicsLayer { rotationY = 180f },
                        onLoading = {
                            isImageLoading.value = true
                        },
                        onSuccess = {
                            isImageLoading.value = false
                        },
                        onError = {
                            isImageLoading.value = false
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Show loading state while waiting for tarot reading
            if (tarotReading.value == null) {
                // Loading indicator
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The spinner uses the theme's text colour so it stays visible on the dynamic
                    // background.
                    CircularProgressIndicator(
                        modifier = Modifier.size(48.dp),
                        color = dynamicColors.textColor
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "Loading...",
                        color = dynamicColors.textColorLight,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )
                }
            } else {
                // Running under columnScope makes this the ColumnScope overload of
                // AnimatedVisibility, even though the code sits inside a lazy item.
                with(columnScope) {
                    // isFlipped turns true when the flip starts, not when it ends, so the 500ms
                    // fade can overlap the second half of the rotation if showContent is already
                    // true.
                    AnimatedVisibility(
                        visible = showContent.value && isFlipped.value,
                        enter = fadeIn(animationSpec = tween(500)),
                        exit = fadeOut(animationSpec = tween(500))
                    ) {
                        // Call the function to show all card details
                        ShowAllCardDetails(tarotReading.value, dynamicColors)
                    }
                }
            }
        }
    }
}
