package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.theme.LocalCustomThemeColors

/* =================================== SCREEN =================================== */

@Composable
fun LoveCardsScreen(

    cards: List<LoveCardData>,
    primaryName: String,
    secondaryName: String
) {
    val colors = LocalCustomThemeColors.current

    // One page per card plus one extra page
    val pagerState = rememberPagerState(
        pageCount = { maxOf(1, cards.size + 1) }
    )

    // Held with remember, not rememberSaveable, so the hint returns after the activity is
    // recreated, while hasSaved and savedPage are restored.
    var showSwipeHint  by remember { mutableStateOf(true) }
    var hasSaved       by rememberSaveable { mutableStateOf(false) }
    var savedPage      by rememberSaveable { mutableIntStateOf(0) }

// Sun names — taken from the first card that actually carries a synastry block
    val (primarySunName, secondarySunName) = remember(cards) {
        // With an empty list or no card carrying synastry, both names become empty strings. This
        // is recomputed only when cards changes.
        cards.firstOrNull { it.synastry != null }?.synastry
            ?.let { it.primarySun to it.secondarySun } ?: ("" to "")
    }

// Sun IDs — same first-non-null source so they stay in sync with the names
    val (primarySunId, secondarySunId) = remember(cards) {
        // Falls back to nulls in the same cases where the names fall back to empty strings.
        cards.firstOrNull { it.synastry != null }?.synastry
            ?.let { it.primarySun_id to it.secondarySun_id } ?: (null to null)
    }

    Box(
        modifier         = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // Placed first in the Box so it sits beneath the content.
        LoveAnimatedBackdrop()

        Column(
            modifier            = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(
                modifier = Modifier.height(48.dp)
            )
            HeaderSectionLove(
                primaryName     = primaryName,
                secondaryName   = secondaryName,
                colors      = colors
            )
            Spacer(modifier = Modifier.height(12.dp))

            // Page indices run from 0 to cards.size, and the last index has no entry in cards.
            HorizontalPager(
                state           = pagerState,
                contentPadding  = PaddingValues(horizontal = 22.dp),
                pageSpacing     = 16.dp,
                flingBehavior   = PagerDefaults.flingBehavior(
                    state = pagerState
                )
            ) { page ->
                loveCardsPageContent(
                    page                  = page,
                    cards                 = cards,
                    pagerState            = pagerState,
                    hasSaved              = hasSaved,
                    onHasSavedChange      = { hasSaved = it },
                    savedPageIndex        = savedPage,
                    onSavedPageIndexChange = { savedPage = it },
                    primarySunName        = primarySunName,
                    secondarySunName      = secondarySunName,
                    primarySunId          = primarySunId,
                    secondarySunId        = secondarySunId,
                    onSwipeHintDismiss = { showSwipeHint = false }
                )
            }

            Spacer(modifier = Modifier.height(10.dp))
            // cards.size + 1 is never below 1, so this matches the pager's pageCount even for an
            // empty list. For example, 3 cards give 4 dots and the last page index is 3.
            PagerIndicatorLove(
                currentPage = pagerState.currentPage,
                totalPages  = cards.size + 1
            )
        }

        // Declared after the Column, so it draws above the pager. The page content can also
        // dismiss it.
        SwipeHintOverlayLove(
            visible   = showSwipeHint,
            onDismiss = { showSwipeHint = false }
        )
    }
}
