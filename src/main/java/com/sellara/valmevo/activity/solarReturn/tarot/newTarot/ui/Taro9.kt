/*
 * Runs a nine-card tarot spread in Compose along two paths. Taro9Screen keeps the screen's
 * MutableStates above an AnimatedContent. Taro9ContentSlot switches between two views: a selection
 * screen, where nine cards fly from a central stack into a 3×3 grid and are turned over one by
 * one, and a reading screen, where each time frame's three cards sit in a pager above the reading
 * text. A face-up card in the grid and the matching pager page share a sharedCardKey, so the card
 * animates between the two views. The collapse animation must finish before onCollapseFinished
 * fetches the reading and switches views. The activity hosts the public Taro9ReadingScreen
 * instead, which reads flows from Taro9ViewModel, gates drawing on the credit balance and shares
 * the time-frame helpers and Taro9ReadingItem.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroNineCardsViewModel
import com.sellara.valmevo.theme.LocalCustomThemeColors
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotNineCardResponse
import com.sellara.valmevo.theme.CustomThemeColors
import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.text.style.TextAlign
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.CardDetail
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.HorizontalPager
import kotlin.math.abs
import android.content.Intent
import android.os.Bundle
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletV2
import androidx.activity.compose.setContent
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.TextButton
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sellara.valmevo.utils.CommonAppLoader
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.style.TextOverflow

/**
 * Nine-card spread (past, present, future rows): the screen that the splash, the home and the
 * tarot menu open. Drawing needs wallet credits; "Get credits" opens the wallet. The theme wraps a
 * Scaffold with zero insets, so the screen keeps clear of the system bars itself.
 */
