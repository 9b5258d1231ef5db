/*
 * Shows a yes/no tarot draw as a Compose screen inside an activity. `onCreate` applies the theme
 * and hosts `YesNoScreen`. Its `selectedCardIndex` state picks the view: -1 shows
 * `NormalCardList`, a shuffled, overlapping row of card backs, and any other value shows
 * `OpenCardDetails` for that card. A card click writes its shuffled index into that state, and the
 * details' back arrow resets it to -1. `SharedTransitionLayout` and `AnimatedContent` hand their
 * scopes down, so the details image can act as a shared element while the two views swap. The
 * details view asks `YesNoViewModel` for a reading and observes the result through the view
 * model's `tarotReading` flow.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.YesNoViewModel
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import kotlinx.coroutines.delay

/**
 * Hosts the whole yes/no flow in one activity. Every composable below is a member function, so the
 * list's back arrow can call `finish()` directly.
 */
open class YesNoTaro : AppCompatActivity() {

    /**
     * Colours the status bar from a resource, then sets the Compose content. The theme settings
     * are fixed, not read from the system.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set status bar color
        window.statusBarColor = resources.getColor(R.color.status_bar_color)

        // `YesNoScreen` and all its children take their colours from
        // `LocalCustomThemeColors.current`, so they are composed inside `ValmeVoTheme`.
        setContent {
            // Dark theme is always on, whatever the device setting is.
            val isDarkTheme = true
            val useDynamicColors = true
            val seedColor = Color(0xFF1F002B)

            ValmeVoTheme(darkTheme = isDarkTheme, useDynamicColors = useDynamicColors, seedColor = seedColor) {
                YesNoScreen()
            }
        }
    }

    /**
     * Owns the state shared by both views: the selected card, the list scroll position, the view
     * model and the welcome dialog flag. It switches between the list and the details by animating
     * on `selectedCardIndex`.
     */
    @Composable
    fun YesNoScreen() {
            val mContext = LocalContext.current
            val dynamicColors = LocalCustomThemeColors.current
            // Remembered here rather than in `NormalCardList`. The list leaves composition while a
            // card is open, so hoisting keeps the row's scroll position when the user comes back.
            val scrollState = rememberLazyListState()
            // -1 means no card is open. Any other value is the card identity (0 to 21) reported by
            // a list click, and it doubles as the details' `randomNumber`.
            var selectedCardIndex by remember { mutableIntStateOf(-1) }
            // Written during composition by each `AnimatedContent` branch: 0 while the list shows,
            // the open card's index otherwise.
            var top by remember { mutableIntStateOf(0) }
            // `viewModel()` scopes the instance to this activity. It therefore outlives
            // configuration changes and is the same object each time a card is opened.
            val yesNoViewModel: YesNoViewModel = viewModel()
            // Starts true, so the welcome dialog appears as soon as the screen is first composed.
            var showDialog by remember { mutableStateOf(true) }

            // Puts a random value from 1 to 21 inclusive into `top`.
            fun showRandomNumberToast(cardCount: Int) {
                top = (1..21).random()
            }

            // Keyed on `Unit`, so it runs once each time `YesNoScreen` enters composition. After
            // 600 + 200 = 800 ms it hides the dialog, whether or not a button was pressed.
            LaunchedEffect(Unit) {
                delay(600)
                delay(200)
                showDialog = false
            }

            // The dialog is in composition only while `showDialog` is true. Setting it false
            // removes the window.
            if (showDialog) {

                // Dismissal sets the flag to true, so a back press or an outside tap leaves the
                // dialog open. Only the two buttons or the 800 ms timer close it.
                Dialog(onDismissRequest = { showDialog = true }) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(24.dp)
                            .background(dynamicColors.cardBackgroundColor, RoundedCornerShape(8.dp))
                            .padding(16.dp)
                    ) {
                        Column {
                            Text(
                                text = "Welcome to the Tarot Card Selection!" ,
                                style = TextStyle(
                                    fontFamily = FontFamily(Font(R.font.josefregular)),
                                    fontSize = 18.sp
                                )
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // Both buttons only set `showDialog` to false. Neither one changes the
                            // card order or any other state.
                            Row {
                                Button(
                                    onClick = {
                                        showDialog = false
                                    },
                                    colors = ButtonDefaults.buttonColors(containerColor = dynamicColors.buttonBackgroundColor),
                                    shape = RoundedCornerShape(8.dp)
                                ) {
                                    Text(text = "Shuffle Now",
                                        color = dynamicColors.textColor,
                                        fontFamily = FontFamily(Font(R.font.josefregular)),
                                        fontSize = 16.sp)
                                }
                                Spacer(modifier = Modifier.width(8.dp))
                                Button(onClick = { showDialog = false },
                                    colors = ButtonDefaults.buttonColors(containerColor = dynamicColors.buttonBackgroundColor),
                                    shape = RoundedCornerShape(8.dp)) {
                                    Text(text = "Cancel",
                                        color = dynamicColors.textColor,
                                        fontFamily = FontFamily(Font(R.font.josefregular)),
                                        fontSize = 16.sp)
                                }
                            }
                        }
                    }
                }
            }


