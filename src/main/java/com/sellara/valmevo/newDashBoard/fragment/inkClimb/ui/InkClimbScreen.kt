/*
 * Hosts the yearly climb screen: a header, then a box whose size picks one design scale for the
 * loader, the error page or the paged climb. Content is drawn in a fixed 390 by 808 design frame
 * that DesignBox scales and clips. Inside it a Canvas draws every page, and Compose widgets place
 * the offer cards on top. InkStoryState is shared by the drag modifier, the tap handler, the draw
 * pass and the offer page, so all of them follow one progress value. ClimbFrame is a shared
 * global: the width and scale must be set before DesignBox reads canvasWidth, and headerShift is
 * set only while an end page draws.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.InkClimbViewModel
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.ClimbUiState
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import kotlin.math.min
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.InkStoryState
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.pageDrag
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.math.roundToInt
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.EndPage
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkTypefaces
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.storyChrome
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.wash
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.res.stringResource
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.WalkerFace
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.WalkerPose
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.blinkAt
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.disc
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkLine
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.walker
import kotlin.math.abs
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.TeaserKind
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.TeaserPart
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.MutableFloatState
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel

/**
 * The %s slot takes the planet name in lowercase when each image request is built in ClimbPages.
 */
private const val PLANET_ICON_URL =
    "https://cdn.example/app/dashboard-v2/3dPlanets/3d_%s.png"

/**
 * Each name becomes a key in the planetIcons map and one remote image request, made in this fixed
 * order.
 */
private val REMOTE_PLANETS = listOf("Sun", "Moon", "Mercury", "Venus", "Mars",
    "Jupiter", "Saturn", "Uranus", "Neptune", "Pluto")

// The lunar nodes use bundled drawables instead of remote icons.
private val LOCAL_PLANET_ICONS = mapOf("North Node" to R.drawable.rahu_3d, "South Node" to R.drawable.ketu_3d)


// Sign glyphs indexed by zodiac sign id, 0 Aries .. 11 Pisces.
internal val SIGN_GLYPHS = listOf(
    R.drawable.chart_aries, R.drawable.chart_taurus, R.drawable.chart_gemini,
    R.drawable.chart_cancer, R.drawable.chart_leo, R.drawable.chart_virgo,
    R.drawable.chart_libra, R.drawable.chart_scorpio, R.drawable.chart_sagittarius,
    R.drawable.chart_capricorn, R.drawable.chart_aquarius, R.drawable.chart_pisces,
)

// Design px per page.
private const val DESIGN_PX_PER_PAGE = 380f
private const val TRIM_TOP = 24f
private const val TRIM_BOTTOM = 12f

// Logical viewport height.
private const val VISIBLE_H = 808f
internal val HeaderMedium = FontFamily(Font(R.font.josemedium))
internal val HeaderBold = FontFamily(Font(R.font.josefbold))
private val CardBg = Color(0xFFF7F5F0)
private val ButtonDark = Color(0xFF111114)
private val Teal = Color(0xFF2F7D82)

// ---------------------------------------------------------------------------
// Screen + header
// ---------------------------------------------------------------------------

@Composable
fun InkClimbScreen(
    model: InkClimbViewModel,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onNextYearClick: () -> Unit,
    onWatchVideoClick: () -> Unit,
) {
    val uiState = model.state.collectAsState()
    val profile by model.profile.collectAsState()
    model.profiles.collectAsState()
    val isPremium = model.isPremium.collectAsState()
    // A cache of 512 entries keeps the text layouts that are measured on every frame from being
    // measured again.
    val measurer = androidx.compose.ui.text.rememberTextMeasurer(cacheSize = 512)
    // InkText is built once for each measurer, so the draw passes reuse one text helper with the
    // climb typefaces.
    val text = androidx.compose.runtime.remember(measurer) { com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText(measurer, com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkTypefaces.climb) }
    val outerDensity = androidx.compose.ui.platform.LocalDensity.current
    Column(
        modifier = Modifier.fillMaxSize().background(InkColors.paper).navigationBarsPadding(),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        // Header with back button and profile name.
        ClimbHeader(profile?.name ?: "", onBack)
        // Font scale is pinned to 1 so the climb layout ignores system text scaling.
        CompositionLocalProvider(LocalDensity provides Density(outerDensity.density, fontScale = 1f)) {
            // weight(1f) gives the box all the height left below the header, and its constraints
            // drive the design scale.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // The State objects are passed without being read, so the reads happen inside
                // ClimbBoxContent. The next-year and video callbacks go in as onShare and onClose,
                // and onClose goes in as onErrorClose.
                ClimbBoxContent(text, onNextYearClick, onWatchVideoClick, model, uiState, isPremium, onClose, this)
            }
        }
    }
}