class Taro9 : BaseActivity() {
    /**
     * Builds the whole UI in setContent. The named onGoToStore argument resolves to the public
     * Taro9ReadingScreen overload, the one with a view model parameter, because the private
     * overload has no parameter of that name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ValmeVoTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    contentWindowInsets = WindowInsets(left = 0.dp)
                ) { innerPadding ->
                    Box(modifier = Modifier.padding(paddingValues = innerPadding)) {
                        // The lambda starts WalletV2 with this@Taro9 as the context. It runs only
                        // when the reading screen's credits sheet calls onGoToStore.
                        Taro9ReadingScreen(onGoToStore = { startActivity(Intent(this@Taro9, WalletV2::class.java)) })
                    }
                }
            }
        }
    }
}

/**
 * Order matters here: a slot's list index is its default z-order in CardSpread, its fallback card
 * number (index + 1) and the index given to animateSlotIn. The id strings must match the keys of
 * flippedCards and cardNumbers, the cases in cardIdToFrameAndPage and the label lists in the
 * reading screen, or cards lose their numbers and shared transitions.
 */
internal val taro9Slots = listOf(
    Taro9Slot("CARD1_PAST", 0, 0, Taro9TimeFrame.PAST),
    Taro9Slot("CARD2_PAST", 0, 1, Taro9TimeFrame.PAST),
    Taro9Slot("CARD3_PAST", 0, 2, Taro9TimeFrame.PAST),
    Taro9Slot("CARD1_PRESENT", 1, 0, Taro9TimeFrame.PRESENT),
    Taro9Slot("CARD2_PRESENT", 1, 1, Taro9TimeFrame.PRESENT),
    Taro9Slot("CARD3_PRESENT", 1, 2, Taro9TimeFrame.PRESENT),
    Taro9Slot("CARD1_FUTURE", 2, 0, Taro9TimeFrame.FUTURE),
    Taro9Slot("CARD2_FUTURE", 2, 1, Taro9TimeFrame.FUTURE),
    Taro9Slot("CARD3_FUTURE", 2, 2, Taro9TimeFrame.FUTURE),
)

/**
 * The spread and the reading pager build the same key for the same card. For example,
 * CARD2_PRESENT maps to (PRESENT, 1) and gives "taro9_shared_PRESENT_1", which is also the key of
 * page 1 in the PRESENT pager, so those two views are paired as one shared element.
 */
private fun sharedCardKey(frame: Taro9TimeFrame, page: Int) = "taro9_shared_${frame.name}_$page"

/** Page index 0 for PAST, 1 for PRESENT, 2 for FUTURE. */
private fun timeFrameToPage(frame: Taro9TimeFrame): Int = when (frame) {
    Taro9TimeFrame.PAST -> 0
    Taro9TimeFrame.PRESENT -> 1
    Taro9TimeFrame.FUTURE -> 2
}

/**
 * Inverse of timeFrameToPage, and it clamps first, so an out-of-range page still maps to a frame:
 * -1 gives PAST and 7 gives FUTURE. After coerceIn, the else branch is never reached.
 */
private fun pageToTimeFrame(page: Int): Taro9TimeFrame = when (page.coerceIn(0, 2)) {
    0 -> Taro9TimeFrame.PAST
    1 -> Taro9TimeFrame.PRESENT
    2 -> Taro9TimeFrame.FUTURE
    else -> Taro9TimeFrame.FUTURE
}

/** Maps a 9-card spread card id to its (time frame, index), or null for an unknown id. */
private fun cardIdToFrameAndPage(cardId: String): Pair<Taro9TimeFrame, Int>? = when (cardId) {
    "CARD1_PAST" -> Pair(Taro9TimeFrame.PAST, 0)
    "CARD2_PAST" -> Pair(Taro9TimeFrame.PAST, 1)
    "CARD3_PAST" -> Pair(Taro9TimeFrame.PAST, 2)
    "CARD1_PRESENT" -> Pair(Taro9TimeFrame.PRESENT, 0)
    "CARD2_PRESENT" -> Pair(Taro9TimeFrame.PRESENT, 1)
    "CARD3_PRESENT" -> Pair(Taro9TimeFrame.PRESENT, 2)
    "CARD1_FUTURE" -> Pair(Taro9TimeFrame.FUTURE, 0)
    "CARD2_FUTURE" -> Pair(Taro9TimeFrame.FUTURE, 1)
    "CARD3_FUTURE" -> Pair(Taro9TimeFrame.FUTURE, 2)
    else -> null
}

// Sets up the view model and observed state, then lays out the card flow and the bottom sheet.
@OptIn(ExperimentalSharedTransitionApi::class, ExperimentalMaterial3Api::class)
@Composable
fun Taro9Screen(modifier: Modifier = Modifier) {
    // viewModel() ties the instance to the current ViewModelStoreOwner, so the flipped set, card
    // numbers and response outlive recomposition of this function.
    val viewModel: TaroNineCardsViewModel = viewModel()
    val colors = LocalCustomThemeColors.current
    val context = LocalContext.current

    // observeAsState turns each LiveData into Compose state. tarotResponse has no initial value
    // and stays null until the LiveData emits, while the other four start at false, an empty set
    // or an empty map.
    val tarotResponse = viewModel.tarotResponse.observeAsState()
    val isButtonEnabled = viewModel.isButtonEnabled.observeAsState(false)
    val flippedCards = viewModel.flippedCards.observeAsState(emptySet())
    val cardNumbers = viewModel.cardNumbers.observeAsState(emptyMap())
    val isLoading = viewModel.isLoading.observeAsState(false)

    // false shows the selection view and true shows the reading view. It is the AnimatedContent
    // target, so flipping it starts the shared-element transition.
    val showFlowView = remember { mutableStateOf(false) }
    // Set to true by the prediction button. It starts the collapse animation in the selection
    // screen, blocks card clicks while set, and is cleared again in onCollapseFinished.
    val askFocusChoice = remember { mutableStateOf(false) }
    // A counter that only goes up. The selection screen uses it as spreadRunKey, so each increment
    // replays the deal animation.
    val focusBeat = remember { mutableStateOf(0) }
    // Controls the info bottom sheet. The state object is kept so it can be handed down as a
    // writable flag, and the delegate is used locally.
    val showFocusSheetState = remember { mutableStateOf(false) }
    var showFocusSheet by showFocusSheetState
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState()
    // The frame shown on the reading screen. It lives above AnimatedContent, so it survives
    // switching between the selection and reading views.
    val selectedFocus = remember { mutableStateOf(Taro9TimeFrame.PAST) }
    // Remembers the last card page per time frame. The reading screen restores a frame's page from
    // this map when the user returns to that frame.
    val selectedPositions = remember {
        mutableStateOf(
            mapOf(
                Taro9TimeFrame.PAST to 0,
                Taro9TimeFrame.PRESENT to 0,
                Taro9TimeFrame.FUTURE to 0
            )
        )
    }

    // The gradient is applied before windowInsetsPadding, so it fills the area behind the system
    // bars while the content is inset. The caller's modifier is chained between the two.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.radialGradient(
                    colors = listOf(
                        colors.newLightBackgroundColor,
                        colors.newDarkBackgroundColor
                    ),
                    radius = 1500f
                )
            )
            .then(modifier)
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {
            // SharedTransitionLayout supplies the scope that pairs sharedElement keys. During a
            // transition AnimatedContent composes both the outgoing and the incoming content,
            // which lets a key present in both animate its bounds.
            SharedTransitionLayout(modifier = Modifier.fillMaxSize()) {
                // The slot's parameter names differ from the states passed in: categories receives
                // flippedCards, counts receives cardNumbers, isLoading receives isButtonEnabled,
                // expanded receives askFocusChoice, selectedCount receives focusBeat, loadedFlag
                // receives the sheet flag, readingRequested receives showFlowView, and
                // isGenerating receives the view model's isLoading.
                AnimatedContent(
                    targetState = showFlowView.value,
                    label = "taro9_flow"
                ) { showFlowForThisState ->
                    Taro9ContentSlot(
                        context = context,
                        colors = colors,
                        scope = this@SharedTransitionLayout,
                        model = viewModel,
                        categories = flippedCards,
                        counts = cardNumbers,
                        isLoading = isButtonEnabled,
                        expanded = askFocusChoice,
                        selectedCount = focusBeat,
                        loadedFlag = showFocusSheetState,
                        readingRequested = showFlowView,
                        timeFrame = selectedFocus,
                        timeFrameCache = selectedPositions,
                        response = tarotResponse,
                        isGenerating = isLoading,
                        animatedScope = this,
                        showReading = showFlowForThisState
                    )
                }
            }

        // sheetState is remembered outside this condition, so it keeps its state while the sheet
        // is absent. A swipe or a tap outside the sheet clears the flag and removes it.
        if (showFocusSheet) {
            ModalBottomSheet(
                onDismissRequest = { showFocusSheet = false },
                sheetState = sheetState,
                containerColor = Color(0xFF1E1E1E),
                contentColor = Color.White
            ) {
                Column(
                    modifier = Modifier
                        .padding(24.dp)
                        .padding(bottom = 24.dp)
                ) {
                    Text(
                        text = stringResource(R.string.past_present_future_tarot_heading),
                        color = colors.newBorderColor,
                        fontSize = 24.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    Divider(
                        modifier = Modifier.padding(vertical = 16.dp),
                        color = Color.White.copy(alpha = 0.2f)
                    )

                    Text(
                        text = stringResource(R.string.taro_nine_card_popup_desc),
                        color = Color.White.copy(alpha = 0.8f),
                        lineHeight = 24.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )

                }
            }
        }
    }
}

/**
 * These helpers only read or assign .value. A read during composition still subscribes the caller
 * to that state, so values read through them trigger recomposition.
 */
private fun MutableState<Boolean>.readFlag(): Boolean = value

private fun MutableState<Boolean>.writeFlag(value: Boolean) {
    this.value = value
}

private fun MutableState<Int>.readCount(): Int = value

private fun MutableState<Int>.writeCount(value: Int) {
    this.value = value
}

private fun MutableState<Taro9TimeFrame>.readTimeFrame(): Taro9TimeFrame = value

private fun MutableState<Map<Taro9TimeFrame, Int>>.readTimeFrameCounts(): Map<Taro9TimeFrame, Int> = value

