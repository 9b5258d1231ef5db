/*
 * Shows a full-screen, swipeable story recap that is loaded over the network, with one page per
 * entry in the response. onCreate reads the recap id from the intent and builds the retrofit
 * service, repository, factory and view model in that order. The Compose tree then watches
 * viewmodel.data_recap and starts loadRecapData once. A Resource.Success with a non-null response
 * is handed to StarStoryPager. That pager adds tap zones, a segmented progress bar and a close
 * button, and uses StoryPageContent for each page's animated text and a button that ends the
 * activity only on the last page.
 */
package com.sellara.valmevo.festiveTasks.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import coil.compose.AsyncImage
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.festiveTasks.model.StarStoryPage
import com.sellara.valmevo.festiveTasks.repository.RecapRepository
import com.sellara.valmevo.festiveTasks.viewmodelfactory.RecapViewModelFactory
import com.sellara.valmevo.newDashBoard.gift2.RecapViewModel
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.tips.Resource
import com.sellara.valmevo.utils.CommonAppLoader
import kotlinx.coroutines.launch

class Recap : BaseActivity() {

    /**
     * Assigned in onCreate before setContent, so the composition always finds it initialised;
     * reading it earlier would throw.
     */
    lateinit var viewmodel: RecapViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // When the extra is missing, "gift_2" is used as the id, so the screen always has
        // something to request.
        val idToFetch = intent.getStringExtra("ID_RECAP") ?: "gift_2"

        val retrofitApiInject =
            RetroApiClient.createService(RetrofitApiInterface::class.java)
        val repositories = RecapRepository(retrofitApiInject)
        val viewModelFactory = RecapViewModelFactory(repositories)
        // ViewModelProvider returns the same RecapViewModel for this activity across configuration
        // changes, so the factory and repository built above are only used when no instance exists
        // yet.
        viewmodel = ViewModelProvider(this,viewModelFactory).get(RecapViewModel::class.java)

