package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotNineCardResponse
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Reading screen: a time-frame pager on top and 3 swipeable cards per time frame.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Taro9ReadingScreen(
    selectedTimeFrame: Taro9TimeFrame,
    pageByTimeFrame: Map<Taro9TimeFrame, Int>,
    tarotResponse: TarotNineCardResponse?,
    cardNumbers: Map<String, Int>?,
    isLoading: Boolean,
    dynamicColors: CustomThemeColors,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    onTimeFrameSelected: (Taro9TimeFrame) -> Unit,
    onPageChanged: (Taro9TimeFrame, Int) -> Unit,
    onBack: () -> Unit
) {
    // Disabled, so system back is not intercepted. Only the top bar button calls onBack.
    BackHandler(enabled = false, onBack = { onBack() })

    // Null when the context is not an Activity. In that case the status bar color is never
    // changed.
    val activity = LocalContext.current as? Activity

    // A null response or a null list gives an empty list, so currentCard is null rather than
    // throwing.
    val cards = when (selectedTimeFrame) {
        Taro9TimeFrame.PAST -> tarotResponse?.past ?: emptyList()
        Taro9TimeFrame.PRESENT -> tarotResponse?.present ?: emptyList()
        Taro9TimeFrame.FUTURE -> tarotResponse?.future ?: emptyList()
    }

    // Card labels for current time frame
    val cardLabels = when (selectedTimeFrame) {
        Taro9TimeFrame.PAST -> listOf("CARD1_PAST", "CARD2_PAST", "CARD3_PAST")
        Taro9TimeFrame.PRESENT -> listOf("CARD1_PRESENT", "CARD2_PRESENT", "CARD3_PRESENT")
        Taro9TimeFrame.FUTURE -> listOf("CARD1_FUTURE", "CARD2_FUTURE", "CARD3_FUTURE")
    }

    // A missing entry starts at page 0.
    val initialPage = (pageByTimeFrame[selectedTimeFrame] ?: 0).coerceIn(0, 2)

    // 3 swipeable cards (0, 1, 2)
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { 3 }
    )

    // State for the top row Pager (Time Frames)
    val topPagerState = rememberPagerState(
        initialPage = timeFrameToPage(selectedTimeFrame),
        pageCount = { 3 }
    )

    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // Track if content is scrolled to apply background
    val isListScrolled = listState.firstVisibleItemIndex > 0

    // Restore saved card page when switching time frames (or re-entering screen)
    LaunchedEffect(selectedTimeFrame) {
        // One card pager is shared by all three time frames, so the saved page for the new frame
        // is restored here. A stored value outside 0..2 is clamped, so 5 becomes 2.
        val targetPage = (pageByTimeFrame[selectedTimeFrame] ?: 0).coerceIn(0, 2)
        pagerState.scrollToPage(targetPage)
    }

    // Keep per-time-frame card page in sync with user swipe
    LaunchedEffect(pagerState.currentPage, selectedTimeFrame) {
        // Records the visible card page under the current frame, so returning to a frame shows the
        // same card.
        onPageChanged(selectedTimeFrame, pagerState.currentPage)
    }

    // Animates only when the top pager is not already on the selected frame. When the change came
    // from swiping that pager, this does nothing.
    LaunchedEffect(selectedTimeFrame) {
        val targetPage = timeFrameToPage(selectedTimeFrame)
        if (topPagerState.currentPage != targetPage) {
            topPagerState.animateScrollToPage(targetPage)
        }
    }

    // Acts only once the top pager has stopped scrolling, so a drag across pages does not report
    // every page it passes. It calls back only when the page differs from the selected frame,
    // which stops a loop with the effect above.
    LaunchedEffect(topPagerState.currentPage, topPagerState.isScrollInProgress) {
        if (!topPagerState.isScrollInProgress) {
            val newTimeFrame = pageToTimeFrame(topPagerState.currentPage)
            if (newTimeFrame != selectedTimeFrame) {
                onTimeFrameSelected(newTimeFrame)
            }
        }
    }

    // Card shown on the current page
    val currentCard = cards.getOrNull(pagerState.currentPage.coerceIn(0, 2))

    // Opaque status bar once the list is scrolled, transparent otherwise
    SideEffect {
        // SideEffect runs after every successful recomposition, so the color follows each scroll
        // change past the first item.
        activity?.window?.statusBarColor = if (isListScrolled) dynamicColors.newDarkBackgroundColor.toArgb() else Color.Transparent.toArgb()
    }

    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = onBack
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Go Back"
                    )
                }
            }
        },
        containerColor = Color.Transparent
    ) { paddingValues ->
        readingScreenContent(
            listState = listState,
            pagerState = pagerState,
            cardLabels = cardLabels,
            cardNumbers = cardNumbers,
            selectedTimeFrame = selectedTimeFrame,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
            dynamicColors = dynamicColors,
            currentCard = currentCard,
            onTimeFrameSelected = onTimeFrameSelected,
            scope = scope,
            topPagerState = topPagerState,
            isLoading = isLoading,
            tarotResponse = tarotResponse,
            cardPageByTimeFrame = pageByTimeFrame,
            paddingValues = paddingValues
        )
    }
}
