/*
 * Renders a list of subscription offer plans as selectable cards, with a timed sequence that
 * reveals a special-offer price on default plans. PlansSection walks the plans and gives each card
 * its selection state and the special-offer flags, masked to plans whose pricing is marked
 * default. Taps go back out by index through onPlanSelected, so the caller owns selectedPlanIndex.
 * OfferPlanCard keeps two local flags, driven by a LaunchedEffect keyed on the offer flags, and
 * every color, strike-through and price-reveal animation reads those flags. ShimmerOfferTag draws
 * the badge and discount labels with a repeating highlight sweep.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.components

import android.graphics.BlurMaskFilter
import android.graphics.Paint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.OfferPlan
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.delay

@Composable
fun PlansSection(
    dynamicColors: CustomThemeColors,
    title: String?,
    plans: List<OfferPlan>,
    selectedPlanIndex: Int,
    specialOfferActive: Boolean,
    animateSpecialOffer: Boolean,
    onPlanSelected: (Int) -> Unit
) {
    // Returning before the Column means an empty list draws nothing at all, not even the title or
    // the vertical padding.
    if (plans.isEmpty()) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = screenHorizontalPadding, vertical = 34.dp)
    ) {
        // Null, empty and whitespace-only titles all skip both the title row and its 16dp gap.
        if (!title.isNullOrBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = title,
                    color = dynamicColors.textColor,
                    fontFamily = josefRegular(),
                    fontSize = 16.sp
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }

        plans.forEachIndexed { index, plan ->
            // The special offer only applies to the default plan
            val isDefaultPlan = plan.pricing.isDefault == true
            // An index outside the list, such as -1, leaves every card unselected.
            val isSelected = selectedPlanIndex == index
            // Every plan marked default receives the offer flags, so several cards can play the
            // reveal at once if several are marked default.
            OfferPlanCard(
                plan = plan,
                selected = isSelected,
                dynamicColors = dynamicColors,
                specialOfferActive = specialOfferActive && isDefaultPlan,
                animateSpecialOffer = animateSpecialOffer && isDefaultPlan,
                onClick = { onPlanSelected(index) }
            )
            // Spacers go only between cards, so three plans get two 24dp gaps.
            if (index != plans.lastIndex) {
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

@Composable
fun OfferPlanCard(
    plan: OfferPlan,
    selected: Boolean,
    dynamicColors: CustomThemeColors,
    specialOfferActive: Boolean,
    animateSpecialOffer: Boolean,
    onClick: () -> Unit
) {
    // Keying remember on both flags recreates this state whenever either flag changes. The start
    // value is true only for an offer shown without animation, so a static offer is drawn in offer
    // colors on the first frame. The animated case starts false so the reveal has something to
    // change.
    var isOfferActive by remember(specialOfferActive, animateSpecialOffer) {
        mutableStateOf(specialOfferActive && !animateSpecialOffer)
    }
    var offerPriceVisible by remember(specialOfferActive, animateSpecialOffer) {
        mutableStateOf(specialOfferActive && !animateSpecialOffer)
    }
    // Not keyed, so the scale survives flag changes; the effect below snaps it back to 1 where
    // needed.
    val scale = remember { Animatable(1f) }
    // Staged reveal: enlarge the card, switch to offer colors, reveal the offer price, then shrink back
    LaunchedEffect(specialOfferActive, animateSpecialOffer) {
        // Turning the offer off clears both flags and snaps the scale. The colors then fade back
        // over their 600ms tweens, and the strike line retracts over 1000ms.
        if (!specialOfferActive) {
            isOfferActive = false
            offerPriceVisible = false
            scale.snapTo(1f)
            return@LaunchedEffect
        }
        // Trace: wait 500ms, grow to 1.08 over 700ms, wait 350ms, switch colors, wait 950ms, show
        // the offer price, hold 1600ms, then shrink over 700ms. That is about 4800ms in total. If
        // either key changes midway, the running coroutine is cancelled and the effect restarts
        // from the top with the new values.
        if (animateSpecialOffer) {
            delay(500)
            scale.animateTo(1.08f, tween(700))
            delay(350)
            isOfferActive = true
            delay(600)
            delay(350)
            offerPriceVisible = true
            delay(1000)
            delay(600)
            scale.animateTo(1f, tween(700))
        } else {
            // The flags usually start true through remember already. The snap also resets a scale
            // that a cancelled animated run left enlarged.
            isOfferActive = true
            offerPriceVisible = true
            scale.snapTo(1f)
        }
    }

    // The offer state is checked first, so an active offer overrides the selected and unselected
    // backgrounds.
    val cardColor = animateColorAsState(
        targetValue = when {
            isOfferActive -> dynamicColors.newButtonColor
            selected -> dynamicColors.singleBackgroundColor
            else -> dynamicColors.bottomSheetBackgroundColor
        },
        animationSpec = tween(600),
        label = "offerCardContainerColor"
    ).value
    val textColor = animateColorAsState(
        targetValue = if (isOfferActive) Color.White else dynamicColors.newButtonColor,
        animationSpec = tween(600),
        label = "offerCardPrimaryTextColor"
    ).value
    val valueColor = animateColorAsState(
        targetValue = if (isOfferActive) Color.White else dynamicColors.textColorLight,
        animationSpec = tween(600),
        label = "offerCardSecondaryTextColor"
    ).value
    val originalColor = animateColorAsState(
        targetValue = if (isOfferActive) Color.White else dynamicColors.buttonBackgroundColor,
        animationSpec = tween(600),
        label = "offerCardOriginalPriceColor"
    ).value
    // Tag colors swap roles when the offer turns on: the background takes the sheet color and the
    // text takes the offer color, so badges stay visible on the offer-colored card.
    val tagBackground = animateColorAsState(
        targetValue = if (isOfferActive) dynamicColors.bottomSheetBackgroundColor else dynamicColors.newButtonColor,
        animationSpec = tween(600),
        label = "offerCardTagBackgroundColor"
    ).value
    val tagContentColor = animateColorAsState(
        targetValue = if (isOfferActive) dynamicColors.newButtonColor else dynamicColors.backgroundColor,
        animationSpec = tween(600),
        label = "offerCardTagTextColor"
    ).value
    // Offer and selected share one border color; only unselected cards without an offer use
    // borderColor.
    val strokeColor = animateColorAsState(
        targetValue = when {
            isOfferActive -> dynamicColors.newButtonColor
            selected -> dynamicColors.newButtonColor
            else -> dynamicColors.borderColor
        },
        animationSpec = tween(600),
        label = "offerCardBorderColor"
    ).value
    // Kept as State rather than a value, because it is read inside the drawWithContent lambda on
    // the price text.
    val priceStrike = animateFloatAsState(
        targetValue = if (offerPriceVisible) 1f else 0f,
        animationSpec = tween(1000),
        label = "offerPriceStrikeProgress"
    )
    // The pulse runs 0 to 1 and back, 1200ms each way. It drives the glow's alpha from 0.22 to
    // 0.60 and its blur radius from 8dp to 18dp.
    val glowTransition = rememberInfiniteTransition(label = "offerCardGlowTransition")
    val glowPulse = glowTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "offerCardGlowPulse"
    ).value

    // The cashback pill is shown only on the selected card, even when the plan has cashback text.
    val visibleCashbackText = if (selected) plan.cashbackText else null
    val shape = RoundedCornerShape(16.dp)

    // Scaling the outer Column enlarges the card together with its badge, discount tag and
    // cashback pill during the reveal.
    Column(modifier = Modifier.fillMaxWidth().scale(scale.value)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    // Pulsing blurred glow behind the card while the special offer is active
                    if (specialOfferActive) {
                        // The glow checks specialOfferActive, not isOfferActive, so with animation
                        // it appears about 1550ms before the color switch. At glowPulse 0.5, alpha
                        // is 0.41 and the blur radius is 13dp.
                        val glowPaint = Paint().apply {
                            isAntiAlias = true
                            color = dynamicColors.newButtonColor
                                .copy(alpha = 0.22f + (glowPulse * 0.38f))
                                .toArgb()
                            maskFilter = BlurMaskFilter(
                                (8f + (glowPulse * 10f)).dp.toPx(),
                                BlurMaskFilter.Blur.NORMAL
                            )
                        }
                        // The rect is inset 2dp at top and bottom, and its 16dp corners match the
                        // card shape, so the blur spreads evenly around the card.
                        drawContext.canvas.nativeCanvas.drawRoundRect(
                            0f,
                            2.dp.toPx(),
                            size.width,
                            size.height - 2.dp.toPx(),
                            16.dp.toPx(),
                            16.dp.toPx(),
                            glowPaint
                        )
                    }
                }
        ) {
            // The colored shadow is used only for a selected card without an offer; with an offer,
            // the glow takes its place. Clipping before clickable keeps the touch ripple inside
            // the rounded corners.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (selected && !specialOfferActive) {
                            Modifier.shadow(
                                elevation = 12.dp,
                                shape = shape,
                                ambientColor = dynamicColors.newButtonColor,
                                spotColor = dynamicColors.newButtonColor
                            )
                        } else Modifier
                    )
                    .clip(shape)
                    .clickable(onClick = onClick)
                    .border(
                        width = if (selected) 1.3.dp else 0.9.dp,
                        color = strokeColor,
                        shape = shape
                    ),
                shape = shape,
                colors = CardDefaults.cardColors(containerColor = cardColor)
            ) {
                // The extra top padding (31dp instead of 24dp) leaves room for the badge, which
                // overlaps the top-left corner.
                Column(modifier = Modifier.padding(start = 14.dp, top = if (plan.badge == null) 24.dp else 31.dp, end = 14.dp, bottom = 22.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // weight(1f) gives the title column all the width left after the price row
                        // is measured, so long titles wrap rather than push the prices.
                        Column(modifier = Modifier.weight(1f)) {
                            plan.title?.let { title ->
                                Text(title, color = textColor, fontFamily = josefBold(), fontSize = 20.sp)
                            }
                            plan.effectivePrice?.let { priceDetail ->
                                if (plan.title != null) Spacer(modifier = Modifier.height(2.dp))
                                Text(priceDetail, color = valueColor, fontFamily = josefRegular(), fontSize = 14.sp)
                            }
                        }

                        Row(verticalAlignment = Alignment.CenterVertically) {
                            plan.originalPrice?.let { original ->
                                Text(
                                    original,
                                    color = originalColor,
                                    fontFamily = josefBold(),
                                    textDecoration = TextDecoration.LineThrough,
                                    fontSize = 15.sp
                                )
                                Spacer(modifier = Modifier.width(5.dp))
                            }

                            // This is the regular price. Once the offer price is visible, a line
                            // is drawn across it as a strike-through.
                            Text(
                                text = plan.price,
                                fontFamily = josefBold(),
                                color = textColor,
                                fontSize = 20.sp,
                                modifier = Modifier.drawWithContent {
                                    drawContent()
                                    // Animated strike-through once the offer price is revealed
                                    if (priceStrike.value > 0f) {
                                        val midY = size.height / 2f
                                        drawLine(
                                            color = textColor,
                                            start = Offset(0f, midY),
                                            end = Offset(size.width * priceStrike.value, midY),
                                            strokeWidth = 1.5.dp.toPx()
                                        )
                                    }
                                }
                            )

                            // Entry combines expanding from the end, fading, scaling up from 0.65
                            // and sliding in from half its width to the right, all over 1000ms.
                            // Exit shrinks toward the end and fades over 500ms.
                            plan.specialOfferPrice?.let { specialPrice ->
                                AnimatedVisibility(
                                    visible = offerPriceVisible,
                                    enter = expandHorizontally(
                                        animationSpec = tween(1000),
                                        expandFrom = Alignment.End
                                    ) + fadeIn(
                                        animationSpec = tween(1000)
                                    ) + scaleIn(
                                        animationSpec = tween(1000),
                                        initialScale = 0.65f
                                    ) + slideInHorizontally(
                                        animationSpec = tween(1000)
                                    ) { it / 2 },
                                    exit = shrinkHorizontally(
                                        animationSpec = tween(500),
                                        shrinkTowards = Alignment.End
                                    ) + fadeOut(
                                        animationSpec = tween(500)
                                    )
                                ) {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        Spacer(modifier = Modifier.width(7.dp))
                                        Text(
                                            specialPrice,
                                            color = textColor,
                                            fontFamily = josefBold(),
                                            fontSize = 26.sp
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The badge is drawn after the Card in the same Box, so it sits on top of the card's
            // top-left corner.
            plan.badge?.let { badge ->
                ShimmerOfferTag(
                    text = badge,
                    shape = RoundedCornerShape(topStart = 16.dp, bottomEnd = 6.dp),
                    backgroundColor = tagBackground,
                    textColor = tagContentColor,
                    contentPadding = PaddingValues(start = 18.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
                    modifier = Modifier.align(Alignment.TopStart)
                )
            }

            // The 12dp top and 14dp end padding keeps the discount tag inside the card's rounded
            // top-right corner.
            plan.discount?.let { discount ->
                ShimmerOfferTag(
                    text = discount,
                    shape = RoundedCornerShape(6.dp),
                    backgroundColor = tagBackground,
                    textColor = tagContentColor,
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 12.dp, end = 14.dp)
                )
            }

            if (visibleCashbackText != null) {
                Spacer(modifier = Modifier.height(13.dp))
                // Offsetting by 13dp moves the pill down by 13dp, and its background uses the
                // card's animated color, so it matches the card as the color changes.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .offset(y = 13.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(cardColor)
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(visibleCashbackText, color = textColor, fontFamily = josefMedium(), fontSize = 14.sp)
                }
            }
        }
    }
}

@Composable
fun ShimmerOfferTag(
    text: String,
    shape: Shape,
    backgroundColor: Color,
    textColor: Color,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier
) {
    // The band's center moves from -0.6 to 1.6 of the tag width, then jumps back. With a
    // half-width of 0.32, it spans -0.92w to -0.28w at the start and 1.28w to 1.92w at the end, so
    // each sweep begins and ends fully outside the tag.
    val transition = rememberInfiniteTransition(label = "offerTagShimmerTransition")
    val shimmerOffset by transition.animateFloat(
        initialValue = -0.6f,
        targetValue = 1.6f,
        animationSpec = infiniteRepeatable(
            animation = tween(1800, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "offerTagShimmerPosition"
    )

    Box(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor)
            .drawWithContent {
                // Drawing the content first puts the highlight over the text as well as the
                // background. The gradient runs from bottom-left to top-right, which makes the
                // band diagonal.
                drawContent()
                // Diagonal highlight band sweeping across the tag
                val shimmerWidth = size.width * 0.32f
                val startX = size.width * shimmerOffset - shimmerWidth
                val endX = size.width * shimmerOffset + shimmerWidth
                drawRect(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.White.copy(alpha = 0.08f),
                            Color.White.copy(alpha = 0.58f),
                            Color.White.copy(alpha = 0.08f),
                            Color.Transparent
                        ),
                        start = Offset(startX, size.height),
                        end = Offset(endX, 0f)
                    )
                )
            }
    ) {
        // The padding sits on the Text inside the clipped Box, so the tag's background covers the
        // padding too.
        Text(
            text = text,
            modifier = Modifier.padding(contentPadding),
            color = textColor,
            fontFamily = josefMedium(),
            fontSize = 10.sp,
            letterSpacing = 0.5.sp
        )
    }
}
