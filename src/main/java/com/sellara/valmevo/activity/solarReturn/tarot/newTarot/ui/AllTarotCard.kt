/*
 * An activity hosts a Compose screen that shows the tarot cards from TarotData in two views: a
 * horizontal pager carousel and a vertical list. The carousel is always composed. The list is
 * drawn on top of it inside a circular clip whose radius animates with the toggle in the top bar,
 * so switching views reveals or hides the list from the top-right corner. Both views send card ids
 * 1 to 4 to their own activities. TarotContentLayout places the shared description beside the
 * content in landscape and above it in portrait, and each card composable animates itself from its
 * position or its index.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import android.content.Intent
import android.content.res.Configuration
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.outlined.ViewCarousel
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sets up transparent system bars and shows TarotScreen; the back button only finishes this
 * activity.
 */
class AllTarotCard : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge together with fully transparent bar colours lets the screen's gradient draw
        // behind the status and navigation bars.
        enableEdgeToEdge()

        window.statusBarColor = 0x00000000
        window.navigationBarColor = 0x00000000

        // False means the bars use light icons, which suits the dark gradient behind them.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        setContent {
            ValmeVoTheme {
                TarotScreen(onBackClick = {finish()})
            }
        }
    }
}

/**
 * Owns the view toggle and the pager state; the carousel layer sits underneath and the list
 * overlay is clipped over it by revealProgress.
 */
