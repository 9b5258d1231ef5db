/*
 * Shows a swipeable intro screen that cycles endlessly through five fixed slides, each pairing a
 * remote image with a label, title and body, over a fixed header, a close button and a shimmering
 * sample-preview button. The pager's page count is Int.MAX_VALUE, and every page index is reduced
 * modulo the slide count both to pick the slide and to drive the dot indicator. One saveable flag,
 * hasUserInteracted, is shared by the auto-scroll effect, the pager's gesture handler and the
 * preview button. Setting it to true stops auto-scrolling for good, even after the state is
 * restored. The caller supplies onBack, onPreview and the content shown below the indicator.
 */
package com.sellara.valmevo.astropulse.ui.newintro

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors
import kotlinx.coroutines.launch

/**
 * Slide order sets both the pager order and the indicator dot order. The list size is the modulus
 * for every page index, so adding or removing a slide changes which slide the fixed initial page
 * lands on.
 */
private val landingSlides = listOf(
    LandingSlide(
        image = "https://assets.example/astropulse/transit_astropulse.png",
        label = R.string.astropulse_landing_shifts_label,
        title = R.string.astropulse_landing_shifts_title,
        body = R.string.astropulse_landing_shifts_body
    ),
    LandingSlide(
        image = "https://assets.example/astropulse/natal_astropulse.png",
        label = R.string.astropulse_landing_self_label,
        title = R.string.astropulse_landing_self_title,
        body = R.string.astropulse_landing_self_body
    ),
    LandingSlide(
        image = "https://assets.example/astropulse/moon_astropulse.png",
        label = R.string.astropulse_landing_moon_label,
        title = R.string.astropulse_landing_moon_title,
        body = R.string.astropulse_landing_moon_body
    ),
    LandingSlide(
        image = "https://assets.example/astropulse/profection_astropulse.png",
        label = R.string.astropulse_landing_cycles_label,
        title = R.string.astropulse_landing_cycles_title,
        body = R.string.astropulse_landing_cycles_body
    ),
    LandingSlide(
        image = "https://assets.example/astropulse/tarot_astropulse.png",
        label = R.string.astropulse_landing_daily_label,
        title = R.string.astropulse_landing_daily_title,
        body = R.string.astropulse_landing_daily_body
    )
)

/**
 * The pager fills the weighted top area, and the header, close button and preview button are drawn
 * over the image part of each page. The dot indicator and the caller's bottomContent sit below,
 * outside the swipeable area.
 */
