package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.CardDetail
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotNineCardResponse
import com.sellara.valmevo.utils.CommonAppLoader

@Composable
fun Taro9ReadingScreen(
    viewModel: Taro9ViewModel = hiltViewModel(),
    onGoToStore: () -> Unit = {}
) {
    val detailState by viewModel.detailState.collectAsStateWithLifecycle()
    val readingState by viewModel.readingState.collectAsStateWithLifecycle()
    val drawing by viewModel.isDrawing.collectAsStateWithLifecycle()
    val creditBalance by viewModel.creditBalance.collectAsStateWithLifecycle()
    // The initial value is null, so a non-null value always means at least one access-blocked
    // event has been received.
    val blockedEvents by viewModel.accessBlockedEvents.collectAsStateWithLifecycle(initialValue = null)

    // Screen-dependent size scaling for the tarot UI.
    val tokens = rememberTarotTokenScale()

    // Null in every state except Reading. Every "has a reading" check on this screen depends on
    // this value.
    val reading = (readingState as? TarotReadingState.Reading)?.response
    val loadingReading = readingState is TarotReadingState.Loading
    val hasResumableReading = viewModel.hasResumableReading
    var pendingRedraw by remember { mutableStateOf(false) }
    var showInsufficientCreditsSheet by remember { mutableStateOf(false) }

    // Minimum balance required to start a reading.
    val minimumCreditsForCall = TarotCreditThresholds.MINIMUM_CREDITS_TO_DRAW
    // Inclusive comparison, so a balance exactly equal to the minimum is enough to draw.
    val hasSufficientCredits = creditBalance >= minimumCreditsForCall

    // A blocked draw never finishes normally, so pendingRedraw is cleared here. Otherwise it would
    // stay true and keep the loading flag below forced to false.
    LaunchedEffect(blockedEvents) {
        if (blockedEvents != null && pendingRedraw) {
            pendingRedraw = false
        }
    }

    // Both sheet actions close the sheet. "Get credits" also closes it before navigating to the
    // store.
    if (showInsufficientCreditsSheet) {
        TarotInsufficientCreditsBottomSheet(
            currentBalanceCredits = creditBalance,
            requiredCreditsForOneCall = minimumCreditsForCall,
            onDismiss = { showInsufficientCreditsSheet = false },
            onGetCredits = {
                showInsufficientCreditsSheet = false
                onGoToStore()
            }
        )
    }

    // Clears pendingRedraw as soon as neither a draw nor a reading load is in progress. This hands
    // the loading flag back to detailState and readingState.
    LaunchedEffect(drawing, pendingRedraw, loadingReading) {
        if (pendingRedraw && !drawing && !loadingReading) {
            pendingRedraw = false
        }
    }


    val accent = SpaceColor.CosmicVioletColor
    // While pendingRedraw is true, loading stays false even if the deck or reading is loading. A
    // draw the user started does not switch the deck section or the reading text into their
    // loading display.
    val loading = (detailState is TarotDeckDetailState.Loading || loadingReading) && !pendingRedraw

    when (val state = detailState) {
        is TarotDeckDetailState.Loading -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = tokens.size(12.dp)),
                contentAlignment = Alignment.CenterStart
            ) {
                SpecializedTarotHorizontalLoaderWidget(
                    modifier = Modifier.fillMaxWidth(),
                    accentColor = accent,
                    showLabel = false
                )
            }
        }

        is TarotDeckDetailState.Error -> {
            Taro9MessageCard(
                text = state.message,
                oleroExpressiveFontFamily = AppFonts.oleroExpressiveFontFamily,
                textColor = SpaceColor.RoseDustColor,
                tokens = tokens
            )
        }

        is TarotDeckDetailState.Success -> {
            val deckReady = state.fullDeck.isNotEmpty()
            // The credits gate only applies once a deck has loaded. An empty deck shows the loader
            // rather than the credits pill.
            val insufficientCreditsBlocksDraw = deckReady && !hasSufficientCredits
            val timeFrameTabCount = Taro9TimeFrame.entries.size
            // One pager page per Taro9TimeFrame entry. With three entries, the pages are 0..2, and
            // pageToTimeFrame maps each page to a frame.
            val timeFramePagerState = rememberPagerState(initialPage = 0, pageCount = { timeFrameTabCount })
            val tabIndices = remember { mutableStateMapOf<Taro9TimeFrame, Int>() }
            // Only missing keys are seeded with 0. Because the map is remembered, a frame's
            // existing index survives recomposition instead of being reset on every pass.
            Taro9TimeFrame.entries.forEach { frame ->
                if (tabIndices[frame] == null) tabIndices[frame] = 0
            }

            // Derived from currentPage, so activeTimeFrame changes only when the pager settles on
            // a different page.
            val selectedTimeFrame = remember {
                derivedStateOf { pageToTimeFrame(timeFramePagerState.currentPage) }
            }
            val activeTimeFrame = selectedTimeFrame.value
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent),
                contentPadding = PaddingValues(bottom = tokens.size(24.dp)),
            ) {
                // Inside Success, an empty deck still shows the labelled loader, plus resume
                // options when a saved reading exists.
                if (state.fullDeck.isEmpty()) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.Transparent)
                                .padding(vertical = tokens.size(40.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.spacedBy(tokens.size(16.dp))
                            ) {
                                SpecializedTarotHorizontalLoaderWidget(
                                    accentColor = accent,
                                    showLabel = true
                                )
                                if (hasResumableReading) {
                                    // Calls reset before resumeFromSaved, the same order used by
                                    // the "Resume Reading" button in the action row.
                                    Button(
                                        onClick = {
                                            viewModel.reset()
                                            viewModel.resumeFromSaved()
                                        },
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = SpaceColor.CosmicVioletColor,
                                            contentColor = Color.White
                                        ),
                                        shape = RoundedCornerShape(12.dp)
                                    ) {
                                        Text(
                                            text = "Resume Previous Reading",
                                            fontFamily = AppFonts.oleroExpressiveFontFamily,
                                            fontSize = 13.sp
                                        )
                                    }
                                    TextButton(onClick = { viewModel.reset() }) {
                                        Text(
                                            text = "Start New Draw",
                                            color = Color(0xFF9E9E9E),
                                            fontFamily = AppFonts.oleroExpressiveFontFamily,
                                            fontSize = 12.sp
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Fixed at nine cards, matching the nine-card reading response.
                    val cardCount = 9
                    item(key = "fullDeck") {
                        // Cards can be revealed only when a reading exists and no draw is running.
                        // The first reveal animates automatically once a reading is present.
                        Taro9DeckRow(
                            deck = state.fullDeck,
                            flippedPositions = state.flippedPositions,
                            canReveal = reading != null && !drawing,
                            highlightPositions = emptySet(),
                            tokens = tokens,
                            cardWidth = tokens.cardWidth,
                            cardHeight = tokens.cardHeight,
                            cardSpacing = tokens.tarotCardGap,
                            autoAnimateFirstReveal = reading != null,
                            numColsVertical = 3,
                            cardCount = cardCount
                        )
                    }
                    item(key = "renderDeck") {
                        Row(
                            modifier = Modifier
                                .padding(start = tokens.size(10.dp)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Credits are checked when the button is tapped, not when it is
                            // composed, so the tap always uses the current balance.
                            Taro9RenderDeckSection(
                                loading = loading,
                                drawing = drawing,
                                hasResponse = reading != null,
                                deckReady = deckReady,
                                onDraw = {
                                    if (hasSufficientCredits) {
                                        // pendingRedraw is set before drawCards so the loading
                                        // flag is already false when the draw begins.
                                        pendingRedraw = true
                                        viewModel.drawCards()
                                    } else {
                                        // Without enough credits, drawCards is not called; the
                                        // bottom sheet opens instead.
                                        showInsufficientCreditsSheet = true
                                    }
                                },
                                drawerBounce = tokens.drawerBounce,
                                drawerShift = tokens.drawerShift,
                                bottomSpread = tokens.bottomSpread,
                                loadingContent = {
                                    SpecializedTarotHorizontalLoaderWidget(
                                        accentColor = accent,
                                        showLabel = false
                                    )
                                },
                                creditsGate = if (insufficientCreditsBlocksDraw) {
                                    { TarotInsufficientCreditsPill(creditBalance = creditBalance) }
                                } else {
                                    null
                                },
                                modifier = Modifier.weight(1f)
                            )


                        }
                    }
                    item(key = "actionRow") {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // With a reading shown, only "New Reading" appears. Without one,
                            // "Resume Reading" appears only if a saved reading exists; otherwise
                            // the row is empty.
                            if (reading != null) {


                                SpecializedTarotActionButton(
                                    text = stringResource(R.string.new_reading),
                                    enabled = !drawing,
                                    onClick = {
                                        viewModel.reset()
                                    },
                                    outlined = true
                                )
                            } else {
                                if (viewModel.hasResumableReading) {


                                    SpecializedTarotActionButton(
                                        text = "Resume Reading",
                                        enabled = true,
                                        onClick = {
                                            viewModel.reset()
                                            viewModel.resumeFromSaved()
                                        },
                                        outlined = false
                                    )
                                }
                            }
                        }
                    }
                    item(key = "textContent") {
                        // Three exclusive cases. A reading shows the pager. When idle with a
                        // loaded deck and enough credits, a draw prompt appears. When not loading
                        // with no deck, an error message appears.
                        if (reading != null) {
                            Taro9ReadingItem(
                                reading = reading,
                                loading = loading,
                                tabIndices = tabIndices,
                                timeFramePagerState = timeFramePagerState,
                            )


                        } else if (!drawing && deckReady && !insufficientCreditsBlocksDraw) {

                            // On the PAST page, the lock notice and draw button are hidden; the
                            // FUTURE and PRESENT pages show them.
                            if (activeTimeFrame != Taro9TimeFrame.PAST) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            start = 16.dp,
                                            end = 16.dp,

                                            bottom = 8.dp,
                                            top = 8.dp
                                        ),
                                    verticalArrangement = Arrangement.spacedBy(12.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Row(
                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Icon(
                                            imageVector = Icons.Default.Lock,
                                            contentDescription = null,
                                            tint = SpaceColor.CosmicVioletColor,
                                            modifier = Modifier.size(16.dp)
                                        )
                                        Text(
                                            text = "Locked until you draw cards",
                                            fontFamily = AppFonts.oleroExpressiveFontFamily,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Bold,
                                            color = SpaceColor.CosmicVioletColor,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                    SpecializedTarotActionButton(
                                        text = stringResource(R.string.draw_cards),
                                        enabled = !drawing,
                                        onClick = {
                                            if (hasSufficientCredits) {
                                                // Same credit check and pendingRedraw ordering as
                                                // the deck section's onDraw.
                                                pendingRedraw = true
                                                viewModel.drawCards()
                                            } else {
                                                showInsufficientCreditsSheet = true
                                            }
                                        },
                                        outlined = false,
                                    )
                                }
                            }
                        } else if (!loading && !deckReady) {
                            Text(
                                text = stringResource(R.string.upa_error),
                                fontFamily = AppFonts.oleroExpressiveFontFamily,
                                color = SpaceColor.RoseDustColor,
                                fontSize = tokens.sp(13.sp),
                                modifier = Modifier.padding(horizontal = tokens.size(16.dp))
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The bottom padding sits outside the black background, and the 12dp padding sits inside it. The
 * box height is fixed at a scaled 72dp, however long the text is.
 */
@Composable
private fun Taro9MessageCard(
    text: String,
    oleroExpressiveFontFamily: FontFamily,
    textColor: Color,
    tokens: TarotTokenScale,
) {
    Text(
        text = text,
        fontFamily = oleroExpressiveFontFamily,
        color = textColor,
        fontSize = tokens.sp(13.sp),
        modifier = Modifier
            .padding(bottom = tokens.size(12.dp))
            .background(
                color = SpaceColor.BlackColor,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(12.dp)
            .height(tokens.size(72.dp))
            .fillMaxWidth()
    )
}

/**
 * Shows one text block per time-frame page, chosen by that frame's index in tabIndices.
 */
@Composable
private fun Taro9ReadingItem(
    reading: TarotNineCardResponse?,
    loading: Boolean,
    tabIndices: Map<Taro9TimeFrame, Int>,
    timeFramePagerState: PagerState,
) {
    // While loading, a loader replaces the pager entirely, so no page content is composed.
    if (loading) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CommonAppLoader()
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.loading_your_reading),
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 16.sp
                )
            }
        }
    } else {
        HorizontalPager(
            state = timeFramePagerState,
            modifier = Modifier.fillMaxWidth()
        ) { page ->
            val timeFrame = pageToTimeFrame(page)
            // Resolve detail per time frame
            val blocks: List<CardDetail> = when (timeFrame) {
                // A null reading or a null list for the frame becomes an empty list, so the lookup
                // below never sees null.
                Taro9TimeFrame.FUTURE -> reading?.future ?: emptyList()
                Taro9TimeFrame.PRESENT -> reading?.present ?: emptyList()
                Taro9TimeFrame.PAST -> reading?.past ?: emptyList()
            }
            // Missing indices default to 0 and are clamped to 0..2; for example, 5 becomes 2 and
            // -1 becomes 0.
            val blockIndex = (tabIndices[timeFrame] ?: 0).coerceIn(0, 2)
            // getOrNull passes null when the frame has fewer blocks than the index, including an
            // empty list.
            ReadingTextBlock(
                blocks.getOrNull(blockIndex),
                false,
                Modifier.padding(horizontal = 20.dp)
            )
        }
    }

    // Added after both the loader and the pager, so the bottom spacing is the same in either case.
    Spacer(modifier = Modifier.height(24.dp))
}
