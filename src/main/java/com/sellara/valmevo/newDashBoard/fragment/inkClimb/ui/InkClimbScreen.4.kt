package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.InkStoryState
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.pageDrag
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.math.roundToInt

/** Planet slugs as the CDN names them (3d_<slug>.png). The lunar nodes are
 *  served as local images (see LOCAL_PLANET_ICONS). */
private val REMOTE_PLANETS = listOf(
    "Sun", "Moon", "Mercury", "Venus", "Mars",
    "Jupiter", "Saturn", "Uranus", "Neptune", "Pluto",
)

/** Local icons for the lunar nodes. */
private val LOCAL_PLANET_ICONS = mapOf(
    "North Node" to R.drawable.rahu_3d,
    "South Node" to R.drawable.ketu_3d,
)

/**
 * The climb pages. The single [InkStoryState] drives the drag. All animation
 * state is absolute in progress space, so scrubbing in either direction
 * replays the arrivals.
 */
@Composable
private fun ClimbPages(
    content: InkClimbContent,
    text: InkText,
    fit: Float, // px per design px
    isPremium: Boolean,
    onNextYearClick: () -> Unit,
    onWatchVideoClick: () -> Unit,
    ratingOf: (Int) -> Int,
    onRate: (Int, Int) -> Unit,
    onPassedLastMonth: () -> Unit,
) {
    val state = remember { InkStoryState(content.pageCount, spring = InkStoryState.Spring()) }
    LaunchedEffect(state) { state.run() }

    // Auto-close the climb as soon as the walk passes the end of the last month.
    val passedState = rememberUpdatedState(onPassedLastMonth)
    LaunchedEffect(state, content) {
        // Fires once each time the walk crosses half a page past the last month, for example past
        // 12.5 when monthCount is 12. distinctUntilChanged stops it from re-firing on every frame
        // while beyond that point. Reading through passedState means a new callback takes effect
        // without restarting the collector.
        snapshotFlow { state.progress > content.monthCount + 0.5f }
            .distinctUntilChanged()
            .collect { if (it) passedState.value() }
    }

    // Rating arrivals persist across recompositions.
    val tracker = remember { ArrivalTracker() }

    // Which circle/peak the user pressed.
    val selections = remember { ClimbSelections() }

    // The glyph and planet lists are fixed, so these remembered calls stay in the same order on
    // every recomposition.
    val signGlyphs = SIGN_GLYPHS.map { painterResource(it) }
    val context = LocalContext.current
    val planetIcons =
        REMOTE_PLANETS.associateWith { slug ->
            val req = remember(slug) {
                // The image is requested at 192 px rather than at its source size.
                ImageRequest.Builder(context)
                    .data(
                        String.format(
                            "https://cdn.example/dashboard-v2/3dPlanets/3d_%s.png",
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
    // The lambda reads fitState on every call, so a new fit changes the drag width without
    // creating a new lambda.
    val dragWidth = remember(density, fitState) { ({ density * fitState.value }) }
    val pageDrag = Modifier
        .pageDrag(state, threshold = 380f, dragWidth = dragWidth) // design px

    // Input follows the current page; rebuilt when its inputs change.
    val pointer = remember(density, fitState, content, onRate, text) {
        // fitState is also read live here, so a fit change alone does not rebuild the handler.
        ClimbPointerHandler(density, fitState, content, state, onRate, selections, text)
    }

    // Keying on pointer restarts pointer input whenever a new handler is built.
    DesignBox(fit = fit, modifier = pageDrag.pointerInput(content, pointer)) {
        val progress = state.progress

        // Only the current page and its immediate neighbours are composed;
        // the timeline page is parked off-screen when it isn't current.
        val current = progress.roundToInt().coerceIn(0, 2)

        // Pages are composed in pairs around the rounded progress. At 0.6 it rounds to 1, so pages
        // 0 and 1 are both composed while sliding. coerceIn keeps over-scrolled values on the last
        // page.
        if (current == 0 || current == 1)
        ClimbCanvas(
            climb = content,
            page = 0,
            fit = fit,
            progress = progress,
            text = text,
            isPremium = isPremium,
            signGlyphs = signGlyphs,
            planetIcons = planetIcons,
            ratingOf = ratingOf,
            selections = selections,
            onNextYearClick = onNextYearClick,
            onWatchVideoClick = onWatchVideoClick,
            modifier = Modifier.pageTransform(0, progress),
        )

        if (current == 2 || current == 1)
            ClimbCanvas(
                climb = content,
                page = 1,
                fit = fit,
                progress = progress,
                text = text,
                isPremium = isPremium,
                signGlyphs = signGlyphs,
                planetIcons = planetIcons,
                ratingOf = ratingOf,
                selections = selections,
                onNextYearClick = onNextYearClick,
                onWatchVideoClick = onWatchVideoClick,
                modifier = Modifier.pageTransform(1, progress),
            )


        // The timeline stays in composition on every page. When it is not current, the offset
        // moves it out of view instead of removing it.
        Box(
            modifier = Modifier.pageTransform(2, progress).then(
                if (current == 2) Modifier
                else Modifier.offset(x = 10_000.dp),
            ),
        ) {
            ClimbTimeline(
                climb = content,
                fit = fit,
                density = density,
                text = text,
                progress = progress,
                tracker = tracker,
            )
        }
    }
}