@Composable
fun AstropulseLandingPager(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onPreview: () -> Unit,
    bottomContent: @Composable () -> Unit
) {
    // Custom theme colours, used for the background, the slide text and the indicator dots.
    val colors = LocalCustomThemeColors.current
    // Captured here because composition locals can't be read inside the coroutine that runs the
    // auto-scroll.
    val context = LocalContext.current
    // Used to tie auto-scrolling to the RESUMED state, so it stops whenever the screen is paused.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts near the middle of the endless pager, on the first slide.
    val pagerState = rememberPagerState(initialPage = 1073741820, pageCount = { Int.MAX_VALUE })
    // Scope tied to this composition; the preview scroll launched from the click handler is
    // cancelled if the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Saveable, so once the user has interacted, auto-scroll stays off after a configuration
    // change or recreation.
    val hasUserInteracted = rememberSaveable { mutableStateOf(false) }
    // One endless transition drives only the preview button's shimmer.
    val shimmerTransition = rememberInfiniteTransition(label = "preview_shimmer")
    // Runs linearly from 0 to 2 every 1400 ms and then jumps back to 0 (Restart). The draw code
    // maps this range to a sweep from one button width left of the button to one width right.
    val previewGradientShift by shimmerTransition.animateFloat(
        initialValue = 0f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1400, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "preview_shimmer_shift"
    )

    // Runs while resumed until the user has interacted with the pager.
    LaunchedEffect(hasUserInteracted.value, lifecycleOwner) {
        // The flag is a key of the effect, so flipping it to true cancels the running
        // repeatOnLifecycle loop. The restarted effect then skips this branch and auto-scroll
        // never resumes.
        if (!hasUserInteracted.value) {
            // repeatOnLifecycle starts the block each time the lifecycle reaches RESUMED and
            // cancels it on pause. It suspends here until the lifecycle is destroyed.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Receives the captured context and the shared pager state.
                autoScrollPager(context, pagerState)
            }
        }
    }

    // Maps the huge page index to a slide index. For example, the initial page 1073741820 % 5 = 0
    // gives the first slide, and 1073741823 % 5 = 3 highlights the fourth dot.
    val currentPage = pagerState.currentPage % landingSlides.size

    // Vertical stack: a weighted pager area, then the indicator row, then the caller's bottom
    // slot. The last two take only their natural height.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Later children of this Box draw on top of the pager, so the overlay below sits above the
        // slide images.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Each page is built from its own index, so the same slide is composed again every
            // five pages.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .testTag("astropulse_landing_pager")
                    .pointerInput(Unit) {
                        // Runs once per pointer gesture for the life of the pager, because the
                        // pointerInput key is Unit.
                        awaitEachGesture {
                            // The interaction flag's state holder is passed in so the per-gesture
                            // handler can work with it directly.
                            awaitFirstTapInteraction(hasUserInteracted)
                        }
                    },
                beyondViewportPageCount = 1,
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    snapAnimationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing)
                )
            ) { page ->
                val slide = landingSlides[page % landingSlides.size]
                // Keyed on the page, so each page index gets its own entrance progress starting at
                // 0. Until it is animated, that page's text is fully transparent and shifted down.
                val pageTransition = remember(page) { Animatable(0f) }
                // Uses settledPage rather than currentPage, so this only changes once a swipe or
                // snap has come to rest.
                val isActivePage = pagerState.settledPage == page

                // Restarts each time this page becomes settled or stops being settled, so the
                // entrance logic can replay on every visit.
                LaunchedEffect(isActivePage) {
                    // Receives the pager state and this page's index along with its Animatable.
                    animateContentEntrance(pagerState, page, pageTransition)
                }

                // The image takes 66% of the page height and the text 34%. These weights line up
                // with the 0.66 overlay height further down.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // Only the bottom corners are rounded, because the top edge meets the screen
                    // edge under the header.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.66f)
                            .clip(
                                RoundedCornerShape(
                                    bottomStart = 16.dp,
                                    bottomEnd = 16.dp
                                )
                            )
                    ) {
                        // Crop with TopCenter alignment keeps the top of the image visible when
                        // its aspect ratio differs from the box.
                        AsyncImage(
                            model = slide.image,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            alignment = Alignment.TopCenter,
                            contentScale = ContentScale.Crop
                        )

                        // Drawn over the top 38% of the image, where the white header text sits,
                        // and fades to transparent below it.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(0.38f)
                                .background(
                                    Brush.verticalGradient(
                                        listOf(
                                            Color(0x5530243F),
                                            Color.Transparent
                                        )
                                    )
                                )
                        )
                    }

                    // verticalScroll lets long body text scroll inside its 34% share instead of
                    // being clipped.
                    Column(
                        modifier = Modifier
                            .weight(0.34f)
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                            .graphicsLayer {
                                // Entrance progress drives opacity directly, from 0 (invisible) to
                                // 1.
                                alpha = pageTransition.value
                                // Slides the text up as it fades in. At progress 0.5, for example,
                                // the offset is (1 - 0.5) * 28dp = 14dp down at half opacity.
                                translationY = (1f - pageTransition.value) * 28.dp.toPx()
                            }
                            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Small label line above the title.
                        Text(
                            text = stringResource(slide.label),
                            color = colors.textColorLight,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium)),
                            letterSpacing = 1.sp
                        )
                        // Gap between the label and the title.
                        Spacer(modifier = Modifier.height(16.dp))
                        // Slide title, the largest text on the page.
                        Text(
                            text = stringResource(slide.title),
                            color = colors.textColor,
                            fontSize = 28.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                            lineHeight = 32.sp
                        )
                        // Gap between the title and the body.
                        Spacer(modifier = Modifier.height(12.dp))
                        // Slide body text, which is the part the scroll container allows to
                        // overflow.
                        Text(
                            text = stringResource(slide.body),
                            color = colors.textColorLight,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            lineHeight = 22.sp
                        )
                    }
                }
            }

            // Overlay sized to the same 66% height as the page images, so its bottom-end preview
            // button sits near the image's bottom edge on every page.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.66f)
            ) {
                // statusBarsPadding keeps the header below the system status bar.
                Column(
                    modifier = Modifier
                        .statusBarsPadding()
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // App name on the header.
                    Text(
                        text = "AstroPulse",
                        color = Color.White,
                        fontSize = 26.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    // Tagline under the app name.
                    Text(
                        text = stringResource(R.string.astropulse_tagline),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )
                }

                // Close control in the top-end corner. It calls onBack directly and does not touch
                // the interaction flag.
                IconButton(
                    onClick = onBack,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .statusBarsPadding()
                        .padding(top = 4.dp, end = 16.dp),
                    content = AstropulseLandingPagerSingletons.closeIcon
                )

                // Modifier order matters here. The white background is drawn first, the shimmer is
                // drawn over it, and the text is drawn on top. Because padding comes last, the
                // whole padded area is clickable.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = 20.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.White)
                        .drawWithContent {
                            // Left edge of the moving band. A shift of 0 puts it one button width
                            // to the left (off the button), 1 puts it at the left edge, and 2 puts
                            // it one width to the right (off again).
                            val shiftWidth = size.width * (previewGradientShift - 1f)
                            // A diagonal gradient 0.55 button widths wide, transparent at both
                            // ends, painted over the white background.
                            drawRect(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        Color.Transparent,
                                        Color(0xFF1FB6FF).copy(alpha = 0.2f),
                                        Color(0xFFFFC857).copy(alpha = 0.55f),
                                        Color(0xFF00D1B2).copy(alpha = 0.35f),
                                        Color.Transparent
                                    ),
                                    start = Offset(shiftWidth, 0f),
                                    end = Offset(shiftWidth + size.width * 0.55f, size.height)
                                )
                            )
                            // Drawn after the shimmer so the label stays above the gradient.
                            drawContent()
                        }
                        .clickable(role = Role.Button) {
                            // Set before launching, so the auto-scroll effect is cancelled even if
                            // the preview coroutine is cancelled.
                            hasUserInteracted.value = true
                            // Captured at click time, so later pager movement doesn't change the
                            // page handed to the preview flow.
                            val sampleLandingPage = pagerState.settledPage
                            // Runs in the composition's scope, so the scroll and preview stop if
                            // the screen leaves composition.
                            coroutineScope.launch {
                                // The pager state, the captured page and the caller's onPreview
                                // are all handed over together.
                                scrollThenPreview(pagerState, sampleLandingPage, onPreview)
                            }
                        }
                        .testTag("astropulse_landing_preview")
                        .padding(horizontal = 22.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Button label, in black on the white background.
                    Text(
                        text = stringResource(R.string.see_sample_preview),
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.josemedium))
                    )
                }
            }
        }

        // Dot indicator, right-aligned with a 7dp gap between dots.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .semantics {
                    // Gives screen readers one summary for the row, such as "Slide 4 of 5" when
                    // currentPage is 3.
                    contentDescription = "Slide ${currentPage + 1} of ${landingSlides.size}"
                },
            horizontalArrangement = Arrangement.spacedBy(7.dp, Alignment.End),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One dot per slide. The current dot is a 22dp-wide pill at full colour, and the
            // others are 6dp circles at 18% alpha.
            repeat(landingSlides.size) { index ->
                Box(
                    modifier = Modifier
                        .size(width = if (currentPage == index) 22.dp else 6.dp, height = 6.dp)
                        .background(
                            color = if (currentPage == index) colors.textColor else colors.textColor.copy(alpha = 0.18f),
                            shape = CircleShape
                        )
                )
            }
        }

        // Caller-supplied content, placed below the indicator with its own padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 20.dp),
            content = { bottomContent() }
        )
    }
}