/** Hit-tests a tap against each story's thumbs-up/down centers and reports the rating; returns whether the tap was consumed. */
internal fun handleFeedbackTap(c: InkClimbContent, p: Float, x: Float, y: Float, onRate: (Int, Int) -> Unit): Boolean {
    // With monthCount 12, taps count only while p is between 0.55 and 12.6.
    if (p < 0.55f || p > c.monthCount + 0.6f) return false // only around month stones
    val last = c.stories.lastIndex
    for (s in c.stories.indices) {
        val key = feedbackKey(c.isNextYear, s)
        // Stories whose key is above 24 get no feedback targets.
        if (key > 24) continue
        val (up, down) = feedbackCenters(climbStoneY(p, last, s))
        if ((x - up.x) * (x - up.x) + (y - up.y) * (y - up.y) < 21f * 21f) { onRate(key, 1); return true } //  hit radius (px)
        if ((x - down.x) * (x - down.x) + (y - down.y) * (y - down.y) < 21f * 21f) { onRate(key, 0); return true } //  hit radius (px)
    }
    return false
}


/**
 * Picks the largest scale at which the 390 by 808 dp design still fits both dimensions. For
 * example, a 411 by 760 dp box gives min(1.054, 0.941) = 0.941. It then shows the page for the
 * current ui state at that scale. Being inline, it reads state and rated in the caller's
 * BoxWithConstraints scope.
 */
@Composable
internal inline fun ClimbBoxContent(
    text: InkText,
    noinline onShare: () -> Unit,
    noinline onClose: () -> Unit,
    model: InkClimbViewModel,
    state: State<ClimbUiState>,
    rated: State<Boolean>,
    noinline onErrorClose: () -> Unit,
    boxScope: BoxWithConstraintsScope
) {
    // Scale relative to a 390 x 808 dp design frame
    val scale = min(
        boxScope.maxWidth / 390.dp,
        boxScope.maxHeight / 808.dp,
    )
    // This runs on every composition, before any branch, so DesignBox and the drawing code read
    // the current width and scale from ClimbFrame.
    ClimbFrame.update(boxScope.maxWidth.value, scale)
    when (val st = state.value) {
        is ClimbUiState.Ready -> key(st.content) {
            val content = st.content
            val isRated = rated.value
            // This lambda returns the stored rating of a story key from model.ratings each time it
            // is called. ClimbPages receives it as ratingOf.
            val onRate = remember(model) { { i: Int -> model.ratings[i] } }
            // model::rate becomes the onRate callback used by the tap handler.
            val onTap = remember(model) { model::rate }
            val onSubmit = remember(model) { model::onPassedLastMonth }
            ClimbPages(
                content = content,
                text = text,
                fit = scale,
                isPremium = isRated,
                onNextYearClick = onShare,
                onWatchVideoClick = onClose,
                ratingOf = onRate,
                onRate = onTap,
                onPassedLastMonth = onSubmit,
            )
        }

        ClimbUiState.Loading -> DesignBox(scale) {
            LoaderCanvas(text)
        }

        is ClimbUiState.Error -> DesignBox(scale) {
            val onRetry = remember(model) { model::retry }
            ErrorPage(text, st.reason, onRetry, onErrorClose)
        }
    }
}


/**
 * Centres a canvas of canvasWidth by 808 design dp, scales it by fit and clips it. Inside, the
 * content is measured at a fixed 390 by 844 dp and lifted 24 dp. The frame therefore shows design
 * rows 24 to 832, and the last 12 dp are cut off at the bottom.
 */
