package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
@OptIn(ExperimentalSharedTransitionApi::class, ExperimentalFoundationApi::class)
private fun BoxWithConstraintsScope.boxWithConstraintsContent(
    state: androidx.compose.foundation.pager.PagerState,
    cardsForSelectedFrame: List<String>,
    cardNameToNumberByValue: Map<String, Int>,
    selectedFrame: Taro9TimeFrame,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope
) {

    // Card dimensions constants
    val cardWidthDp: Dp = 220.dp
    // Centers a 220.dp card by splitting the leftover width, e.g. maxWidth 360.dp gives (360 -
    // 220) / 2 = 70.dp per side. Below 252.dp it stays at 16.dp.
    val sidePadding = ((maxWidth - cardWidthDp) / 2).coerceAtLeast(16.dp)

    HorizontalPager(
        state = state,
        modifier = Modifier.fillMaxWidth(),
        // Centering the current card:
        // 1. contentPadding: Adds space on the sides. Using 'sidePadding' ensures there is
        //    always enough room for the current card to be centered, regardless of screen width.
        contentPadding = PaddingValues(horizontal = sidePadding),

        // 2. pageSize: Forces the pager to treat every page as exactly 220.dp wide.
        pageSize = PageSize.Fixed(cardWidthDp),

        // 3. pageSpacing: Space between cards as they slide.
        pageSpacing = 12.dp
    ) { page ->
        val cardName = cardsForSelectedFrame[page]
        // A card name missing from the map falls back to its 1-based position.
        val cardNumber = cardNameToNumberByValue[cardName] ?: (page + 1)

        // --- ANIMATION LOGIC ---
        // Calculate how "off-center" this page is.
        // 0.0f = perfectly centered, 1.0f = a full page or more away
        val offsetFraction = (state.currentPage - page) + state.currentPageOffsetFraction
        // Clamping keeps pages more than one page away from pushing scale and alpha lower, so side
        // cards bottom out at scale 0.8 and alpha 0.3.
        val distanceFromCenter = abs(offsetFraction).coerceIn(0f, 1f)
        // Half a page off-center gives scale 1 - 0.5 * 0.2 = 0.9 and alpha 1 - 0.5 * 0.7 = 0.65.
        val scale = 1f - (distanceFromCenter * 0.2f)
        val alpha = 1f - (distanceFromCenter * 0.7f)

        // The transition only pairs elements whose keys are equal, so the element on the other
        // side must build its key from the same frame and page.
        val sharedKey = sharedCardKey(selectedFrame, page)
        val baseUrl = "https://tarot-cdn.example/web/images/tarot/"
        // The image file is named by card number, e.g. card 7 loads "7.png".
        val url = "$baseUrl$cardNumber.png"

        // --- RENDER CARD ---
        AsyncImage(
            model = url,
            contentDescription = "Tarot Card",
            modifier = with(sharedTransitionScope) {
                Modifier
                    .sharedElement(
                        rememberSharedContentState(key = sharedKey),
                        animatedVisibilityScope, // The scope driving the transition
                        boundsTransform = BoundsTransform { _, _ ->
                            tween(
                                durationMillis = 600,
                                easing = FastOutSlowInEasing
                            )
                        }
                    )
                    .fillMaxWidth()
                    .height(350.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .graphicsLayer {
                        // Apply animation values
                        this.alpha = alpha
                        // Scaling in the graphics layer changes how the card is drawn, not its
                        // layout size, so the pager spacing stays fixed.
                        this.scaleX = scale
                        this.scaleY = scale
                    }
            },
            placeholder = painterResource(R.drawable.card_deck),
            error = painterResource(R.drawable.card_deck),
            contentScale = ContentScale.Crop
        )
    }
}

private fun onPastClick(
    onFrameSelected: (Taro9TimeFrame) -> Unit,
    scope: CoroutineScope,
    state: PagerState
) {
    onFrameSelected(Taro9TimeFrame.PAST)
    // The frame is set first, and the jump to the first card runs afterwards in a coroutine.
    scope.launch { state.scrollToPage(0) }
}

private fun onPresentClick(
    onFrameSelected: (Taro9TimeFrame) -> Unit,
    scope: CoroutineScope,
    state: PagerState
) {
    onFrameSelected(Taro9TimeFrame.PRESENT)
    scope.launch { state.scrollToPage(0) }
}

private fun onFutureClick(
    onFrameSelected: (Taro9TimeFrame) -> Unit,
    scope: CoroutineScope,
    state: PagerState
) {
    onFrameSelected(Taro9TimeFrame.FUTURE)
    scope.launch { state.scrollToPage(0) }
}