/**
 * Draws three stacked wave curves and a small dot, sized from the Canvas bounds.
 */
@Composable
private fun OrbitRibbon(modifier: Modifier) {
    // All positions scale with the Canvas size, except the 12dp spacing between curves and the
    // stroke and dot sizes.
    Canvas(modifier = modifier) {
        // Curves start at 68% of the height and are spaced 12dp apart, so a tall offset can push
        // the lower curves past the bottom.
        repeat(3) { index ->
            val y = size.height * 0.68f + (index * 12.dp.toPx())
            // Each curve runs from the left edge to the right edge at the same height y.
            val path = Path().apply {
                // Starts at the left edge at height y.
                moveTo(0f, y)
                // The first control point is raised by 15% of the height and the second lowered by
                // the same amount, which gives an S-shaped wave. At t = 0.5 the curve passes
                // through (0.5w, y), since (0 + 3*0.32 + 3*0.68 + 1) / 8 = 0.5.
                cubicTo(
                    size.width * 0.32f,
                    y - size.height * 0.15f,
                    size.width * 0.68f,
                    y + size.height * 0.15f,
                    size.width,
                    y
                )
            }
            // Alpha drops by 0.08 per curve: 0.48, 0.40, then 0.32.
            drawPath(
                path = path,
                color = Color.White.copy(alpha = 0.48f - (index * 0.08f)),
                style = Stroke(width = 2.dp.toPx())
            )
        }
        // Sits at (0.5w, 0.68h), which is exactly the midpoint of the first curve.
        drawCircle(
            color = Color.White.copy(alpha = 0.8f),
            radius = 3.dp.toPx(),
            center = Offset(size.width * 0.5f, size.height * 0.68f)
        )
    }
}