private fun MutableState<Taro9TimeFrame>.setTimeFrame(frame: Taro9TimeFrame) {
    value = frame
}

private fun MutableState<Map<Taro9TimeFrame, Int>>.setTimeFrameCounts(counts: Map<Taro9TimeFrame, Int>) {
    value = counts
}

private fun State<Set<String>>.readCategories(): Set<String> = value

private fun State<Map<String, Int>>.readCounts(): Map<String, Int> = value

private fun State<Boolean>.readFlagState(): Boolean = value

private fun State<TarotNineCardResponse?>.readResponse(): TarotNineCardResponse? = value

// Animated content: card selection until a prediction is shown, then the reading view.
@Composable
private fun Taro9ContentSlot(
    context: Context, colors: CustomThemeColors, scope: SharedTransitionScope,
    model: TaroNineCardsViewModel,
    categories: State<Set<String>>, counts: State<Map<String, Int>>,
    isLoading: State<Boolean>, expanded: MutableState<Boolean>,
    selectedCount: MutableState<Int>, loadedFlag: MutableState<Boolean>,
    readingRequested: MutableState<Boolean>, timeFrame: MutableState<Taro9TimeFrame>,
    timeFrameCache: MutableState<Map<Taro9TimeFrame, Int>>,
    response: State<TarotNineCardResponse?>, isGenerating: State<Boolean>,
    animatedScope: AnimatedContentScope, showReading: Boolean
) {
    // Reading every value here subscribes this slot to all of them, so any flip, number change or
    // button state change recomposes the selection screen.
    if (!showReading) {
        val cats = categories.readCategories()
        val cnts = counts.readCounts()
        val loading = isLoading.readFlagState()
        val exp = expanded.readFlag()
        val count = selectedCount.readCount()
        // Inside with(animatedScope), `this` is the AnimatedContentScope, which is passed on as
        // the animatedVisibilityScope for sharedElement.
        with(animatedScope) {
            Taro9SelectionScreen(
                context, colors, cats, cnts, loading, exp, count, scope, this,
                onInfoClick = remember { { loadedFlag.writeFlag(true) } },
                onCardClick = remember(model) {
                    { cat: String ->
                        if (!expanded.readFlag()) {
                            // Reached only when no collapse is running. flipCard and then
                            // refreshCardNumber are both called for the same card id.
                            model.flipCard(cat)
                            model.refreshCardNumber(cat)
                        }
                    }
                },
                onShowPrediction = remember { { expanded.writeFlag(true) } },
                onCollapseFinished = remember(model) {
                    {
                        // Runs once the reverse animation has finished. It requests the reading,
                        // switches the AnimatedContent target to the reading view, clears the
                        // collapse flag and then resets the frame.
                        model.fetchTarotReading()
                        readingRequested.writeFlag(true)
                        expanded.writeFlag(false)
                        // A new reading always opens on PAST at card page 0. Pages saved for
                        // PRESENT and FUTURE are kept as they were.
                        timeFrame.setTimeFrame(Taro9TimeFrame.PAST)
                        val updated = timeFrameCache.readTimeFrameCounts().toMutableMap()
                        updated[Taro9TimeFrame.PAST] = 0
                        timeFrameCache.setTimeFrameCounts(updated)
                    }
                }
            )
        }
    } else {
        // Positional arguments map to selectedTimeFrame, pageByTimeFrame, tarotResponse,
        // cardNumbers, isLoading, dynamicColors and the two transition scopes of the private
        // overload.
        Taro9ReadingScreen(
            timeFrame.readTimeFrame(), timeFrameCache.readTimeFrameCounts(),
            response.readResponse(), counts.readCounts(), isGenerating.readFlagState(),
            colors, scope, animatedScope,
            onTimeFrameSelected = remember { { frame: Taro9TimeFrame -> timeFrame.setTimeFrame(frame) } },
            onPageChanged = remember {
                { frame: Taro9TimeFrame, amount: Int ->
                    val updated = timeFrameCache.readTimeFrameCounts().toMutableMap()
                    // toMutableMap makes a new map. Changing the stored map in place and assigning
                    // it back would compare equal under the default structural policy, so no
                    // recomposition would follow.
                    updated[frame] = amount
                    timeFrameCache.setTimeFrameCounts(updated)
                }
            },
            onBack = remember {
                {
                    // Returns to the selection view and bumps the counter. The new spreadRunKey
                    // restarts the deal animation from the stacked position.
                    readingRequested.writeFlag(false)
                    selectedCount.writeCount(selectedCount.readCount() + 1)
                }
            }
        )
    }
}