@Composable
private fun DesignBox(fit: Float, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    val canvasWidth = ClimbFrame.canvasWidth
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Fixed-size design canvas, scaled by graphicsLayer and clipped to its bounds.
        Box(
            Modifier.requiredSize(canvasWidth.dp, 808.dp)
                .graphicsLayer { scaleX = fit; scaleY = fit }.clipToBounds(),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                Modifier.layout { measurable, constraints ->
                    val p = measurable.measure(
                        Constraints.fixed(390.dp.roundToPx(), 844.dp.roundToPx())
                    )
                    // The inner box takes the full size of the parent canvas, whatever size the
                    // child was measured at.
                    layout(constraints.maxWidth, constraints.maxHeight) {
                        // This centres the 390 dp column in a wider canvas. For example,
                        // canvasWidth 430 gives an x of 20 dp.
                        p.place(
                            x = ((canvasWidth - 390f) / 2f).dp.roundToPx(),
                            y = -24.dp.roundToPx(),
                        )
                    }
                },
                contentAlignment = Alignment.TopStart,
            ) { content() }
        }
    }
}


/**
 * Builds the paged climb. It creates the story state and runs its animation loop, loads the icons,
 * wires drag and tap input to the same state, and draws everything inside DesignBox at the given
 * fit.
 */
@Composable
private fun ClimbPages(
    content: InkClimbContent,
    text: InkText,
    fit: Float, // px per design px
    isPremium: Boolean,
    onNextYearClick: () -> Unit,
    onWatchVideoClick: () -> Unit,
    ratingOf: (Int) -> Int?,
    onRate: (Int, Int) -> Unit,
    onPassedLastMonth: () -> Unit,
) {
    // The story state is remembered without a key, so it is replaced only when the surrounding
    // key(content) changes.
    val state = remember { InkStoryState(content.pageCount, spring = InkStoryState.Spring()) }
    LaunchedEffect(state) { state.run() }

    // Auto-close the climb as soon as the walk passes the end of the last month.
    val passedState = rememberUpdatedState(onPassedLastMonth)
    // distinctUntilChanged emits only when the comparison flips, so the callback runs once per
    // crossing into true. For example, with monthCount 12 that happens as progress passes 12.5.
    // rememberUpdatedState lets a new callback take effect without restarting the collection.
    LaunchedEffect(state, content) {
        snapshotFlow { state.progress > content.monthCount + 0.5f }
            .distinctUntilChanged()
            .collect { if (it) passedState.value() }
    }

    // Rating arrivals persist across recompositions.
    val tracker = remember { ArrivalTracker() }

    // Which circle/peak the user pressed.
    val selections = remember { ClimbSelections() }

    // painterResource is called for all twelve glyphs on each composition, in the same order as
    // SIGN_GLYPHS.
    val signGlyphs = SIGN_GLYPHS.map { painterResource(it) }
    val context = LocalContext.current
    // remember is called inside the associateWith loop. The fixed order of REMOTE_PLANETS keeps
    // each request in the same composition slot on every pass. The bundled node icons are added
    // with +, and their keys do not appear in the remote list.
    val planetIcons =
        REMOTE_PLANETS.associateWith { slug ->
            val req = remember(slug) {
                // Requests are built at size 192 so the loader decodes a bounded image for each
                // planet.
                ImageRequest.Builder(context)
                    .data(
                        String.format(
                            PLANET_ICON_URL,
                            slug.lowercase(),
                        )
                    )
                    .size(192)
                    .build()
            }

            rememberAsyncImagePainter(req)
        } +
            LOCAL_PLANET_ICONS.mapValues { (_, resId) -> painterResource(resId) }

    // px-per-design-px, fresh per read so the drag threshold and touch
    // mapping always match what DesignBox is currently drawing.
    val fitState = rememberUpdatedState(fit)
    val density = LocalDensity.current.density
    // fitState is the same object on every pass, so this lambda is kept. Each call multiplies
    // density by the current fit. For example, 2.75 × 0.94 = 2.585 screen px per design px, so the
    // 380 design px threshold means about 982 screen px.
    val dragWidth = remember(density, fitState) { ({ density * fitState.value }) }
    val pageDrag = Modifier
        .pageDrag(state, threshold = 380f, dragWidth = dragWidth) // design px

    // Input follows the current page; rebuilt when its inputs change.
    val pointer = remember(density, fitState, content, onRate, text) {
        // The handler is rebuilt whenever density, content, onRate or text changes. It shares
        // state and selections with the drawing code, so a tap that changes a selection shows up
        // in the next frame.
        ClimbTapHandler(density, fitState, content, state, onRate, selections, text)
    }

    // Drag and tap handling are attached outside the scaled canvas. pointerInput restarts when the
    // content or the handler changes.
    DesignBox(fit = fit, modifier = pageDrag.pointerInput(content, pointer)) {
        // The whole climb (months, end pages and the offer) is drawn by ClimbPagesContent, in
        // design px (one per dp).
        ClimbPagesContent(
            scale = density,
            text = text,
            content = content,
            tracker = tracker,
            isPremium = isPremium,
            signGlyphs = signGlyphs,
            planetIcons = planetIcons,
            ratingOf = ratingOf,
            state = state,
            onAccept = onNextYearClick,
            onDecline = onWatchVideoClick,
            selections = selections,
        )
    }
}