@Composable
fun TarotScreen(onBackClick: () -> Unit) {
    val colors = LocalCustomThemeColors.current
    // Starts true, so the list overlay is fully revealed on the first frame and the carousel stays
    // hidden until the user toggles.
    var isGridView by remember { mutableStateOf(true) }
    val context = LocalContext.current
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Remembered so the card list is built once and kept across recompositions; both views index
    // into this same list.
    val tarotCards = remember { TarotData.getDummyCards() }

    // The transition animates revealProgress from 0 to 1 when the list is switched on and from 1
    // to 0 when it is switched off, over 600 ms. Values in between set the radius of the reveal
    // circle.
    val viewTransition = updateTransition(targetState = isGridView, label = "ViewTransition")

    val revealProgress by viewTransition.animateFloat(
        transitionSpec = { tween(durationMillis = 600, easing = FastOutSlowInEasing) },
        label = "RevealProgress"
    ) { state -> if (state) 1f else 0f }

    // The page count is read through a lambda, so the pager always matches the size of the
    // remembered card list.
    val pagerState = rememberPagerState(pageCount = { tarotCards.size })

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.all_tarot_card),
                        color = colors.newHighlightTextColor,
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        fontWeight = FontWeight.Light
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White)
                    }
                },
                actions = {
                    IconButton(onClick = { isGridView = !isGridView }) {
                        // The icon names the view the button switches to: a carousel icon while
                        // the list is shown, and a list icon while the carousel is shown.
                        Icon(
                            imageVector = if (isGridView) Icons.Outlined.ViewCarousel else Icons.AutoMirrored.Filled.List,
                            contentDescription = "Switch View",
                            tint = Color.White
                        )
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(Color.Transparent)
            )
        },
        containerColor = Color(0xFF121212),
        contentWindowInsets = WindowInsets(0.dp)
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.radialGradient(
                        listOf(colors.newLightBackgroundColor, colors.newDarkBackgroundColor),
                        radius = 1500f
                    )
                )
                .padding(innerPadding)
        ) {
            // This carousel layer is composed even while the list is shown; it only becomes
            // visible where the overlay's circle does not cover it.
            TarotContentLayout(
                isLandscape = isLandscape,
                description = { LandscapeTarotDescription() }
            ) {
                // Carousel Content
                val contentPadding = if (isLandscape) {
                    // In landscape, equal side padding centres the current page.
                    PaddingValues(horizontal = 100.dp)
                } else {
                    // In portrait, the larger end padding leaves part of the next page visible on
                    // the trailing side.
                    PaddingValues(start = 32.dp, end = 64.dp)
                }

                // The height fraction is taken from the space TarotContentLayout gives the
                // content: 85% in landscape and 65% in portrait.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(if (isLandscape) 0.85f else 0.65f),
                    contentPadding = contentPadding,
                    pageSpacing = 16.dp
                ) { page ->
                    val pageOffset =
                        (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
                    // pageOffset is (currentPage - page) plus the scroll fraction. With
                    // currentPage 2 and fraction 0.3, page 2 gets 0.3 and page 3 gets -0.7. Pages
                    // before the current one get positive values, and TarotCardItem turns the
                    // value into scale, fade and tilt.
                    TarotCardItem(
                        cardData = tarotCards[page],
                        pageOffset = pageOffset,
                        onClick = {
                            if (tarotCards[page].id == 1) {
                                // Ids 1, 2, 3 and 4 each open their own activity; a card with any
                                // other id does nothing when tapped.
                                context.startActivity(Intent(context, TaroDaily::class.java))
                            } else if (tarotCards[page].id == 2) {
                                context.startActivity(Intent(context, Taro2::class.java))
                            } else if (tarotCards[page].id == 3) {
                                context.startActivity(Intent(context, Taro3::class.java))
                            } else if (tarotCards[page].id == 4) {
                                context.startActivity(Intent(context, Taro9::class.java))
                            }
                        }
                    )
                }
            }


            // The overlay stays composed while the list is selected or the collapse animation is
            // still running. Once progress reaches 0 it leaves composition, so the list rows start
            // their entry animation again the next time the list is revealed.
            if (isGridView || revealProgress > 0f) {
                // The offset is measured in pixels. circularReveal mirrors x from the right edge,
                // so the circle grows from 24 dp in from the top-right corner.
                val centerX = 24.dp.toPx()
                val centerY = 24.dp.toPx()

                // Its own gradient background is opaque inside the circle, so the carousel
                // underneath is hidden only where the list has been revealed.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .circularReveal(revealProgress, Offset(centerX, centerY))
                        .background(
                            Brush.radialGradient(
                                listOf(
                                    colors.newLightBackgroundColor,
                                    colors.newDarkBackgroundColor
                                ),
                                radius = 1500f
                            )
                        )
                ) {
                    TarotContentLayout(
                        isLandscape = isLandscape,
                        description = { LandscapeTarotDescription() }
                    ) {
                        // Each row gets 16 dp of outer padding and 12 dp of space from the next
                        // row.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // The index is passed on so each row can stagger its entry animation;
                            // taps use the same id-to-activity mapping as the carousel.
                            itemsIndexed(tarotCards) { index, item ->
                                VerticalTarotCardItem(cardData = item, index = index, onClick = {
                                    if (tarotCards[index].id == 1) {
                                        context.startActivity(
                                            Intent(
                                                context,
                                                TaroDaily::class.java
                                            )
                                        )
                                    } else if (tarotCards[index].id == 2) {
                                        context.startActivity(Intent(context, Taro2::class.java))
                                    } else if (tarotCards[index].id == 3) {
                                        context.startActivity(Intent(context, Taro3::class.java))
                                    } else if (tarotCards[index].id == 4) {
                                        context.startActivity(Intent(context, Taro9::class.java))
                                    }
                                })
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * In landscape, the description and the content share one row in a 40:60 weight split. In
 * portrait, the description sits above and the content fills the remaining height through
 * weight(1f). The description and content lambdas are each called exactly once in either branch.
 */
@Composable
fun TarotContentLayout(
    isLandscape: Boolean,
    description: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    if (isLandscape) {
        // Landscape: Side-by-side Row
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Left Side: Description/Info
            Box(
                modifier = Modifier
                    .weight(0.4f)
                    .padding(end = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Centred vertically and horizontally in the left 40% slot.
                description()
            }

            // Right Side: Carousel
            Box(
                modifier = Modifier
                    .weight(0.6f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                content()
            }
        }
    } else {
        // Portrait: Stacked Column
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A small gap under the top bar before the description in portrait.
            Spacer(modifier = Modifier.height(8.dp))
            description()

            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The weighted box gives the content all the height the description leaves over,
                // which the pager's height fraction is measured against.
                content()
            }
        }
    }
}

/**
 * Each row fades in and slides up, starting index × 100 ms after it is composed. For example,
 * index 3 waits 300 ms, then fades over 400 ms while it moves over 500 ms. The clip is applied
 * before clickable, so the touch ripple stays inside the rounded corners.
 */
@Composable
fun VerticalTarotCardItem(cardData: TarotCardModel, index: Int, onClick: () -> Unit) {
    val colors = LocalCustomThemeColors.current
    // Rows start fully transparent and 100 px below their resting place; graphicsLayer's
    // translationY is in pixels.
    val alpha = remember { Animatable(0f) }
    val translationY = remember { Animatable(100f) }

    // Keyed on index, so the effect restarts only if this slot is given a different index.
    LaunchedEffect(index) {
        delay(index * 100L)
        // Each animation runs in its own child coroutine, because animateTo suspends until it
        // finishes; this lets the fade and the slide run at the same time rather than one after
        // the other.
        launch { alpha.animateTo(1f, tween(400)) }
        launch { translationY.animateTo(0f, tween(500, easing = FastOutSlowInEasing)) }
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                // The values are read inside the graphicsLayer block, so each frame updates the
                // layer without recomposing the card.
                this.alpha = alpha.value
                this.translationY = translationY.value
            }
            .border(
                width = 0.5.dp,
                color = colors.newBorderColor,
                shape = RoundedCornerShape(16.dp)
            )
            .clip(RoundedCornerShape(16.dp))    // Clip the shape
            .clickable { onClick() },           // Add clickable *after* clip
        colors = CardDefaults.cardColors(containerColor = Color(0xFF1E1E1E))
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFF2C2C2C)),
                contentAlignment = Alignment.Center
            ) {
                // Crop fills the 80 dp square and cuts off whatever does not fit its aspect ratio.
                Image(
                    painter = painterResource(cardData.imageDrawable),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            Spacer(modifier = Modifier.width(16.dp))

            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    stringResource(cardData.title),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.josemedium))
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Long descriptions are cut to three lines with an ellipsis, so rows keep a
                // bounded height.
                Text(
                    stringResource(cardData.description),
                    color = Color.Gray,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * The pager's offset is clamped before use. The absolute offset, between 0 and 1, sets the shrink
 * and fade, and the signed offset, between -1 and 1, sets the tilt. Pages two or more positions
 * away look the same as neighbouring pages.
 */
@Composable
fun TarotCardItem(cardData: TarotCardModel, pageOffset: Float, onClick: () -> Unit) {
    val colors = LocalCustomThemeColors.current
    // Scale and Alpha logic based on position
    val absoluteOffset = Math.abs(pageOffset).coerceIn(0f, 1f)
    // Linear mapping from the clamped distance. At offset ±0.4, scale is 1 - 0.15 × 0.4 = 0.94 and
    // alpha is 1 - 0.5 × 0.4 = 0.8. At offset ±1 or beyond, scale is 0.85 and alpha is 0.5.
    val scaleValue = lerp(1f, 0.85f, absoluteOffset)
    val alphaValue = lerp(1f, 0.5f, absoluteOffset)
    // The sign is kept, so pages on either side tilt in opposite directions, up to ±5°. For
    // example, an offset of -0.7 gives -3.5°.
    val rotationValue = lerp(0f, 5f, pageOffset.coerceIn(-1f, 1f))

    Card(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                scaleX = scaleValue
                scaleY = scaleValue
                alpha = alphaValue
                rotationZ = rotationValue
                // Perspective depth
                cameraDistance = 8 * density
            }
            .clip(RoundedCornerShape(28.dp))
            .clickable { onClick() },
        shape = RoundedCornerShape(28.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFF1E1E1E)
        ),
        border = BorderStroke(width = 0.5.dp, color = colors.newBorderColor)
    ) {
        // SpaceBetween together with the weighted image box pushes the title, description and bar
        // to the bottom of the card.
        Column(
            modifier = Modifier
                .padding(24.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // Tarot image
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The image has a fixed 160 dp size and is centred in whatever height the weighted
                // box gets.
                Image(
                    modifier = Modifier
                        .size(160.dp)
                        .clip(RoundedCornerShape(16.dp)),
                    contentScale = ContentScale.Crop,
                    painter = painterResource(cardData.imageDrawable),
                    contentDescription = "card_title"
                )
            }

            Column {
                Text(
                    text = stringResource(cardData.title),
                    fontSize = 24.sp,
                    fontFamily = FontFamily(Font(R.font.josemedium)),
                    color = Color.White
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(cardData.description),
                    fontSize = 15.sp,
                    color = Color.Gray,
                    lineHeight = 22.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )

                // The bar below is highlighted only while the card's absolute offset is under 0.5.
                // Because neighbouring pages' offsets differ by exactly 1, at most one page is
                // highlighted at a time.
                Spacer(modifier = Modifier.height(24.dp))

                // Dynamic Action Element
                Box(
                    modifier = Modifier
                        .width(45.dp)
                        .height(4.dp)
                        .background(
                            color = if (absoluteOffset < 0.5f) colors.newHighlightTextColor else Color.DarkGray,
                            shape = RoundedCornerShape(2.dp)
                        )
                )
            }
        }
    }
}