/**
 * Grid screen with a header, the animated card spread and the prediction button. Two
 * LaunchedEffects drive the cards: one deals them in whenever spreadRunKey changes, and one
 * collects them back when isCollapsing turns true and then calls onCollapseFinished.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun Taro9SelectionScreen(
    context: Context,
    dynamicColors: CustomThemeColors,
    flippedCards: Set<String>,
    cardNumbers: Map<String, Int>,
    isButtonEnabled: Boolean,
    isCollapsing: Boolean,
    spreadRunKey: Int,
    sharedTransitionScope: SharedTransitionScope?,
    animatedVisibilityScope: AnimatedVisibilityScope?,
    onInfoClick: () -> Unit,
    onCardClick: (String) -> Unit,
    onShowPrediction: () -> Unit,
    onCollapseFinished: () -> Unit,
) {
    val density = LocalDensity.current
    // The same 100×160 dp size is used both as the drawn card size and as the slot size in
    // CardSpread.
    val cardW = 100.dp
    val cardH = 160.dp
    val wPx = with(density) { cardW.toPx() }
    val hPx = with(density) { cardH.toPx() }

    // One Animatable per slot id. 0 places a card at the stage centre and 1 places it in its grid
    // slot, and CardSpread interpolates between the two. It is remembered without a key, so each
    // deal reuses the same instances.
    val animationProgress = remember {
        taro9Slots.associate { slot ->
            slot.id to Animatable(0f)
        }
    }
    // The same state object is passed to CardSpread as revealedState, so card clicks stay disabled
    // until the deal has settled and again during a collapse.
    val cardsReadyState = remember { mutableStateOf(false) }
    var cardsReady by cardsReadyState

    // Restart the deal animation whenever spreadRunKey changes.
    LaunchedEffect(spreadRunKey) {
        // Cards are not ready until the deal animation has run.
        cardsReady = false

        // Snap all slots back to their hidden-deck starting position.
        taro9Slots.forEach { slot ->
            animationProgress.getValue(slot.id).snapTo(0f)
        }

        // Brief stagger so the screen finishes its entrance before cards fly.
        delay(500)

        // Kick off every card animation in parallel.
        taro9Slots.forEachIndexed { idx, slot ->
            launch {
                // Each child coroutine belongs to the effect, so a new spreadRunKey or leaving
                // composition cancels any deal still in flight.
                animateSlotIn(idx, animationProgress, slot)
            }
        }

        // This delay counts from the moment the slot animations are launched, not from when they
        // finish, so cards become clickable 600 ms after launch.
        delay(600)
        cardsReady = true
    }

    // When isCollapsing flips to true, reverse-animate cards back to deck.
    LaunchedEffect(isCollapsing) {
        // A change back to false restarts the effect with nothing to do, and that cancels a
        // collapse still in progress.
        if (isCollapsing) {
            cardsReady = false
            // coroutineScope returns only when every coroutine started inside it has completed, so
            // onCollapseFinished waits for the whole reverse animation.
            coroutineScope {
                animateSlotsOut(this, animationProgress)
            }
            // If the effect is cancelled first, this call is skipped, so no reading is fetched and
            // the view stays on selection.
            onCollapseFinished()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row( verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // Finishes the hosting Activity when the context is one. For any other context,
                // the tap does nothing.
                IconButton(
                    onClick = {
                        val ctx = context
                        if (ctx is Activity) ctx.finish()
                    }
                ) {
                    Text("←")
                }
                Text(
                    text = stringResource(R.string.nine_card_spread),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                )
            }
            // Calls onInfoClick, which sets the flag that opens the info sheet in Taro9Screen.
            IconButton(onClick = onInfoClick) {
                Text("ⓘ")
            }
        }

        //card
        BoxWithConstraints(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
        ) {
            // weight(1f) gives the spread all height left between header and button. CardSpread
            // needs non-null scopes and `!!` throws if either is null; Taro9ContentSlot always
            // supplies both.
            CardSpread(
                density = density,
                progressByIds = animationProgress,
                isDimmed = isCollapsing,
                selectedIds = flippedCards,
                orderByIds = cardNumbers,
                sharedTransitionScope = sharedTransitionScope!!,
                animatedVisibilityScope = animatedVisibilityScope!!,
                cardWidth = cardW,
                cardHeight = cardH,
                slotWidth = cardW,
                slotHeight = cardH,
                onCardClick = onCardClick,
                revealedState = cardsReadyState
            )
        }

        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 24.dp, top = 0.dp),
            contentAlignment = Alignment.TopStart, ) {
            // The button accepts taps only when the view model enables it and no collapse is
            // running.
            val isEnabled = isButtonEnabled && !isCollapsing
            Button(
                onClick = onShowPrediction,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                enabled = isEnabled,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFCDA349),
                    disabledContainerColor = Color(0x66CDA349)
                )
            ) {
                // The text colour follows only isButtonEnabled, so it stays bright while the
                // button is disabled during a collapse.
                Text(
                    text = stringResource(R.string.show_my_tarot_prediction),
                    fontSize = 18.sp,
                    color = if (isButtonEnabled) Color.White else Color.White.copy(0.3f),
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
            }
        }
    }
}

/**
 * Places the three frame labels and the nine cards with absolute offsets inside the constraints
 * box. Each card's position is interpolated from its slot's progress, and its z-order changes
 * while the spread is dimmed.
 */