/**
 * Draws the whole climb on one Canvas that is scaled by density, so drawing units equal dp. The
 * offer page is composed after the Canvas, so its cards sit above the drawing.
 */
@Composable
private fun ClimbPagesContent(
    scale: Float,
    text: InkText,
    content: InkClimbContent,
    tracker: ArrivalTracker,
    isPremium: Boolean,
    signGlyphs: List<Painter>,
    planetIcons: Map<String, Painter>,
    ratingOf: (Int) -> Int?,
    state: InkStoryState,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    selections: ClimbSelections,
) {
    Canvas(Modifier.fillMaxSize()) {
        // Draw the whole scene scaled about the top-left corner.
        scale(scale, scale, Offset.Zero) { drawClimb(state, text, content, tracker, selections, isPremium, signGlyphs, planetIcons, ratingOf) }
    }
    // The offer is drawn outside the scaled canvas and follows the NEXT page's shift.
    OfferPage(state, content, isPremium, onAccept, onDecline, pageShift(text, content, EndPage.NEXT))
}

/**
 * Draws one frame of the climb from the current progress, time and speed. The order is: background
 * washes, the climb stage and month card, each visible end page, then the chrome. Later steps
 * paint over earlier ones.
 */
private fun DrawScope.drawClimb(
    state: InkStoryState,
    text: InkText,
    content: InkClimbContent,
    tracker: ArrivalTracker,
    selections: ClimbSelections,
    isPremium: Boolean,
    signGlyphs: List<Painter>,
    planetIcons: Map<String, Painter>,
    ratingOf: (Int) -> Int?,
) {
    // Read animation state in the draw phase so it invalidates only redraw.
    val progress = state.progress
    val time = state.time
    val speed = state.speed
    // ClimbClock collects the values for this frame; the stage, the month card and camK all come
    // from it.
    val clock = ClimbClock(progress, time, speed, text, content, tracker)
    val n = content.pageCount
    val last = n - 1
    val camK = clock.camK

    // Two soft background washes that drift with the camera, slower than the page.
    run {
        // The remainder applies before the subtraction, so y = 900 - ((camK × 40) % 600). For
        // example, camK 20 gives 800 % 600 = 200, so y = 700. The wash wraps every 15 camK units
        // here and every 20 units in the next line.
        wash(70f, 900f - camK * 40f % 600f, 170f, 130f, Color(0xFFE3DFD6), 0.55f)
        wash(330f, 1060f - camK * 25f % 500f, 150f, 120f, Color(0xFFE6E2DA), 0.55f)
    }

    // ---- the climb ------------------------------------------------------
    climbStage(clock, ratingOf)
    monthCard(clock)

    // ---- end pages ------------------------------------------------------
    // Draw each visible end page, moved down by its own page shift.
    for (page in content.endPages) {
        // The page index decides how this end page moves. Only the page at the last index gets the
        // last-page flag in endPageMv.
        val pi = content.pageOf(page)
        val mv = endPageMv(progress, pi, pi == last)
        // Pages that are almost fully transparent are skipped, along with the cost of building
        // their frames.
        if (mv.a <= 0.002f) continue
        // The frame reads this shift while the page is drawn; reset afterwards.
        val pageShift = pageShift(text, content, page)
        // Setting headerShift before the transform lets frame code that reads ClimbFrame use this
        // page's shift. Resetting it to 0 after each page keeps the shift from reaching the next
        // page or the chrome.
        ClimbFrame.headerShift = pageShift
        withTransform({ translate(0f, pageShift) }) {
            when (page) {
                EndPage.GLANCE -> glanceFrame(text, content, mv)
                EndPage.SUNNY -> sunniestFrame(text, content, time, mv)
                EndPage.AREAS -> areasFrame(
                    text, content, selections, progress, time, pi, mv,
                )
                EndPage.UNDER -> underFrame(
                    text, content, selections, progress, time, pi, mv,
                )
                EndPage.INNER -> innerFrame(
                    text, content, progress, time, pi, mv,
                )
                EndPage.CHAPTERS -> chaptersFrame(
                    text, content, progress, pi, mv,
                )
                EndPage.ECLIPSES -> eclipsesEndFrame(
                    text, content, time, mv,
                )
                EndPage.CHART -> chartFrame(
                    text, content, selections, progress, time, pi, mv, signGlyphs,
                )
                EndPage.STRENGTH -> strengthFrame(
                    text, content, selections, progress, time, pi, mv, planetIcons,
                )
                EndPage.CHARMS -> charmsFrame(
                    text, content, time, mv,
                )
                EndPage.NEXT -> pathContinuesFrame(
                    text, content, time, mv,
                )
            }
        }
        ClimbFrame.headerShift = 0f
    }

    // ---- chrome ----------------------------------------------------------
    // The upcoming tag is only shown to non-premium users outside the next-year view.
    storyChrome(
        text, progress, time, last,
        "", content.pastTag,
        if (!isPremium && !content.isNextYear) content.nextTag else "",
        content.texts.swipeHint,
        762f, -3f,
        false,
        edgeL, edgeW,
        true,
    )
}