            // Insets padding keeps the content clear of the status and navigation bars. The
            // background fills the area behind them.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(dynamicColors.backgroundColor)
                    .windowInsetsPadding(WindowInsets.systemBars) // Handle status bar
            ) {
                // Provides the `SharedTransitionScope` that both views receive. With the
                // `AnimatedContent` scope, it lets a `sharedElement` on one side animate its
                // bounds while the other side enters or leaves.
                SharedTransitionLayout {
                    // Animates whenever `selectedCardIndex` changes. The new view fades in and
                    // slides up from half its height, and the old one fades out and slides up by
                    // half its height, each over 500 ms. For an 800 px tall view, the new content
                    // starts 400 px lower and the old one ends 400 px higher.
                    AnimatedContent(
                        targetState = selectedCardIndex,
                        transitionSpec = {
                            (fadeIn(animationSpec = tween(500)) + slideInVertically(
                                initialOffsetY = { it / 2 }, animationSpec = tween(500)
                            )).togetherWith(
                                fadeOut(animationSpec = tween(500)) + slideOutVertically(
                                    targetOffsetY = { -it / 2 }, animationSpec = tween(500)
                                ))
                        },
                        label = "YesNoCard Transition"
                    ) { targetState ->
                        when (targetState) {
                            -1 -> {
                                // A plain state write during composition, kept in step with the
                                // branch being shown.
                                top = 0
                                // Fixes the deck at 22 cards. The click callback receives the card
                                // identity from the shuffle, not the item's position in the row.
                                NormalCardList(
                                    cardCount = 22,
                                    dynamicColors = dynamicColors,
                                    lazyListState = scrollState,
                                    onCardClick = { selectedCard ->
                                        selectedCardIndex = selectedCard
                                    },
                                    sharedTransitionScope = this@SharedTransitionLayout,
                                    animatedVisibilityScope = this@AnimatedContent
                                )
                            }

                            else -> {
                                // Mirrors the open card into `top` while this branch is composed.
                                top = targetState
                                // `targetState` is this content's own key, so a view still
                                // animating out keeps showing its card. `selectedCardIndex` is the
                                // live state, though: once back is pressed it already reads -1
                                // inside the leaving content.
                                OpenCardDetails(
                                    randomNumber = targetState,
                                    dynamicColors = dynamicColors,
                                    onBackClick = { selectedCardIndex = -1 },
                                    yesNoViewModel = yesNoViewModel,
                                    sharedTransitionScope = this@SharedTransitionLayout,
                                    animatedVisibilityScope = this@AnimatedContent,
                                    selectedCardIndex = selectedCardIndex
                                )
                            }
                        }

                    }
                }
            }
        }

    /**
     * A 40 dp rounded square holding a shuffle icon. Each click spins the icon one full turn and
     * calls `onShuffleStart`.
     */
    @Composable
    fun ShuffleButton(dynamicColors: CustomThemeColors, onShuffleStart: () -> Unit) {
        // Animation for rotation
        var targetRotation by remember { mutableFloatStateOf(0f) }
        // `targetRotation` only grows by 360, so every click animates a full turn from wherever
        // the icon is. On the third click, for example, it animates from 720 to 1080 over 500 ms.
        val rotation by animateFloatAsState(
            targetValue = targetRotation,
            animationSpec = tween(durationMillis = 500)
        )

        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, dynamicColors.borderColor, RoundedCornerShape(8.dp))
                .background(dynamicColors.cardBackgroundColor, RoundedCornerShape(8.dp))
                .clickable(
                    onClick = remember(onShuffleStart) {
                        {
                            // Animate rotation
                            targetRotation += 360f
                            // Trigger shuffle action
                            onShuffleStart()
                        }
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // `rotation` is read inside the `graphicsLayer` block, so each animation frame updates
            // the layer's rotation without recomposing the `Box`.
            Icon(
                painterResource(R.drawable.ic_shuffle),
                contentDescription = "Shuffle",
                modifier = Modifier.graphicsLayer { rotationZ = rotation },
                tint = dynamicColors.textColor
            )

        }
    }


    /**
     * Lays out a header with back and shuffle controls, instruction texts, and a 200 dp tall
     * `LazyRow` of `cardCount` cards. Each card overlaps its neighbour by 40 dp through negative
     * spacing. Positions are mapped through a shuffled permutation, and a click reports the card
     * behind that position.
     */
    @Composable
    private fun NormalCardList(
        dynamicColors: CustomThemeColors,
        cardCount: Int,
        lazyListState: LazyListState,
        onCardClick: (Int) -> Unit,
        sharedTransitionScope: SharedTransitionScope,
        animatedVisibilityScope: AnimatedContentScope,
    ) {
        // Items whose position is below this count are visible. It starts at 22, so with
        // `cardCount` 22 every card shows at once and the reveal loop has nothing to add. It is
        // saveable, so it survives activity recreation.
        var visibleCards by rememberSaveable { mutableIntStateOf(22) }
        // Bumped by the shuffle button. It keys both the permutation below and the reveal effect,
        // so each bump reshuffles and restarts that effect.
        var shuffleTrigger by remember { mutableIntStateOf(0) }
        // Random shuffle depending on shuffleTrigger
        val shuffledIndices = remember(shuffleTrigger) { (0 until cardCount).shuffled() }

        // Animate appearance of cards
        LaunchedEffect(shuffleTrigger) {
            // Reveals one more card every 50 ms until all are visible. Starting from 0 with 22
            // cards, the reveal would take 22 × 50 = 1100 ms. `visibleCards` is never lowered, so
            // after a shuffle the loop ends at once.
            while (visibleCards < cardCount) {
                visibleCards++
                delay(50L)
            }

        }

        // `SpaceBetween` spreads the header, the instructions, the card row and the footer text
        // over the full height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(dynamicColors.backgroundColor),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // Top Row with back button and title
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 16.dp, bottom = 8.dp)
            ) {
                // This back arrow closes the activity instead of returning to another view. The
                // lambda is remembered against the activity, so the same instance is reused across
                // recompositions.
                Icon(
                    painter = painterResource(id = R.drawable.ic_keyboard_arrow_left_black_24dp),
                    contentDescription = "Back",
                    modifier = Modifier
                        .padding(top = 3.dp)
                        .clickable(onClick = remember(this@YesNoTaro) { { finish() } }),
                    tint = dynamicColors.textColor
                )
                Text(
                    text = stringResource(R.string.yes_no),
                    modifier = Modifier.padding(start = 3.dp),
                    style = TextStyle(
                        color = dynamicColors.textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                )

                // The weighted spacer takes all the leftover width, which pushes the shuffle
                // button to the right edge.
                Spacer(modifier = Modifier.weight(1f))

                // Shuffle Button
                ShuffleButton(
                    dynamicColors = dynamicColors,
                    onShuffleStart = remember {
                        {
                            // The lambda is remembered with no keys but captures the
                            // `shuffleTrigger` state, so each call still increments it. That
                            // reshuffles `shuffledIndices` and restarts the reveal effect.
                            shuffleTrigger++
                        }
                    },
                )
            }

            // Instructional text
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Breathing prompt shown above the pick hint, centred and wrapped with a 28 sp
                // line height.
                Text(
                    text = stringResource(R.string.inhale_depply),
                    color = dynamicColors.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    textAlign = TextAlign.Center,
                    lineHeight = 28.sp
                )

                // Separates the prompt from the "tap to pick" hint and its down arrow.
                Spacer(modifier = Modifier.height(32.dp))

                // Arrow with text "Tap to pick"
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.tap_to_pick),
                        color = dynamicColors.textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_down),
                        contentDescription = "Arrow Down",
                        modifier = Modifier.size(12.dp),
                        tint = dynamicColors.textColor
                    )
                }
            }
            // Thin dividers in the card background colour frame the card row above and below.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp),
                color = dynamicColors.cardBackgroundColor
            )
            // Card List with overlapping effect
            LazyRow(
                state = lazyListState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.spacedBy((-40).dp)
            ) {
                // `index` is the position in the row. `shuffledIndices` is a permutation of 0 to
                // `cardCount` − 1, so each card appears exactly once. If the permutation begins 5,
                // 0, 17, the first position shows card 5 and clicking it reports 5.
                items(cardCount) { index ->
                    val cardIndex = shuffledIndices[index]
                    // Each card gets a random whole-degree tilt from -3 to 3. It is keyed by
                    // position, so a shuffle changes the card there but keeps the tilt. A lazy
                    // item scrolled far enough to be disposed draws a new tilt when it comes back.
                    val rotation = remember(index) {
                        (-3..3).random().toFloat()
                    }
                    // Each card gets a vertical jitter of -8 to 8 px, remembered per position the
                    // same way as the tilt, so the fanned row looks uneven.
                    val translationY = remember(index) {
                        (-8..8).random().toFloat()
                    }
                    // A card enters by fading in, sliding from one full width to the right and
                    // growing from 70% scale, all over 300 ms. With no exit transition, a hidden
                    // card would simply disappear.
                    AnimatedVisibility(
                        visible = index < visibleCards,
                        enter = fadeIn(tween(300)) +
                                slideInHorizontally(
                                    initialOffsetX = { it },
                                    animationSpec = tween(300)
                                ) +
                                scaleIn(
                                    initialScale = 0.7f,
                                    animationSpec = tween(300)
                                ),
                        exit = ExitTransition.None
                    ) {
                        // The click is wrapped so it passes the shuffled card identity upward. The
                        // shared transition scopes come from `YesNoScreen`.
                        CardItemWithTransitions(
                            cardIndex = cardIndex,
                            itemIndex = index,
                            rotation = rotation,
                            translationY = translationY,
                            onClick = { onCardClick(cardIndex) },
                            texture = R.drawable.bg_tarot,
                            sharedTransitionScope = sharedTransitionScope,
                            animatedVisibilityScope = animatedVisibilityScope,
                            modifier = Modifier
                        )
                    }
                }
            }
            // Lower divider, matching the one above the row.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp),
                color = dynamicColors.cardBackgroundColor
            )

            // Instruction text
            Text(
                text = stringResource(R.string.drag_to_move),
                color = dynamicColors.textColorLight,
                fontSize = 16.sp,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 16.dp)
            )
        }
    }

    /**
     * `randomNumber` is the 0-based card identity. The image path and the view model request both
     * use `randomNumber` + 1. A launched effect drives three states: loading, error (the fetch
     * reported failure) and loaded. An infinite shimmer animation runs alongside them and is drawn
     * only on the loading placeholder.
     */
    @Composable
    private fun OpenCardDetails(
        dynamicColors: CustomThemeColors,
        randomNumber: Int,
        onBackClick: () -> Unit,
        yesNoViewModel: YesNoViewModel,
        sharedTransitionScope: SharedTransitionScope,
        animatedVisibilityScope: AnimatedContentScope,
        selectedCardIndex: Int
    ) {


        // Card 0 maps to image "1.png" and card 21 to "22.png".
        val imageUrl = "https://tarot-cdn.example/web/images/major-cards/${randomNumber + 1}.png"
        // Runs on every recomposition of this function, not only when the card changes.
        Log.d("TAROTCARD", "Image Url: $imageUrl")
        // `collectAsState()` with no initial value reads a `StateFlow`'s current value and
        // recomposes this function whenever the reading changes.
        val tarotResponse by yesNoViewModel.tarotReading.collectAsState()
        // `errorMessage` holds a Boolean: true after `getTarotCard` returns false.
        var isLoading by remember { mutableStateOf(false) }
        var errorMessage by remember { mutableStateOf(false) }

        // Only this function can change it, and nothing here sets it false, so the skeleton list
        // shows whenever `isLoading` is true.
        var showSkeletonList by remember { mutableStateOf(true) }

        // Keyed on `randomNumber`, so opening a different card cancels the running request and
        // starts a new one. It marks loading, waits for `getTarotCard` with the 1-based number, a
        // language code and a model id, and turns the returned success flag into `errorMessage`.
        LaunchedEffect(randomNumber) {
            isLoading = true
            errorMessage = false
            errorMessage = !yesNoViewModel.getTarotCard(randomNumber + 1, "en", "llama-3.3-70b-versatile")
            isLoading = false
        }

        // Shimmer animation logic
        val shimmerWidth = with(LocalDensity.current) { 350.dp.toPx() }
        // Moves `shimmerOffset` linearly from −350 dp to +350 dp in pixels every 1000 ms, then
        // jumps back. At density 3.0 that is −1050 px to 1050 px, about 2.1 px per ms.
        val infiniteTransition = rememberInfiniteTransition(label = "shimmer")
        val shimmerOffset by infiniteTransition.animateFloat(
            initialValue = -shimmerWidth,
            targetValue = shimmerWidth,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "shimmer_animation"
        )
        // Stacks a header row over a `LazyColumn` that holds the card image and, depending on the
        // state, the skeleton bars, the error message or the reading.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(dynamicColors.backgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 16.dp, bottom = 8.dp)
            ) {
                // Calls `onBackClick`, which sets `selectedCardIndex` to -1 and animates back to
                // the list. It does not close the activity.
                Icon(
                    painter = painterResource(id = R.drawable.ic_keyboard_arrow_left_black_24dp),
                    contentDescription = "Back",
                    modifier = Modifier.clickable(onClick = onBackClick),
                    tint = dynamicColors.textColor
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    text = stringResource(R.string.readings), style = TextStyle(
                        color = dynamicColors.textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                )
            }

            // LazyColumn holding all details
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally // Center content horizontally
            ) {
                // --- Animated Card Image at the top (centered) ---
                item {
                    // Animated Card Image
                    val imageModifier = Modifier
                        .width(300.dp)
                        .height(600.dp)
                        .fillMaxHeight()
                        .clip(
                            RoundedCornerShape(
                                topEnd = if (selectedCardIndex == -1) 16.dp else 0.dp,
                                topStart = 0.dp,
                                bottomEnd = if (selectedCardIndex == -1) 16.dp else 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                        .then(
                            if (isLoading || errorMessage) Modifier.background(dynamicColors.cardBackgroundColor)
                            else Modifier
                        ) // Ensure background when skeleton is shown
                        .border(
                            BorderStroke(2.dp, Color(dynamicColors.textColor.toArgb())),
                            RoundedCornerShape(
                                topEnd = if (isLoading || errorMessage) 16.dp else 0.dp,
                                bottomEnd = if (isLoading || errorMessage) 16.dp else 0.dp
                            )
                        )
                        .drawBehind {
                            // `isLoading`, `errorMessage` and `shimmerOffset` are read inside the
                            // draw lambda, so animation frames only redraw. The gradient runs
                            // diagonally from (offset, 0) to (offset + width, height), and a white
                            // band at half alpha sweeps across the box.
                            if (isLoading || errorMessage) {
                                drawRect(
                                    Brush.linearGradient(
                                        colors = listOf(
                                            Color.Transparent,
                                            Color.White.copy(alpha = 0.5f),
                                            Color.Transparent
                                        ),
                                        start = Offset(shimmerOffset, 0f),
                                        end = Offset(shimmerOffset + size.width, size.height)
                                    )
                                )
                            }
                        }

                    // The image shows whenever neither loading nor error is set, even if
                    // `tarotResponse` is still null. Otherwise an error box shows, or failing that
                    // a loading placeholder.
                    if (!isLoading && !errorMessage) {
                        // Shared element transition from NormalCardList to OpenCardDetails
                        with(sharedTransitionScope) {
                            // Coil loads the URL with SVG decoding and a crossfade.
                            // `imageModifier` fixes the size at 300 × 600 dp, and `FillHeight`
                            // scales the picture to that height. The clip rounds the right corners
                            // only when `selectedCardIndex` is -1, which happens while this view
                            // is animating out. The shared-element key is built from
                            // `selectedCardIndex`.
                            AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(imageUrl)
                                    .decoderFactory(SvgDecoder.Factory()) // SVG support
                                    .crossfade(true) // Add smooth transition for AsyncImage
                                    .build(),
                                contentDescription = "Tarot Card",
                                modifier = imageModifier
                                    .sharedElement(
                                        rememberSharedContentState(key = "card-$selectedCardIndex"),
                                        animatedVisibilityScope
                                    )
                                    .padding(top = 10.dp),
                                contentScale = ContentScale.FillHeight
                            )
                        }

                    } else if (errorMessage) { // Show generic error state for image area if description fails
                        // Uses its own full-width, 350 dp modifier instead of `imageModifier`, so
                        // it shows no shimmer and is shorter than the image slot.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(350.dp)
                                .background(dynamicColors.cardBackgroundColor)
                                .border(
                                    BorderStroke(1.dp, dynamicColors.textColor),
                                    RoundedCornerShape(16.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // A large error icon fills the error box in place of the card image.
                            Icon(
                                painter = painterResource(R.drawable.ic_error_outline),
                                contentDescription = null,
                                tint = dynamicColors.textColor,
                                modifier = Modifier.size(64.dp)
                            )
                        }
                    } else {
                        // The loading placeholder uses `imageModifier`, so it gets the card
                        // background, the border rounded on the right and the moving shimmer. The
                        // extra clip rounds all four corners.
                        Box(
                            modifier = imageModifier.clip(RoundedCornerShape(16.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            // Placeholder while the card is loading
                            Icon(
                                painter = painterResource(R.drawable.ic_tarot_card_back),
                                contentDescription = "Card Placeholder",
                                tint = dynamicColors.textColor,
                                modifier = Modifier.size(64.dp)
                            )
                        }
                    }
                    // Keeps a fixed gap between the image slot and the content below it in the
                    // same lazy item.
                    Spacer(modifier = Modifier.height(20.dp))
                }

                when {

                    // Only the first matching branch runs. If loading has finished without error
                    // but the response is null or has no cards, nothing shows under the image.
                    isLoading && showSkeletonList -> {
                        item {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // Draws five skeleton bars. Bar 0 is a 300 dp wide, 26 dp tall
                                // title line. Bars 1 to 3 are 350 dp body lines and bar 4 is a
                                // shorter 150 dp line, each 15 dp tall.
                                repeat(5) { index ->
                                    Box(
                                        modifier = Modifier
                                            .width(
                                                when (index) {
                                                    0 -> 300.dp // Title-like skeleton
                                                    4 -> 150.dp // Shorter last line
                                                    else -> 350.dp // Body text lines
                                                }
                                            )
                                            .height(if (index == 0) 26.dp else 15.dp) // Title is taller
                                            .efficientShimmer(),
                                    )
                                }
                            }
                        }
                    }

                    // Shown after `getTarotCard` reports failure, together with the error box in
                    // the image slot.
                    errorMessage -> {
                        item {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_error_outline),
                                    contentDescription = null,
                                    tint = dynamicColors.textColor,
                                    modifier = Modifier.size(64.dp)
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                                Text(
                                    text = stringResource(R.string.error_loading_card),
                                    color = dynamicColors.textColor,
                                    fontSize = 16.sp
                                )
                            }
                        }
                    }

                    // `tarotResponse` is a delegated local, so Kotlin cannot smart-cast it after
                    // the null check. `!!` is applied at each use instead.
                    !isLoading && !errorMessage && tarotResponse != null && tarotResponse!!.cards.isNotEmpty() -> {
                        // Adds one lazy item per card. Every item gets the same `ai_content` and
                        // `sections` from the response, so with three cards the shared description
                        // appears three times next to different card data.
                        tarotResponse!!.cards.forEach { card ->
                            item {
                                // Passes the current context down along with the card, the reading
                                // text and the theme colours.
                                TarotDetailTwo(
                                    card = card,
                                    description = tarotResponse!!.ai_content,
                                    sections = tarotResponse!!.sections,
                                    dynamicColors = dynamicColors,
                                    mContext = LocalContext.current
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