@Composable
private fun BoxWithConstraintsScope.CardSpread(
    progressByIds: Map<String, Animatable<Float, *>>,
    isDimmed: Boolean,
    selectedIds: Set<String>,
    orderByIds: Map<String, Int>,
    animatedVisibilityScope: AnimatedVisibilityScope,
    cardWidth: Dp,
    cardHeight: Dp,
    density: Density,
    onCardClick: (String) -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    slotWidth: Dp,
    slotHeight: Dp,
    revealedState: MutableState<Boolean>
) {
    // Converts the box and card sizes to pixels once, so all offsets below are computed in pixels.
    val widthPx = with(density) { maxWidth.toPx() }
    val heightPx = with(density) { maxHeight.toPx() }
    val cardWidthPx = with(density) { cardWidth.toPx() }
    val cardHeightPx = with(density) { cardHeight.toPx() }

    // The stage centre is the top-left corner of a card centred in the box. With a 400×600 px box
    // and a 100×160 px card it is (150, 220).
    val stageCenterX = (widthPx - cardWidthPx) / 2f
    val stageCenterY = (heightPx - cardHeightPx) / 2f
    // Column and row centres as fractions of the box. For 400×600 px the columns are at 80, 200
    // and 320 and the rows at 144, 312 and 480.
    val leftX = widthPx * 0.2f
    val centerX = widthPx * 0.5f
    val rightX = widthPx * 0.8f
    val topY = heightPx * 0.24f
    val middleY = heightPx * 0.52f
    val bottomY = heightPx * 0.8f
    val columnX = listOf(leftX, centerX, rightX)
    val rowY = listOf(topY, middleY, bottomY)

    // Draw past, present, future labels
    val labels = listOf(
        R.string.past,
        R.string.present,
        R.string.future
    )
    // Each label is centred on its column by subtracting half its width. The middle label is 80 dp
    // wide at 8 dp from the top, and the side labels are 60 dp wide at 26 dp. zIndex 100 keeps
    // them above every card.
    labels.forEachIndexed { idx, labelRes ->
        // Center the label over each column
        val labelWidth = if (idx == 1) 80.dp else 60.dp
        val labelWidthPx = with(density) { labelWidth.toPx() }
        val centerX = columnX[idx] - labelWidthPx / 2f
        val yOffset = if (idx == 1) 8.dp else 26.dp // center label sits higher
        Text(
            text = stringResource(labelRes),
            modifier = Modifier
                .offset { IntOffset(centerX.roundToInt(), with(density) { yOffset.toPx() }.roundToInt()) }
                .size(labelWidth, 28.dp)
                .zIndex(100f),
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            maxLines = 1
        )
    }

    // Cards in the side columns sit 18 dp lower, in step with their lower labels.
    taro9Slots.forEachIndexed { index, slot ->
        val progress = progressByIds.getValue(slot.id).value
        // Add extra top padding for the side columns (column != 1)
        val extraTopPadding = if (slot.column == 1) 0.dp else 18.dp
        val extraTopPaddingPx = with(density) { extraTopPadding.toPx() }

        // Column and row values are centres, so half a card is subtracted. For column 0 and row 0
        // in the 400×600 px box this gives (30, 82) with the 18 dp drop at density 1.
        val targetX = (columnX[slot.column] - cardWidthPx / 2f)
        val targetY = (rowY[slot.row] - cardHeightPx / 2f) + extraTopPaddingPx

        // Move each card from the stage center toward its slot as progress runs
        val cardX = stageCenterX + (targetX - stageCenterX) * progress
        // Linear interpolation. At progress 0.5 that card sits at (150 + (30 − 150) × 0.5, 220 +
        // (82 − 220) × 0.5) = (90, 151).
        val cardY = stageCenterY + (targetY - stageCenterY) * progress
        val baseZIndex = index.toFloat()

        // Normally later slots draw on top (0 to 8). While dimmed, CARD1_PAST goes to 50 and the
        // others to 20 − index, so index 1 draws at 19 and index 8 at 12.
        val extraZIndex = when {
            // Raise the first past card above the others while dimmed.
            isDimmed && slot.id == "CARD1_PAST" -> 50f
            // Reverse the stacking order of the remaining cards while dimmed.
            isDimmed -> (20f - index)
            else -> baseZIndex
        }
        // Every id in taro9Slots maps to a frame and page, so every card gets a shared key. An
        // unknown id would give a null key and no shared transition.
        val frameAndPage = cardIdToFrameAndPage(slot.id)
        val requiredSelection = slot.id in selectedIds
        // Cards without a number from the view model fall back to their position, so slot 4 shows
        // image 5.
        val order = orderByIds[slot.id] ?: (index + 1)
        val shareKey = frameAndPage?.let { (shareFrame, sharePage) -> sharedCardKey(shareFrame, sharePage) }
        // isFlipped is forced to false while dimmed, so face-up cards turn back over during the
        // collapse.
        Taro9Card(
            animatedVisibilityScope = animatedVisibilityScope,
            id = slot.id,
            cardNumber = order,
            enabled = revealedState.value,
            sharedKey = shareKey,
            sharedTransitionScope = sharedTransitionScope,
            modifier = Modifier
                .offset { IntOffset(cardX.roundToInt(), cardY.roundToInt()) }
                .size(slotWidth, slotHeight)
                .zIndex(extraZIndex),
            onClick = { onCardClick(slot.id) },
            isFlipped = requiredSelection && !isDimmed
        )

    }
}