/**
 * A fixed-height header row with a rounded back button on the left and the profile name, bold and
 * right-aligned, filling the rest. A null profile shows as an empty name.
 */
@Composable
private fun ClimbHeader(name: String, onBack: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 45.dp, end = 16.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // clip comes before clickable, so the press ripple stays inside the rounded corners. The
        // semantics label gives the icon-only button a spoken name.
        Box(
            Modifier
                .size(42.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xFFF7F5F0), RoundedCornerShape(12.dp))
                .border(1.dp, Color(0xFFCFCAC0), RoundedCornerShape(12.dp))
                .clickable(onClick = onBack)
                .semantics { contentDescription = "Back" },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Rounded.KeyboardArrowLeft, contentDescription = null, modifier = Modifier.size(22.dp),
                tint = InkColors.text
            )
        }
        Text(
            name, Modifier.weight(1f),
            color = InkColors.text, fontSize = 26.sp, fontWeight = FontWeight.Bold,
            fontFamily = InkTypefaces.climb.display,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1,
        )
    }
}


/**
 * Plays the loading scene. A walker marches over stones that scroll left, under a caption whose
 * dots cycle. Time is counted in seconds since the first frame this effect sees.
 */
@Composable
private fun LoaderCanvas(text: InkText) {
    val start = remember { mutableFloatStateOf(0f) }
    // Seconds elapsed since the first frame.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        val t0 = androidx.compose.runtime.withFrameNanos { it }
        // The loop runs once per frame until the effect leaves composition, and its coroutine is
        // cancelled then. Only the Canvas reads start, so each frame triggers a redraw, not a
        // recomposition.
        while (true) withFrameNanos { now -> start.floatValue = (now - t0) / 1_000_000_000f }
    }
    val s = stringResource(R.string.ink_climb_loading)
    val density = LocalDensity.current.density
    Canvas(Modifier.fillMaxSize()) {
        scale(density, density, Offset.Zero) {
            val t = start.floatValue
            // Fade in over the first half second.
            val alpha = cl(t / 0.5f)
            wash(195f, 380f, 120f, 120f, Color(0xFFE3DFD6), 0.6f * alpha)
            // Stones scrolling past under the walker, fading out toward the edges.
            for (i in -1..5) {
                // Adding 350 and taking the remainder again makes the result non-negative, so sx
                // stays in 60 to 410. For example, i = 0 at t = 1 gives -40 % 350 = -40, then 310,
                // so sx = 370. Each stone moves left 40 units per second.
                val sx = 60f + (((i * 70f - t * 40f) % 350f) + 350f) % 350f
                // Stone opacity peaks at the walker's x of 195 and falls as a stone moves away
                // from it.
                disc(sx, 452f, 9f, Color(0xFFB3AFA6), 0.6f * alpha * cl(1f - abs(sx - 195f) / 160f))
            }
            inkLine(40f, 452f, 350f, 452f, 1f, 0.25f * alpha)
            // One sine drives the arm swing and leg swing in opposite phases. Its absolute value
            // gives a small bounce twice per stride.
            val gait = kotlin.math.sin(t * 7f) * 6f
            walker(
                195f, 446f - abs(kotlin.math.sin(t * 7f)) * 3f, 1.6f, alpha,
                WalkerPose(
                    armL = Offset(-10f + gait * 0.6f, -26f), armR = Offset(10f - gait * 0.6f, -26f),
                    legL = -4f + gait, legR = 4f - gait,
                    face = WalkerFace(mood = 0.5f, effort = -0.6f, blink = blinkAt(t)),
                ),
            )
            // This gives one to three dots, and the count changes every half second. For example,
            // t = 1.2 gives 2.4, truncated to 2, and 2 % 3 = 2, so three dots.
            val dots = ".".repeat(1 + (t * 2f).toInt() % 3)
            // trimEnd removes any dots or ellipsis already in the string, so only the animated
            // dots are shown.
            text.draw(
                this, s.trimEnd('…', '.') + dots, 195f, 520f, 20f, InkColors.text, alpha, TextAnchor.Center,
                italic = true, lineHeight = 24f,
            )
        }
    }
}