        setContent {
            ValmeVoTheme() {
                val colors = LocalCustomThemeColors.current
                // observeAsState starts as null until the LiveData emits, and null falls into the
                // else branch below, so a loader shows before the first Resource arrives.
                val dataState = viewmodel.data_recap.observeAsState()
                val systemUiController = rememberSystemUiController()
                // SideEffect runs after every composition that is applied, so the transparent bar
                // with light icons is set again on each recomposition.
                SideEffect {
                    systemUiController.setNavigationBarColor(
                        color = Color.Transparent,
                        darkIcons = false,
                    )
                }
                // This call runs during composition itself, while the SideEffect above runs only
                // after the composition is applied, so on each pass this one comes first.
                window.setNavigationBarColor(ContextCompat.getColor(this@Recap, R.color.colorPrimary))

                // Keyed on Unit, so the load starts once when this content enters composition and
                // is not restarted by recompositions caused by dataState changing.
                LaunchedEffect(Unit) {
                    loadRecapData(this@Recap, idToFetch)
                }

                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                ) { innerPadding ->

                    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF0F051D))) {
                        // The else branch covers the initial null value and any other Resource
                        // subtype, and shows the loader for both.
                        when (val resource = dataState.value) {
                            is Resource.Loading -> LoadingScreen(colors.buttonBackgroundColor)
                            is Resource.Success -> {
                                // Only a null response counts as no data here; an empty list still
                                // reaches the pager, which then has zero pages, draws no progress
                                // segments and shows only the close button.
                                val pages = resource.data?.response
                                if (pages != null) {
                                    StarStoryPager(
                                        pages = pages,
                                        modifier = Modifier.padding(innerPadding)
                                    )
                                } else {
                                    ErrorText(stringResource(R.string.no_data_found))
                                }
                            }
                            is Resource.Error -> ErrorText(stringResource(R.string.something_went_wrong_please_try_again))
                            else -> LoadingScreen(colors.buttonBackgroundColor)
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun StarStoryPager(pages: List<StarStoryPage>, modifier: Modifier = Modifier) {
        // pageCount is a lambda, so the pager reads pages.size each time instead of keeping a
        // fixed count.
        val pagerState = rememberPagerState(pageCount = { pages.size })
        // Tap callbacks are not suspend functions, so the paging animations are launched in this
        // composition-scoped scope, which is cancelled when the pager leaves composition.
        val scope = rememberCoroutineScope() // <--- Create scope to run coroutines
        val context = LocalContext.current

        Box(modifier = Modifier.fillMaxSize()) {

            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    // <--- Add Tap Gesture Detector
                    .pointerInput(pages.size) {
                        // size.width is the pager width in pixels. Taps in the left 30% go back,
                        // taps in the right 30% go forward and taps in the middle 40% do nothing;
                        // for a width of 1080, x < 324 goes back, x > 756 goes forward and 324 to
                        // 756 is ignored. Keying pointerInput on pages.size restarts the detector
                        // if the page count changes.
                        detectTapGestures { offset ->
                            val screenWidth = size.width

                            // LEFT SIDE: Go Previous
                            if (offset.x < screenWidth * 0.3f) {
                                val currentPage = pagerState.currentPage
                                // There is no wrap-around: a left tap on page 0 does nothing.
                                if (currentPage > 0) {
                                    scope.launch {
                                        pagerState.animateScrollToPage(currentPage - 1)
                                    }
                                }
                            }
                            // RIGHT SIDE: Go Next
                            else if (offset.x > screenWidth * 0.7f) {
                                val currentPage = pagerState.currentPage
                                // With 5 pages the last index is 4, so a right tap on page 4 does
                                // nothing instead of going past the end.
                                if (currentPage < pages.size - 1) {
                                    scope.launch {
                                        pagerState.animateScrollToPage(currentPage + 1)
                                    }
                                }
                            }
                        }
                    }
            ) { pageIndex ->
                val item = pages[pageIndex]
                // currentPage changes once a swipe passes the halfway point, and it drives both
                // effects on this page. The background zoom eases toward 1.15 over 8000 ms while
                // the page is current. A page that loses focus eases back to 1.0 over the same 8
                // seconds.
                val isCurrentPage = pagerState.currentPage == pageIndex

                // 1. BACKGROUND IMAGE ANIMATION
                // We animate the scale of the background image based on if this is the current page
                val bgZoom by animateFloatAsState(
                    targetValue = if (isCurrentPage) 1.15f else 1.0f, // Zoom out/in effect
                    animationSpec = tween(8000), // Very slow movement over 8 seconds
                    label = "bgZoom"
                )

                Box(modifier = Modifier.fillMaxSize()) {

                    // Background Image with Zoom Effect
                    AsyncImage(
                        model = item.bg_url,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer(
                                scaleX = bgZoom,
                                scaleY = bgZoom
                            ),
                        contentScale = ContentScale.Crop
                    )

                    // Cinematic Overlay (Darkens bottom for text readability)
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Brush.verticalGradient(
                                    colors = listOf(
                                        Color.Black.copy(alpha = 0.4f), // Top
                                        Color.Transparent,
                                        Color.Black.copy(alpha = 0.7f)  // Bottom
                                    )
                                )
                            )
                    )

                    // With a single page, index 0 is both first and last, so the finishing button
                    // is enabled straight away.
                    val isLastPage = pageIndex == pages.size - 1

                    // Content
                    StoryPageContent(
                        page = item,
                        isVisible = isCurrentPage, // Triggers text animation
                        isLastPage = isLastPage,
                        onNextClick = {
                            if (pageIndex == pages.size - 1) {
                                // The callback only finishes on the last page; on other pages the
                                // button is disabled anyway, so it is never invoked there.
                                finish() // Pops out of the Activity
                            }
                        }
                    )
                }
            }

            // Placed after the pager in the same Box, so it draws on top of the pages. It reads
            // pagerState.currentPage and therefore moves with taps and swipes.
            InstagramProgressBar(
                size = pages.size,
                currentIndex = pagerState.currentPage
            )

            // Declared last, so it sits above both the pager and the progress bar. The 64.dp top
            // padding keeps it below the bars, which start at 48.dp.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd) // Align to top right
                    // Adjust padding based on your top bar needs.
                    // If you have InstagramProgressBar, you might need more top padding.
                    .padding(top = 64.dp, end = 16.dp)
                    .size(35.dp)
                    .clip(RoundedCornerShape(8.dp)) // Rounded rectangle
                    .background(Color.White.copy(alpha = 0.2f)) // Subtle glass effect
                    .border(
                        width = 0.5.dp,
                        color = Color.White.copy(alpha = 0.2f),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clickable { finish() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    tint = Color.White,
                )
            }

        }
    }

    /**
     * Each page keeps its own startAnim. If the pager disposes an off-screen page, its remembered
     * value is lost and starts again as false when the page returns.
     */
    @Composable
    fun StoryPageContent(page: StarStoryPage, isVisible: Boolean, isLastPage:Boolean, onNextClick: () -> Unit) {
        // Control internal text animations
        var startAnim by remember { mutableStateOf(false) }

        // startAnim ends up equal to isVisible, but it is set in an effect after the first
        // composition. This means AnimatedVisibility first sees false and then true, so the enter
        // animation plays even on the page shown first.
        LaunchedEffect(isVisible) {
            if (isVisible) {
                startAnim = true
            } else {
                // Reset immediately when page is swiped away so it's ready for next time
                startAnim = false
            }
        }

        // Arrow Panning Animation
        val infiniteTransition = rememberInfiniteTransition(label = "arrowAnim")
        // Translates the arrow from 0 to 15 pixels over 600 ms and back, without stopping. The
        // transition runs on every page, including the last one, where the arrow is not drawn.
        val arrowOffsetX by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 15f, // Moves 15 pixels to the right
            animationSpec = infiniteRepeatable(
                animation = tween(600, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "arrowOffsetX"
        )

        // The outer column pushes everything to the bottom. The 64.dp vertical padding keeps the
        // button clear of the screen edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp, vertical = 64.dp), // Screen padding
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // --- GROUP FOR CONTENT (Title + Desc) ---
            // This ensures the Title and Desc stay attached to each other
            Column(
                modifier = Modifier.padding(bottom = 100.dp),
                verticalArrangement = Arrangement.Bottom,
            ) {
                // TITLE (Cinzel Black)
                AnimatedVisibility(
                    visible = startAnim,
                    enter = fadeIn(animationSpec = tween(1200)) + slideInVertically { 30 },
                    exit = fadeOut() // <--- Fades instantly when swiping
                ) {
                    // uppercase() uses locale-independent rules, so the title's case mapping does
                    // not depend on the device language.
                    Text(
                        text = page.title.uppercase(),
                        color = Color.White,
                        fontSize = 30.sp,
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            fontFamily = FontFamily(Font(R.font.cinzel)),
                            fontWeight = FontWeight.Black,
                            letterSpacing = 2.sp,
                            shadow = Shadow(
                                color = Color.Black,
                                blurRadius = 15f
                            )
                        )
                    )
                }

                // The title fades in over 1200 ms and slides up from 30 pixels below. The
                // description waits 400 ms, then fades in over 1500 ms from 40 pixels below, so
                // the two appear one after the other.
                Spacer(Modifier.height(20.dp))

                // DESCRIPTION (Lato Light)
                AnimatedVisibility(
                    visible = startAnim,
                    enter = fadeIn(animationSpec = tween(1500, delayMillis = 400)) + slideInVertically { 40 },
                    exit = fadeOut() // <--- Fades instantly when swiping
                ) {

                    Text(
                        text = page.description,
                        color = Color.White.copy(alpha = 0.9f),
                        fontSize = 18.sp,
                        textAlign = TextAlign.Start,
                        lineHeight = 28.sp, // Clean vertical rhythm
                        style = TextStyle(
                            fontFamily = FontFamily(Font(R.font.latolight)), // Legible Sans-Serif
                            shadow = Shadow(
                                color = Color.Black,
                                blurRadius = 10f
                            )
                        )
                    )
                }
            }

            // enabled follows isLastPage, so taps do nothing on earlier pages and the "swipe for
            // next" row there is only a hint; paging happens through swipes or the tap zones.
            Button(
                onClick = onNextClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                enabled = isLastPage,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isLastPage) Color(0xFF322A40).copy(alpha = 0.9f) else Color.Transparent
                )
            ) {
                Box(modifier = Modifier.fillMaxSize()) {

                    // The last page shows a centred single-line thank-you text, cut off with an
                    // ellipsis if it is too long. Other pages show the hint and the arrow.
                    if (isLastPage) {
                        Text(
                            text = stringResource(R.string.thanks),
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )

                    } else {
                        // Pinned to the bottom of the button and pushed to the end, so the hint
                        // sits in the lower right corner rather than the centre.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter) // Aligns container to bottom center
                                .padding(bottom = 10.dp), // Adds spacing between text and bottom edge
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.swipe_for_next),
                                color = Color.White.copy(alpha = 0.6f),
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular))
                            )
                            Spacer(Modifier.width(6.dp))

                            Icon(
                                painter = painterResource(R.drawable.arrow_right),
                                contentDescription = "Swipe Arrow",
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .size(18.dp)
                                    // Apply the animated offset
                                    .graphicsLayer {
                                        // The animated value is read inside the graphicsLayer
                                        // block, so each frame only updates the layer and does not
                                        // recompose the row. The offset is in pixels, not dp.
                                        translationX = arrowOffsetX
                                    },
                                tint = Color.White.copy(alpha = 0.6f)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one equal-width segment per page, and every segment up to and including currentIndex
     * is solid white. For example, with 5 pages and index 2, segments 0 to 2 are white and 3 to 4
     * are white at 30% alpha. A size of 0 gives an empty row.
     */
    @Composable
    fun InstagramProgressBar(size: Int, currentIndex: Int) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 48.dp, end = 20.dp), // Top padding for status bar
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top // Aligns bars to the very top
        ) {
            for (i in 0 until size) {
                // Segments up to and including the current page are filled

                Box(
                    modifier = Modifier
                        .weight(1f) // Distribute equally
                        .height(3.dp) // Thin bars
                        .background(
                            color = if (i <= currentIndex) Color.White else Color.White.copy(alpha = 0.3f),
                            shape = RoundedCornerShape(2.dp)
                        )
                )
            }
        }
    }

    @Composable
    fun LoadingScreen(color: Color) {
        // Centres CommonAppLoader on the full screen. It is shown both for Resource.Loading and
        // before any value arrives.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CommonAppLoader()
        }
    }

    @Composable
    fun ErrorText(text: String) {
        // Shows the message centred in white over the dark background set in onCreate, and offers
        // no retry.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = text, color = Color.White, textAlign = TextAlign.Center)
        }
    }
}