/**
 * Draws one tarot card with its back and front, animates the flip, and joins a
 * shared-element transition when a key is given.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun Taro9Card(
    id: String,
    cardNumber: Int,
    isFlipped: Boolean,
    sharedKey: String?,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The raw density factor scales cameraDistance, so the 3D flip looks the same on every screen
    // density.
    val density = LocalDensity.current.density

    val resourceId = R.drawable.card_deck

    // The front image address depends only on cardNumber, so changing the number swaps the face.
    val imageUrl = "https://cards.example/web/images/tarot/${cardNumber}.png"

    // Remembered without a key, so the starting angle comes from isFlipped at first composition
    // only. A card that is already face up starts at 180 without animating.
    val rotation = remember {

        Animatable(if (isFlipped) 180f else 0f)
    }
    // The 179.5 threshold accepts an end value just short of 180. After that the flip counts as
    // done and both rotations are dropped.
    val isFlipComplete = isFlipped && rotation.value >= 179.5f

    LaunchedEffect(isFlipped) {
        val target = if (isFlipped) 180f else 0f

        // Animatable.targetValue starts at the initial value, so no animation runs when the state
        // already matches. Otherwise the card turns over within 320 ms.
        if (rotation.targetValue != target) {
            rotation.animateTo(
                targetValue = target, animationSpec = tween(320)
            )
        }
    }

    // The click is off while the card is face up or not yet revealed. indication = null removes
    // the ripple.
    Box(
        modifier = modifier
            .graphicsLayer {
                // Once the flip has settled the 3D transform is dropped
                if (!isFlipComplete) {
                    rotationY = rotation.value
                    cameraDistance = 8f * density
                }
            }
            .clip(RoundedCornerShape(6.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled && !isFlipped,
                onClick = { onClick() }
            )) {

        // Card back, always drawn underneath
        Image(
            painter = painterResource(resourceId),
            contentDescription = "Card Back",
            modifier = Modifier
                .matchParentSize()
                .scale(1.15f),
            contentScale = ContentScale.Crop
        )

        // The front exists only while isFlipped is true. When the card turns back over, it
        // disappears at once and only the back rotates from 180 to 0.
        if (isFlipped) {
            // Shared element only for the card that has a key
            val sharedModifier =
                if (sharedKey != null) with(sharedTransitionScope) {
                    // Only face-up cards carry a shared element, so only they animate into the
                    // reading pager. Bounds move over 600 ms with FastOutSlowIn easing.
                    Modifier.sharedElement(
                        rememberSharedContentState(sharedKey),
                        animatedVisibilityScope,
                        boundsTransform = remember {
                            BoundsTransform { _, _ ->

                                tween(
                                    durationMillis = 600, easing = FastOutSlowInEasing
                                )
                            }
                        })
                } else Modifier

            // The parent rotation reaches 180 while the front is turned a further 180, so the face
            // reads correctly at the end of the turn. Once isFlipComplete is true both are 0.
            AsyncImage(
                model = imageUrl, contentDescription = "Tarot Card", modifier = sharedModifier
                    .matchParentSize()
                    .clip(RoundedCornerShape(6.dp))
                    .graphicsLayer {
                    // Mirrored while the card is still turning, upright once the flip is done
                    rotationY = if (isFlipComplete) 0f else 180f

                },
                // The card back stands in while loading and when loading fails
                placeholder = painterResource(resourceId),
                error = painterResource(resourceId),                contentScale = ContentScale.Crop
            )
        }
    }
}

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
    BackHandler(enabled = false, onBack = { onBack() })

    // Null when the context is not an Activity. In that case the status bar colour below is left
    // alone.
    val activity = LocalContext.current as? Activity

    // A null response or a missing list yields an empty list, and currentCard is then null.
    val cards = when (selectedTimeFrame) {
        Taro9TimeFrame.PAST -> tarotResponse?.past ?: emptyList()
        Taro9TimeFrame.PRESENT -> tarotResponse?.present ?: emptyList()
        Taro9TimeFrame.FUTURE -> tarotResponse?.future ?: emptyList()
    }

    // Card labels for current time frame
    val cardLabels = when (selectedTimeFrame) {
        // These ids feed the header pager, which looks up each card's number and builds its shared
        // key.
        Taro9TimeFrame.PAST -> listOf("CARD1_PAST", "CARD2_PAST", "CARD3_PAST")
        Taro9TimeFrame.PRESENT -> listOf("CARD1_PRESENT", "CARD2_PRESENT", "CARD3_PRESENT")
        Taro9TimeFrame.FUTURE -> listOf("CARD1_FUTURE", "CARD2_FUTURE", "CARD3_FUTURE")
    }

    // Clamped so that a saved page outside 0..2 cannot open the pager out of range.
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

    // The list state drives both the status bar colour and the list's scroll position.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // Track if content is scrolled to apply background
    val isListScrolled = listState.firstVisibleItemIndex > 0

    // Restore saved card page when switching time frames (or re-entering screen)
    LaunchedEffect(selectedTimeFrame) {
        // Restores the saved page each time the frame changes, as well as on the first
        // composition.
        val targetPage = (pageByTimeFrame[selectedTimeFrame] ?: 0).coerceIn(0, 2)
        pagerState.scrollToPage(targetPage)
    }

    // Keep per-time-frame card page in sync with user swipe
    LaunchedEffect(pagerState.currentPage, selectedTimeFrame) {
        // Records the current page under the current frame whenever either one changes, which
        // keeps pageByTimeFrame in step with swipes.
        onPageChanged(selectedTimeFrame, pagerState.currentPage)
    }

    LaunchedEffect(selectedTimeFrame) {
        // Moves the time-frame pager to match a frame chosen through the buttons. The animation is
        // skipped when it is already on that page.
        val targetPage = timeFrameToPage(selectedTimeFrame)
        if (topPagerState.currentPage != targetPage) {
            topPagerState.animateScrollToPage(targetPage)
        }
    }

    LaunchedEffect(topPagerState.currentPage, topPagerState.isScrollInProgress) {
        // Reports a frame only after the pager settles, so pages passed mid-scroll are ignored.
        // For example, after a tap on FUTURE the pager animates to page 2, which equals the
        // selected frame, so nothing is reported again.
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
        // Runs after every successful composition. isListScrolled turns true once the header item
        // has scrolled fully out of view.
        activity?.window?.statusBarColor = if (isListScrolled) dynamicColors.newDarkBackgroundColor.toArgb() else Color.Transparent.toArgb()
    }

    // The container is transparent, so the gradient behind shows through. The top bar holds only
    // the back button that calls onBack.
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
        Taro9ReadingContent(
            listState = listState,
            pagerState = pagerState,
            cardNamesList = cardLabels,
            cardDetailsMap = cardNumbers ?: emptyMap(),
            taro9TimeFrame = selectedTimeFrame,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
            customTheme = dynamicColors,
            selectedCard = currentCard,
            onInnerPageSelected = onTimeFrameSelected,
            coroutineScope = scope,
            innerPagerState = topPagerState,
            isLoading = isLoading,
            response = tarotResponse,
            pageByTimeFrame = pageByTimeFrame,
            contentPadding = paddingValues
        )
    }
}

// Padded content of the reading screen: a lazy column with the header cards,
// a sticky card name with the past/present/future buttons, and the reading tail.
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun Taro9ReadingContent(
    listState: LazyListState,
    pagerState: PagerState,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    customTheme: CustomThemeColors,
    taro9TimeFrame: Taro9TimeFrame,
    cardNamesList: List<String>,
    cardDetailsMap: Map<String, Int>,
    selectedCard: CardDetail?,
    onInnerPageSelected: (Taro9TimeFrame) -> Unit,
    coroutineScope: CoroutineScope,
    innerPagerState: PagerState,
    isLoading: Boolean,
    response: TarotNineCardResponse?,
    pageByTimeFrame: Map<Taro9TimeFrame, Int>,
    contentPadding: PaddingValues
) {

    // Only the Scaffold's bottom padding is applied, so the list starts at the top of the content
    // area behind the transparent top bar.
    LazyColumn(
        modifier = Modifier.fillMaxSize()
            .padding(bottom = contentPadding.calculateBottomPadding()),
        state = listState,
        contentPadding = PaddingValues(bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            BoxWithConstraints(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
                // Gives the card pager the measured width, which it needs to centre a fixed-width
                // card.
                boxWithConstraintsContent(pagerState,
                    cardNamesList, cardDetailsMap, taro9TimeFrame, sharedTransitionScope,
                    animatedVisibilityScope)
            }
            Spacer(Modifier.height(16.dp))
        }


        // The header stays pinned while the reading text scrolls. Its opaque background and zIndex
        // hide the text passing underneath.
        stickyHeader {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(customTheme.newDarkBackgroundColor)
                    .zIndex(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The card name row is shown only when the current page has a card with a name.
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
                    // Each button selects its frame and scrolls the card pager to page 0.
                    // weight(1f) gives the three equal widths.
                    TimeFrameButton(stringResource(R.string.past), taro9TimeFrame == Taro9TimeFrame.PAST, {onPastClick(onInnerPageSelected, coroutineScope, pagerState)}, Modifier.weight(1f))
                    TimeFrameButton(stringResource(R.string.present), taro9TimeFrame == Taro9TimeFrame.PRESENT, {onPresentClick(onInnerPageSelected, coroutineScope, pagerState)}, Modifier.weight(1f))
                    TimeFrameButton(stringResource(R.string.future), taro9TimeFrame == Taro9TimeFrame.FUTURE, {onFutureClick(onInnerPageSelected, coroutineScope, pagerState)}, Modifier.weight(1f))
                }
            }
        }

        // innerPagerState is the time-frame pager, so swiping the text also changes the selected
        // frame through the settle effect.
        item {
            // The reading tail: one text block per time-frame page, or a loader while loading.
            Taro9ReadingItem(response, isLoading, pageByTimeFrame, innerPagerState)
        }
    }
}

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
    // Padding of half the leftover width centres one 220 dp card. A 360 dp box gets 70 dp on each
    // side, and a 240 dp box would get 10 dp but is raised to the 16 dp floor.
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
        // Falls back to page + 1 when the view model has no number for this card id.
        val cardNumber = cardNameToNumberByValue[cardName] ?: (page + 1)

        // --- ANIMATION LOGIC ---
        // Calculate how "off-center" this page is.
        // 0.0f = perfectly centered, 1.0f = a full page or more away
        val offsetFraction = (state.currentPage - page) + state.currentPageOffsetFraction
        // With currentPage 1 and an offset of 0.25, page 1 is 0.25 away (scale 0.95, alpha 0.825)
        // and page 2 is 0.75 away (scale 0.85, alpha 0.475). Pages a full page or more away bottom
        // out at 0.8 and 0.3.
        val distanceFromCenter = abs(offsetFraction).coerceIn(0f, 1f)
        val scale = 1f - (distanceFromCenter * 0.2f)
        val alpha = 1f - (distanceFromCenter * 0.7f)

        // Matches the key built in CardSpread for the same frame and index, which pairs this page
        // with the face-up grid card.
        val sharedKey = sharedCardKey(selectedFrame, page)
        val baseUrl = "https://tarot-cdn.example/web/images/tarot/"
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

/**
 * These three handlers differ only in the frame they select. Each one reports the frame first and
 * then launches a jump of the card pager to page 0 in the given scope.
 */
