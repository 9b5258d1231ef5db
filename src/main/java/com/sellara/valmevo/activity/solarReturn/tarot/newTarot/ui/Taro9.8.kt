package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.CardDetail
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotNineCardResponse
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.CoroutineScope

// Padded content of the reading screen: a lazy column with the header cards,
// a sticky card name with the past/present/future buttons, and the reading tail.
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun Taro8ReadingContent(
    listState: LazyListState,
    pagerState: PagerState,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    customTheme: CustomThemeColors,
    taro9TimeFrame: Taro9TimeFrame,
    cardNamesList: List<String?>,
    cardDetailsMap: Map<String, CardDetail?>,
    selectedCard: CardDetail?,
    onInnerPageSelected: (Int) -> Unit,
    coroutineScope: CoroutineScope,
    innerPagerState: PagerState,
    canRequestMoreHistory: Boolean,
    response: TarotNineCardResponse,
    cachedImageMap: Map<Int, ByteArray>,
    contentPadding: PaddingValues
) {

    // Only the bottom inset of the outer padding is applied, so the list can still scroll under a
    // top bar. The extra 24.dp of content padding keeps the last item off the bottom edge.
    LazyColumn(
        modifier = Modifier.fillMaxSize()
            .padding(bottom = contentPadding.calculateBottomPadding()),
        state = listState,
        contentPadding = PaddingValues(bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            // The constraints scope is passed on as this, so the header cards can size themselves
            // from the width available here.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
                taro9HeaderCards(pagerState,
                    cardNamesList, cardDetailsMap, taro9TimeFrame, sharedTransitionScope,
                    animatedVisibilityScope, this)
            }
            Spacer(Modifier.height(16.dp))
        }


        // This header stays pinned while the cards above and the reading below scroll. Its opaque
        // background and zIndex of 1 keep scrolled items from showing through or drawing over it.
        stickyHeader {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(customTheme.newDarkBackgroundColor)
                    .zIndex(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The name row is shown only when both the selected card and its name are
                // non-null. Without it the pinned header is shorter and holds just the buttons.
                selectedCard?.name?.let {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp, bottom = 14.dp),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = it,
                            modifier = Modifier.fillMaxWidth(),
                            color = customTheme.newHighlightTextColor,
                            fontSize = 26.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                            textAlign = TextAlign.Center
                        )
                    }
                }


                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(customTheme.newDarkBackgroundColor)
                        .padding(horizontal = 18.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Each button is highlighted by comparing against the current time frame, so
                    // at most one of the three is marked selected. Weight 1f on each gives the
                    // three buttons equal widths.
                    TimeFrameButton(stringResource(R.string.past), taro9TimeFrame == Taro9TimeFrame.PAST, {onPastClick(onInnerPageSelected, coroutineScope, innerPagerState)}, Modifier.weight(1f))
                    TimeFrameButton(stringResource(R.string.present), taro9TimeFrame == Taro9TimeFrame.PRESENT, {onPresentClick(onInnerPageSelected, coroutineScope, innerPagerState)}, Modifier.weight(1f))
                    TimeFrameButton(stringResource(R.string.future), taro9TimeFrame == Taro9TimeFrame.FUTURE, {onFutureClick(onInnerPageSelected, coroutineScope, innerPagerState)}, Modifier.weight(1f))
                }
            }
        }

        item {
            // The reading tail receives the LazyItemScope of this item through this.
            taro9ReadingTail(canRequestMoreHistory, innerPagerState, response, cachedImageMap, this)
        }
    }
}
