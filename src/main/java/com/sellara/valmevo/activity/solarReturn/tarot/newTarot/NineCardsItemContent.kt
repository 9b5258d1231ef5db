/*
 * Renders one lazy-list item for a tarot reading split into past, present and future, taking all
 * its data from Compose state objects passed in by the caller. While loading it shows a spinner
 * and a message. Otherwise it picks the card list and position numbers for the selected timeframe
 * and shows a pager of position numbers between previous and next arrows, then the name and
 * description of the card at the stored index. The pager's visible page is written back into the
 * shared cardIndices map, keyed by timeframe, and the arrows and card text read that stored index,
 * so they follow the pager after the next recomposition.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotNineCardResponse
import com.sellara.valmevo.theme.CustomThemeColors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reading each holder's value inside invoke subscribes this item to it, so changes made by the
 * caller redraw it; cardIndices is the only holder this class writes.
 */
class NineCardsItemContent(

    private val dynamicColors: CustomThemeColors,
    private val isLoading: State<Boolean>,
    private val selectedTimeFrame: MutableState<String>,
    private val tarotResponse: State<TarotNineCardResponse?>,
    private val cardNumbers: State<Map<String, Int>>,
    private val cardIndices: MutableState<Map<String, Int>>,
    private val coroutineScope: CoroutineScope

) {

    /**
     * As a member extension on LazyItemScope, it can only be called where both this instance and a
     * LazyItemScope receiver are in scope.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun LazyItemScope.invoke() {
        // Loading takes precedence: while it is true no card state is read, and only the spinner
        // column and the trailing spacer are drawn.
        if(isLoading.value) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    color = dynamicColors.textColor
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    stringResource(R.string.loading_your_reading),
                    color = dynamicColors.textColorLight, // Use secondary text color
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
            }
        }else{
            // The timeframe must equal "PAST", "PRESENT" or "FUTURE" exactly; any other value
            // gives an empty card list, so only the trailing spacer is shown. The default
            // positions interleave the nine slots: past gets 1, 4, 7, present gets 2, 5, 8 and
            // future gets 3, 6, 9, whenever cardNumbers lacks the matching key.
            val timeFrame = selectedTimeFrame.value
            val response = tarotResponse.value

            // Get cards for current timeframe
            val currentCards = when (timeFrame) {
                "PAST" -> response?.past
                "PRESENT" -> response?.present
                "FUTURE" -> response?.future
                else -> null
            } ?: emptyList()

            // Get positions for current timeframe (e.g., [1,4,7])
            val positions = when (timeFrame) {
                "PAST" -> listOf(
                    cardNumbers.value["CARD1_PAST"] ?: 1,
                    cardNumbers.value["CARD2_PAST"] ?: 4,
                    cardNumbers.value["CARD3_PAST"] ?: 7
                )
                "PRESENT" -> listOf(
                    cardNumbers.value["CARD1_PRESENT"] ?: 2,
                    cardNumbers.value["CARD2_PRESENT"] ?: 5,
                    cardNumbers.value["CARD3_PRESENT"] ?: 8
                )
                "FUTURE" -> listOf(
                    cardNumbers.value["CARD1_FUTURE"] ?: 3,
                    cardNumbers.value["CARD2_FUTURE"] ?: 6,
                    cardNumbers.value["CARD3_FUTURE"] ?: 9
                )
                else -> listOf(1, 4, 7)
            }


            if (currentCards.isNotEmpty()) {
                // The stored index for this timeframe, or 0 if none has been recorded yet, drives
                // the arrows and the name and description text, not the pager's live page.
                val currentIndex = cardIndices.value[timeFrame] ?:0
                // The pager state is remembered, so initialPage only applies when the state is
                // first created; the page count is passed as a lambda that returns the current
                // card list's size.
                val pagerState = rememberPagerState(
                    initialPage = currentIndex,
                    pageCount = { currentCards.size }
                )

                // Remember the visible page for the selected timeframe
                LaunchedEffect(pagerState.currentPage, timeFrame) {
                    // Map plus returns a new map, so assigning it registers as a state change and
                    // recomposes readers of the stored index; for example, showing page 2 of
                    // FUTURE turns {"PAST"=1} into {"PAST"=1, "FUTURE"=2}, and an existing entry
                    // for the same key is replaced.
                    cardIndices.value = cardIndices.value + (selectedTimeFrame.value to pagerState.currentPage)
                }

                // Reset pager when timeframe changes
                LaunchedEffect(timeFrame) {
                    // Runs when this branch first composes and again on every timeframe change,
                    // moving the pager to the first page; the page-recording effect above then
                    // stores that page for the new timeframe.
                    pagerState.scrollToPage(0)
                }

                // Navigation buttons
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(
                        onClick = {
                            coroutineScope.launch {
                                // Targets one before the stored index rather than
                                // pagerState.currentPage; because the button is disabled at index
                                // 0, the target never goes below 0.
                                pagerState.animateScrollToPage(currentIndex - 1)
                            }
                        },
                        modifier = Modifier.padding(end = 8.dp),
                        enabled = currentIndex > 0
                    ) {
                        Icon(
                            imageVector = Icons.Filled.KeyboardArrowLeft,
                            contentDescription = "Previous card",
                            tint = if (currentIndex > 0) dynamicColors.textColor else dynamicColors.textColorLight
                        )
                    }

                    // weight(1f) gives the pager whatever width remains in the Row after the two
                    // arrow buttons.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .weight(1f)
                            .height(350.dp)
                    ) { page ->
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // Each page shows the position number at its own page index; with no
                            // overrides, page 1 of PAST shows "4", and any page past the three
                            // positions shows empty text.
                            Text(
                                text = positions.getOrNull(page)?.toString().orEmpty(),
                                color = dynamicColors.textColor,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold))
                            )
                        }
                    }

                    IconButton(
                        onClick = {
                            if (currentIndex < currentCards.size - 1) {
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(currentIndex + 1)
                                }
                            }
                        },
                        modifier = Modifier.padding(start = 8.dp),
                        enabled = currentIndex < currentCards.size - 1
                    ) {
                        Icon(
                            imageVector = Icons.Filled.KeyboardArrowRight,
                            contentDescription = "Next card",
                            tint = if (currentIndex < currentCards.size - 1) dynamicColors.textColor else dynamicColors.textColorLight
                        )
                    }
                }

                Spacer(modifier = Modifier.height(24.dp))

                // The card is chosen by the stored index, not the pager page; a null name or
                // description falls back to the fixed placeholder text.
                Text(
                    text = currentCards[currentIndex].name ?: "Unknown Card",
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    style = TextStyle(
                        color = dynamicColors.textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                )

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = currentCards[currentIndex].desc ?: "No description available.",
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    color = dynamicColors.primaryTextLightColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    lineHeight = 28.sp
                )
            }
        }

        // Sits outside the if/else, so the loading state, the loaded state and an empty card list
        // all end with the same 16dp gap.
        Spacer(modifier = Modifier.height(16.dp))

    }
}
