package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.model.MatchingProfileUi
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.delay

@Composable
private fun MatchingProfileHero(
    firstProfile: MatchingProfileUi,
    secondProfile: MatchingProfileUi,
    changeStartAnimation: Boolean,
    isFirstTime: Int,
    dynamicColors: CustomThemeColors,
    modifier: Modifier = Modifier,
    onClickProfile1: () -> Unit,
    onClickProfile2: () -> Unit
) {


    // All size and position animations share 650 ms so cards, corners, heart and hero height move
    // in step.
    val cardWidth by animateDpAsState(
        if (changeStartAnimation) 106.dp else 154.dp, label = "cardWidth",
        animationSpec = tween(durationMillis = 650)
    )
    val cardHeight by animateDpAsState(
        if (changeStartAnimation) 104.dp else 172.dp, label = "cardHeight",
        animationSpec = tween(durationMillis = 650)

    )

    val cornerBottomRadius by animateDpAsState(
        targetValue = if (changeStartAnimation) 60.dp else 0.dp,
        label = "smallCorner",
        animationSpec = tween(durationMillis = 650)
    )

    val cornerTopRadius by animateDpAsState(
        targetValue = if (changeStartAnimation) 60.dp else 72.dp,
        label = "largeCorner",
        animationSpec = tween(durationMillis = 650)
    )

    val heroHeight by animateDpAsState(
        targetValue = if (changeStartAnimation) 146.dp else 300.dp,
        label = "heroHeight",
        animationSpec = tween(durationMillis = 650)
    )


    val profile1Top by animateDpAsState(
        targetValue = if (changeStartAnimation) 8.dp else 20.dp,
        label = "firstY",
        animationSpec = tween(durationMillis = 650)
    )
    // This is the second card's top offset. At 110.dp it sits below the first card when expanded,
    // and its bottom at 282.dp stays within the 300.dp hero. At 8.dp it aligns with the first
    // card.
    val profile2Bottom by animateDpAsState(
        targetValue = if (changeStartAnimation) 8.dp else 110.dp,
        label = "secondY",
        animationSpec = tween(durationMillis = 650)
    )
    // When collapsed, 46.dp plus half the 28.dp heart puts its centre at 60.dp, on the dashed
    // line.
    val heartRelativeTop by animateDpAsState(
        targetValue = if (changeStartAnimation) 46.dp else 174.dp,
        label = "heartY",
        animationSpec = tween(durationMillis = 650)
    )

    // Keying on isFirstTime gives a fresh Animatable at 0 and a hidden flag whenever the key
    // changes, so the backdrop sweep and the card entrances replay.
    val animationProgress = remember(isFirstTime) { Animatable(0f) }
    val contentVisible = remember(isFirstTime) { mutableStateOf(false) }

    // Run the backdrop progress from 0 to 1 once per animation key
    LaunchedEffect(isFirstTime) {
        animationProgress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 1800,
                easing = FastOutSlowInEasing
            )
        )
    }

    LaunchedEffect(isFirstTime) {

        // Holding the cards back 150 ms lets the backdrop sweep start before they fade in.
        delay(150)
        contentVisible.value = true
    }

    // At 450 ms the backdrop fade finishes before the 650 ms layout changes, so it is gone before
    // the collapse completes.
    val backdropAlpha by animateFloatAsState(
        targetValue = if (changeStartAnimation) 0f else 1f,
        label = "backdropAlpha",
        animationSpec = tween(durationMillis = 450)
    )
    BoxWithConstraints (
        modifier = modifier
            .fillMaxWidth()
            .height(heroHeight)
            .padding(horizontal = 16.dp)
    ) {
        Canvas(modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 4.dp)) {
            drawHeroBackdrop(animationProgress, dynamicColors, backdropAlpha)
        }


        // The connector is drawn only in the collapsed layout, where both cards share one row.
        if (changeStartAnimation) {
            // Add a dashed new connecting line above profile cards
            Canvas(modifier = Modifier.fillMaxSize()) {
                // The 120.dp is the collapsed left card's right edge: 14.dp offset plus 106.dp
                // width. rightX mirrors it against the right card.
                val leftX = 120.dp.toPx()
                val rightX = size.width - leftX

                // Adjust Y so line sits between both cards
                val y = 60.dp.toPx()

                val path = Path().apply {
                    moveTo(leftX, y)
                    lineTo(rightX, y)
                }

                drawPath(
                    path = path,
                    color = dynamicColors.textColorLight.copy(alpha = 0.65f),
                    style = Stroke(
                        width = 1.dp.toPx(),
                        cap = StrokeCap.Round,
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(4.dp.toPx(), 6.dp.toPx())
                        )
                    )
                )
            }
        }


        // Content container
        val maxCardWidth = maxWidth - cardWidth

        // Profile 1
        AnimatedVisibility(
            modifier = Modifier.offset(x = 14.dp, y = profile1Top),
            visible = contentVisible.value,
            enter = fadeIn(
                tween(320)
            ) + slideInVertically(
                animationSpec = tween(420),
                initialOffsetY = { fullHeight -> -fullHeight / 3 }) ,
            exit = fadeOut()
        ) {
            heroLeftContent(
                firstProfile,
                changeStartAnimation,
                dynamicColors,
                onClickProfile1,
                cardWidth,
                cardHeight,
                cornerBottomRadius,
                cornerTopRadius
            )
        }

        // The offset is derived from the animated cardWidth, so the right card keeps a 14.dp right
        // inset, mirroring the left card, while its width animates. With maxWidth 328.dp and
        // cardWidth 154.dp, x is 160.dp and its right edge sits at 314.dp. Its enter also starts
        // 60 ms later than the left card's, staggering the pair.
        AnimatedVisibility(
            modifier = Modifier.offset(x = maxCardWidth - 14.dp, y = profile2Bottom),
            visible = contentVisible.value,
            enter = fadeIn(tween(320, delayMillis = 60)) + slideInVertically(
                animationSpec = tween(420, 60),
                initialOffsetY = {fullHeight -> fullHeight / 3}
            ) ,
            exit = fadeOut()
        ) {
            heroRightContent(
                secondProfile,
                changeStartAnimation,
                dynamicColors,
                onClickProfile2,
                cardWidth,
                cardHeight,
                cornerBottomRadius,
                cornerTopRadius
            )
        }

        // Heart marker on top
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = heartRelativeTop)
                .size(if (changeStartAnimation) 28.dp else 36.dp),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.heart_img),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                colorFilter = ColorFilter.tint(Color(0xFFE75274))
            )
        }
    }
}