/**
 * Shows a greyed, downcast walker on the Canvas, and the title, message and an optional button as
 * Compose text below it. Every reason shares one title; only the message differs.
 */
@Composable
private fun ErrorPage(
    text: InkText,
    reason: ClimbUiState.Error.Reason,
    onRetry: () -> Unit,
    onClose: () -> Unit
) {
    val density = LocalDensity.current.density
    val family = InkTypefaces.climb
    // Title and message for each error reason.
    val (title, subtitle) = when (reason) {
        ClimbUiState.Error.Reason.NETWORK ->
            stringResource(R.string.ink_climb_error_title) to stringResource(R.string.ink_climb_error_text)
        ClimbUiState.Error.Reason.INCOMPLETE_PROFILE ->
            stringResource(R.string.ink_climb_error_title) to
                stringResource(R.string.ink_climb_incomplete_profile)
        ClimbUiState.Error.Reason.UNSUPPORTED_PROFILE ->
            stringResource(R.string.ink_climb_error_title) to
                stringResource(R.string.ink_climb_unsupported_profile)
        ClimbUiState.Error.Reason.NO_PROFILE ->
            stringResource(R.string.ink_climb_error_title) to
                stringResource(R.string.ink_climb_no_profile)
    }
    Canvas(Modifier.fillMaxSize()) {
        // drawing coordinates are in dp
        scale(density, density, Offset.Zero) {
            // two grey ink washes
            wash(195f, 330f, 70f, 40f, Color(0xFF8F8F8F), 0.45f)
            wash(235f, 312f, 56f, 34f, Color(0xFF8F8F8F), 0.45f)
            walker(
                195f, 450f, 1.5f, 1f,
                WalkerPose(
                    face = WalkerFace(lookX = -0.5f, mood = -0.8f)
                )
            )
            // ground line
            inkLine(80f, 451f, 310f, 451f, 1.2f, 0.5f)
        }
    }
    // The text column starts at y = 490 design dp, below the walker's ground line at 451.
    Column(
        Modifier.offset(x = edgeL.dp, y = 490.dp).width(edgeW.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BasicText(
            title,
            style = TextStyle(
                color = InkColors.text, fontSize = 26.sp, fontWeight = FontWeight.Bold,
                fontFamily = family.display, textAlign = TextAlign.Center
            )
        )
        BasicText(
            subtitle,
            style = TextStyle(
                color = Color(0xFF4A4A4A), fontSize = 15.sp, fontFamily = family.body,
                textAlign = TextAlign.Center, lineHeight = 21.sp
            )
        )
        Box(Modifier.padding(top = 10.dp).width(220.dp), contentAlignment = Alignment.TopStart) {
            // Only NETWORK offers Retry, and only NO_PROFILE offers an OK button that closes. The
            // other reasons show no button.
            when (reason) {
                ClimbUiState.Error.Reason.NETWORK -> OfferButton(
                    stringResource(R.string.ink_climb_retry), family.body, filled = true, enabled = true,
                    onClick = onRetry
                )
                ClimbUiState.Error.Reason.NO_PROFILE -> OfferButton(
                    stringResource(android.R.string.ok), family.body, filled = true, enabled = true,
                    onClick = onClose
                )
                else -> Unit
            }
        }
    }
}

/**
 * Joins the teaser parts with a spaced middle dot and colours each part by its kind, in semibold.
 * An empty list gives an empty string.
 */
private fun teaserText(parts: List<TeaserPart>): AnnotatedString = buildAnnotatedString {
    parts.forEachIndexed { i, part ->
        if (i > 0) append("  ·  ")
        val color = when (part.kind) {
            TeaserKind.ECLIPSES -> Color(0xFFC8443A)
            TeaserKind.TRANSITS -> Color(0xFF2F7D82)
            TeaserKind.CHAPTER -> Color(0xFFB07A12)
        }
        withStyle(SpanStyle(color = color, fontWeight = FontWeight.SemiBold)) {
            append(part.text)
        }
    }
}



/**
 * Places the next-year and video offer cards, offset down by the NEXT page's shift. It shows them
 * as progress nears the last page, with the same movement as the last end page.
 */
@Composable
private fun OfferPage(
    state: InkStoryState,
    c: InkClimbContent,
    isPremium: Boolean,
    onNextYearClick: () -> Unit,
    onWatchVideoClick: () -> Unit,
    shift: Float
) {
    val last = c.pageCount - 1
    // Buttons become active once the last page is half reached
    val buttonsActive by remember(last) { derivedStateOf { state.progress > last - 0.5f } }
    // The offer cards start to show slightly before the last page
    val visible by remember(last) { derivedStateOf { state.progress > last - 0.95f } }
    // Below last - 0.95 nothing is composed. For example, with 14 pages the cards appear once
    // progress passes 12.05.
    if (!visible) return

    val display = InkTypefaces.climb.display
    val body = InkTypefaces.climb.body
    val shape = RoundedCornerShape(16.dp)
    // The alpha and offset are computed in the graphics layer from the current progress. mv.dy is
    // in design units and is multiplied by the layer's density to give pixels.
    val layer: GraphicsLayerScope.() -> Unit = {
        val mv = endPageMv(state.progress, last, true)
        alpha = mv.a
        translationY = mv.dy * density
    }
    val texts = c.texts
    // The next-year card needs both a view that is not next-year and a non-blank range.
    val showNext = !c.isNextYear && c.next.nextRange.isNotBlank()

    Column(
        modifier = Modifier
            .offset(x = edgeL.dp, y = (shift + 296f).dp)
            .width(edgeW.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        if (showNext) {
            OfferCard(
                shape,
                layer,
                texts.nextBadge,
                InkColors.seal,
                texts.premiumLabel,
                c.next.nextRange,
                display,
                body,
                texts.unlockLine,
                teaserText(c.next.teaser),
                R.drawable.icon_premium
            ) {
                OfferButton(texts.openNextButton, body, true, buttonsActive, onNextYearClick)
            }
        }
        OfferCard(
            shape,
            layer,
            texts.videoBadge,
            Teal,
            "",
            texts.videoTitle,
            display,
            body,
            c.next.videoText,
            AnnotatedString("")
        ) {
            // The video button is filled only when the next-year card is hidden, so exactly one
            // filled button shows.
            OfferButton(texts.videoButton, body, !showNext, buttonsActive, onWatchVideoClick)
        }
    }
}



/**
 * A full-width button 48 dp high. When filled it is dark with white text; otherwise it is
 * transparent with an ink border. While enabled is false it ignores clicks.
 */
@Composable
private fun OfferButton(
    label: String,
    family: FontFamily,
    filled: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(shape)
            .background(if (filled) ButtonDark else Color.Transparent)
            .then(if (filled) Modifier else Modifier.border(1.5.dp, InkColors.ink, shape))
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        BasicText(
            text = label,
            style = TextStyle(
                color = if (filled) Color.White else InkColors.text,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = family,
            ),
        )
    }
}

// Readers and writers for the screen's Compose state values.

private fun readClimbState(state: State<ClimbUiState>): ClimbUiState = state.value

private fun readProfile(state: State<NewProfileListModel?>): NewProfileListModel? = state.value

private fun readProfiles(state: State<List<NewProfileListModel>>): List<NewProfileListModel> = state.value

private fun readFlag(state: State<Boolean>): Boolean = state.value

private fun readPageAction(state: State<() -> Unit>): () -> Unit = state.value

/**
 * Writing floatValue invalidates any scope that reads this state.
 */
private fun setLoaderFloat(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun readOfferFlagOne(state: State<Boolean>): Boolean = state.value

private fun readOfferFlagTwo(state: State<Boolean>): Boolean = state.value