private fun onPastClick(
    onFrameSelected: (Taro9TimeFrame) -> Unit,
    scope: CoroutineScope,
    state: PagerState
) {
    onFrameSelected(Taro9TimeFrame.PAST)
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

/**
 * Credit-gated reading screen hosted by the activity. It branches on the deck detail state, shows
 * the deck and draw controls when the deck is loaded, and opens the insufficient-credits sheet
 * instead of drawing when the balance is below the minimum. pendingRedraw marks a draw the user
 * has just started.
 */
@Composable
fun Taro9ReadingScreen(
    viewModel: Taro9ViewModel = viewModel(),
    onGoToStore: () -> Unit = {}
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
    // blockedEvents starts as null until its flow emits.
    val detailState by viewModel.detailState.collectAsStateWithLifecycle()
    val readingState by viewModel.readingState.collectAsStateWithLifecycle()
    val drawing by viewModel.isDrawing.collectAsStateWithLifecycle()
    val creditBalance by viewModel.creditBalance.collectAsStateWithLifecycle()
    val blockedEvents by viewModel.accessBlockedEvents.collectAsStateWithLifecycle(initialValue = null)

    // Screen-dependent size scaling for the tarot UI.
    val tokens = rememberTarotTokenScale()

    // reading is non-null only in the Reading state. Every other state means there is no response
    // to show.
    val reading = (readingState as? TarotReadingState.Reading)?.response
    val loadingReading = readingState is TarotReadingState.Loading
    val hasResumableReading = viewModel.hasResumableReading
    // Set when a draw starts, and cleared when the draw and the reading load have both ended or
    // when an access-blocked event arrives.
    var pendingRedraw by remember { mutableStateOf(false) }
    var showInsufficientCreditsSheet by remember { mutableStateOf(false) }

    // Minimum balance required to start a reading.
    val minimumCreditsForCall = TarotCreditThresholds.MINIMUM_CREDITS_TO_DRAW
    // A balance exactly equal to the minimum counts as enough to draw.
    val hasSufficientCredits = creditBalance >= minimumCreditsForCall

    // A new non-null blocked event ends the pending draw, so the screen stops treating a draw as
    // in progress.
    LaunchedEffect(blockedEvents) {
        if (blockedEvents != null && pendingRedraw) {
            pendingRedraw = false
        }
    }

    // Get credits closes the sheet first and then calls onGoToStore, which in the activity opens
    // the wallet.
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

    // Clears the pending flag once drawing and reading loads have both stopped.
    LaunchedEffect(drawing, pendingRedraw, loadingReading) {
        if (pendingRedraw && !drawing && !loadingReading) {
            pendingRedraw = false
        }
    }


    val accent = SpaceColor.CosmicVioletColor
    // Suppressed while a draw is pending, so the draw's own drawing state is what the screen shows
    // and not the general loader.
    val loading = (detailState is TarotDeckDetailState.Loading || loadingReading) && !pendingRedraw

    // Loading shows a bar loader, Error shows its message in a card, and Success shows the deck,
    // the controls and the text.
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
            // deckReady drives the enabled states below. The credit gate applies only once the
            // deck is loaded.
            val deckReady = state.fullDeck.isNotEmpty()
            val insufficientCreditsBlocksDraw = deckReady && !hasSufficientCredits
            val timeFrameTabCount = Taro9TimeFrame.entries.size
            // This pager state is shared with Taro9ReadingItem, where the text pager swipes
            // between frames.
            val timeFramePagerState = rememberPagerState(initialPage = 0, pageCount = { timeFrameTabCount })
            val tabIndices = remember { mutableStateMapOf<Taro9TimeFrame, Int>() }
            // Missing frames are filled with 0 during composition. Once every key is present
            // nothing is written again, so no further recomposition is triggered.
            Taro9TimeFrame.entries.forEach { frame ->
                if (tabIndices[frame] == null) tabIndices[frame] = 0
            }

            // derivedStateOf recomposes readers only when the mapped frame changes, not on every
            // scroll of the pager.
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
                // An empty deck shows a labelled loader. When a saved reading exists, it also
                // shows resume and new-draw choices.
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
                                    // reset runs before resumeFromSaved, so the saved reading is
                                    // restored onto a cleared state.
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
                                    // Clears the state without restoring the saved reading.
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
                    val cardCount = 9
                    item(key = "fullDeck") {
                        // The nine cards are laid out in three columns. They can be revealed only
                        // once a reading exists and no draw is running, and the first reveal
                        // animates as soon as a reading is present.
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
                            // onDraw either starts a draw, marking it pending before calling
                            // drawCards, or opens the credits sheet. creditsGate shows the balance
                            // pill only when the loaded deck is blocked by credits and is null
                            // otherwise.
                            Taro9RenderDeckSection(
                                loading = loading,
                                drawing = drawing,
                                hasResponse = reading != null,
                                deckReady = deckReady,
                                onDraw = {
                                    if (hasSufficientCredits) {
                                        pendingRedraw = true
                                        viewModel.drawCards()
                                    } else {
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
                            // With a reading, the new-reading button resets and is disabled while
                            // drawing. Without a reading, a resume button appears only when the
                            // view model reports a resumable reading.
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
                        // With a reading the time-frame text pager is shown. Without one, the
                        // locked prompt can appear only when no draw is running, the deck is
                        // loaded and credits suffice.
                        if (reading != null) {
                            Taro9ReadingItem(
                                reading = reading,
                                loading = loading,
                                tabIndices = tabIndices,
                                timeFramePagerState = timeFramePagerState,
                            )


                        } else if (!drawing && deckReady && !insufficientCreditsBlocksDraw) {

                            // The lock prompt appears only while the time-frame pager rests on
                            // PRESENT or FUTURE. On PAST this item is empty.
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
                                    // Same credit check as onDraw above: with enough credits a
                                    // draw is marked pending and started, and otherwise the sheet
                                    // opens.
                                    SpecializedTarotActionButton(
                                        text = stringResource(R.string.draw_cards),
                                        enabled = !drawing,
                                        onClick = {
                                            if (hasSufficientCredits) {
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

@Composable
private fun Taro9MessageCard(
    text: String,
    oleroExpressiveFontFamily: FontFamily,
    textColor: Color,
    tokens: TarotTokenScale,
) {
    // The outer padding acts as a margin outside the black background and the inner 12 dp pads the
    // text. The height is fixed at a scaled 72 dp, whatever the length of the message.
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

@Composable
private fun Taro9ReadingItem(
    reading: TarotNineCardResponse?,
    loading: Boolean,
    tabIndices: Map<Taro9TimeFrame, Int>,
    timeFramePagerState: PagerState,
) {
    // While loading, a centred loader and label replace the pager entirely.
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
        // One page per time frame. A page's index maps to its frame through pageToTimeFrame, so
        // page 0 shows PAST.
        HorizontalPager(
            state = timeFramePagerState,
            modifier = Modifier.fillMaxWidth()
        ) { page ->
            val timeFrame = pageToTimeFrame(page)
            // Resolve detail per time frame
            val blocks: List<CardDetail> = when (timeFrame) {
                Taro9TimeFrame.FUTURE -> reading?.future ?: emptyList()
                Taro9TimeFrame.PRESENT -> reading?.present ?: emptyList()
                Taro9TimeFrame.PAST -> reading?.past ?: emptyList()
            }
            // The chosen block is clamped to 0..2. A missing reading or a short list gives null,
            // and ReadingTextBlock then draws nothing.
            val blockIndex = (tabIndices[timeFrame] ?: 0).coerceIn(0, 2)
            ReadingTextBlock(
                blocks.getOrNull(blockIndex),
                false,
                Modifier.padding(horizontal = 20.dp)
            )
        }
    }

    // Drawn after either branch, so the item always ends with 24 dp of space.
    Spacer(modifier = Modifier.height(24.dp))
}

@Composable
private fun TimeFrameButton(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalCustomThemeColors.current

    // The whole column is the click target, including the padding and the underline.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = if (selected) colors.newHighlightTextColor else Color.Gray,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Underline marking the selected time frame
        if (selected) {
            // The selected frame gets a 40×2 dp underline in the highlight colour. Unselected
            // frames have no underline and grey text.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .width(40.dp)
                    .height(2.dp)
                    .background(colors.newHighlightTextColor)
            )
        }
    }
}

@Composable
private fun ReadingTextBlock(
    reading: CardDetail?,
    showTitle: Boolean = true,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The card name is shown only when showTitle is true and a name exists. Taro9ReadingItem
        // passes false because the sticky header already shows the name.
        if (showTitle) {
            reading?.name?.let { name ->
                Text(
                    text = name,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color(0xFFE7C06A),
                        fontSize = 28.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold)),
                    )
                )
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
        // A null reading or a null description leaves the column empty.
        reading?.desc?.let { desc ->
            Text(
                text = desc,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White.copy(alpha = 0.86f),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                lineHeight = 28.sp,
            )
        }
    }
}