/**
 * Helper Modifier for the Circular Reveal logic
 */
fun Modifier.circularReveal(progress: Float, originOffset: Offset) = this.drawWithContent {
    // Create the clipping path using 'size'
    val path = Path().apply {
        // The circle is centred at (width - x, y), so x is measured from the right edge. Its
        // radius is the box diagonal times progress. For a 1080 × 1920 box the diagonal is about
        // 2203 px, so progress 0.5 gives about 1101 px. At progress 1 the radius equals the
        // diagonal, which covers every corner from any centre inside the box.
        addOval(
            Rect(
                center = Offset(size.width - originOffset.x, originOffset.y),
                // Fetch 'size' directly to calculate the max distance
                radius = Math.hypot(size.width.toDouble(), size.height.toDouble())
                    .toFloat() * progress
            )
        )
    }

    // Draw the actual content inside the clip path
    clipPath(path, ClipOp.Intersect) {
        // Only the part of the content inside the circle is drawn. At progress 0 the radius is 0
        // and nothing of the overlay shows.
        this@drawWithContent.drawContent()
    }
}

/**
 * Reads LocalDensity, so this can only be called during composition. Inside with(density), the
 * inner call resolves to Density's own Dp-to-pixel conversion.
 */
@Composable
fun Dp.toPx(): Float {
    val density = LocalDensity.current
    return with(density) { this@toPx.toPx() }
}

/** The tarot introduction shown beside the cards in landscape. */
@Composable
fun LandscapeTarotDescription() {
    // Used in both orientations: TarotContentLayout puts it beside the content in landscape and
    // above it in portrait.
    Text(
        text = stringResource(R.string.tarot_readers_draw_and_then_interpret_cards_in_response_to_a_seeker_s_questions_or_concerns_each_card_in_the_deck_carries_its_own_unique_symbolism_and_meaning),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = Color.Gray,
        fontSize = 18.sp,
        fontFamily = FontFamily(Font(R.font.josefregular))
    )
}
