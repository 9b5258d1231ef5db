/*
 * Draws a paged story on one Canvas in a fixed design space that is scaled to fit the screen and
 * centred, and pages it with vertical drags. InkStoryState holds a fractional progress plus time
 * and speed. pageDrag feeds drag steps and release velocity into it, and the Canvas reads these in
 * the draw phase to build a FrameCtx for every page and draw the visible ones through drawFrame,
 * with monthWalkFrame and storyChrome on top. The rounded progress picks the screen-reader caption
 * through pageText and shows NextYearOffer, the composable with the unlock and video buttons, once
 * the last page is reached.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkStoryContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.DESIGN_H
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.DESIGN_W
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.FRAME_COUNT
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.FrameCtx
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.designSpace
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.storyChrome
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.MONTH_FIRST_PAGE
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.MONTH_LAST_PAGE
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.areasFrame
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.birthChartFrame
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.charmsFrame
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.eclipsesFrame
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.endFrame
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.goodStretchesFrame
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.introFrame
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.mahadashaFrame
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.monthWalkFrame
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.retrogradesFrame
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.saturnFrame
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.subPeriodsFrame
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.sunniestStormiestFrame
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.threeWordsFrame
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.frames.toughStretchesFrame
import kotlin.math.min
import kotlin.math.roundToInt

/** Design px of vertical drag that move the story by one page. */
private const val DRAG_PER_PAGE = 380f

/**
 * The ink story: [FRAME_COUNT] pages drawn in the 390 x 844 design space, scaled to fit and
 * centred. Dragging up moves forward, dragging down moves back; the last page offers the
 * locked next year ([onUnlockRequest]) and the video ([onOpenVideo]).
 */
@Composable
fun InkStoryScreen(
    content: InkStoryContent,
    onUnlockRequest: () -> Unit,
    onOpenVideo: () -> Unit,
) {
    // The state is remembered once per composition. LaunchedEffect keyed on it starts state.run()
    // when the screen enters composition and cancels it when the screen leaves.
    val state = remember { InkStoryState(FRAME_COUNT) }
    LaunchedEffect(state) { state.run() }
    // The measurer caches up to 512 text layouts. InkText is keyed on it, so it is rebuilt only
    // when the measurer changes.
    val measurer = rememberTextMeasurer(cacheSize = 512)
    val text = remember(measurer) { InkText(measurer) }
    val last = FRAME_COUNT - 1
    // derivedStateOf makes page change only when the rounded value changes, so the caption and the
    // offer recompose on page changes rather than on every frame. For example, progress 2.4 gives
    // page 2 and 2.6 gives page 3.
    val page by remember { derivedStateOf { state.progress.roundToInt() } }

    BoxWithConstraints(Modifier.fillMaxSize().background(InkColors.paper)) {
        // px per design px; the smaller ratio wins so the whole page stays on screen.
        val k = min(constraints.maxWidth / DESIGN_W, constraints.maxHeight / DESIGN_H)
        // These offsets split the leftover space evenly. For example, a 1000 px wide screen with a
        // scaled page 800 px wide gives ox = 100, leaving 100 px on each side.
        val ox = (constraints.maxWidth - DESIGN_W * k) / 2f
        val oy = (constraints.maxHeight - DESIGN_H * k) / 2f
        // The pointerInput block is keyed only on state. Reading k through this State lets it use
        // the current scale without restarting the gesture detector when the size changes.
        val kState = rememberUpdatedState(k)
        Canvas(
            Modifier
                .fillMaxSize()
                .pageDrag(state, threshold = DRAG_PER_PAGE, dragWidth = { kState.value })
                .semantics { contentDescription = pageText(page, content) },
        ) {
            // Read in the draw phase, so the frame clock only redraws.
            val p = state.progress
            val t = state.time
            val speed = state.speed
            designSpace(k, ox, oy) {
                // Every page index gets its own FrameCtx, and pages whose visible flag is false
                // are skipped. An index that drawFrame does not list draws nothing here.
                for (i in 0 until FRAME_COUNT) {
                    val f = FrameCtx(i, p, t, speed, text)
                    if (f.visible) drawFrame(i, f, content)
                }
                // One walk spans all the month pages.
                monthWalkFrame(p, t, speed, text, content)
                // The chrome is drawn last, so it sits above every frame and the month walk.
                storyChrome(text, p, t, last, content.userName, content.pastTag, content.nextTag,
                    "swipe up", 762f, 3f)
            }
        }
        // The offer is real composable UI rather than canvas drawing, so its buttons take clicks.
        // It appears once progress reaches last - 0.5, because that is where page rounds to last.
        if (page == last) {
            val density = LocalDensity.current
            // It sits at design point (22, 440) and is 346 design px wide, scaled by k, and the
            // density turns that width into dp. Its alpha argument rises from 0 at progress last -
            // 0.5 to 1 at progress last.
            NextYearOffer(
                content, onUnlockRequest, onOpenVideo,
                Modifier
                    .offset { IntOffset((ox + 22f * k).roundToInt(), (oy + 440f * k).roundToInt()) }
                    .width(with(density) { (346f * k).toDp() })
                    .graphicsLayer { alpha = cl((state.progress - (last - 0.5f)) / 0.5f) },
            )
        }
    }
}

/** Draws story page [i]; the month pages come from [monthWalkFrame] instead. */
private fun DrawScope.drawFrame(i: Int, f: FrameCtx, c: InkStoryContent) {
    // Indexes not listed here, including the month pages, draw nothing from this method.
    when (i) {
        0 -> introFrame(f, c)
        1 -> birthChartFrame(f, c)
        2 -> mahadashaFrame(f, c)
        3 -> subPeriodsFrame(f, c)
        16 -> goodStretchesFrame(f, c)
        17 -> toughStretchesFrame(f, c)
        18 -> eclipsesFrame(f, c)
        19 -> retrogradesFrame(f, c)
        20 -> saturnFrame(f, c)
        21 -> areasFrame(f, c)
        22 -> charmsFrame(f, c)
        23 -> sunniestStormiestFrame(f, c)
        24 -> threeWordsFrame(f, c)
        25 -> endFrame(f, c)
    }
}

/** What page [i] tells, for screen readers: its caption. */
private fun pageText(i: Int, c: InkStoryContent): String = when (i) {
    // The month branch maps MONTH_FIRST_PAGE to months[0], the next page to months[1], and so on.
    // Any page that is not matched, such as the last, gets the fixed fallback line.
    0 -> c.introCaption
    1 -> c.birthCaption
    2 -> c.mahaCaption
    3 -> c.antarCaption
    in MONTH_FIRST_PAGE..MONTH_LAST_PAGE -> c.months[i - MONTH_FIRST_PAGE].note
    16 -> c.goodCaption
    17 -> c.toughCaption
    18 -> c.eclipseCaption
    19 -> c.retroCaption
    20 -> c.satCaption
    21 -> c.areaCaption
    22 -> c.charmCaption
    23 -> c.verdictCaption
    24 -> c.keywordCaption
    else -> "The path keeps going"
}

/** The locked next year with its offer, and the video, under the last page's scene. */
@Composable
private fun NextYearOffer(
    c: InkStoryContent,
    onUnlockRequest: () -> Unit,
    onOpenVideo: () -> Unit,
    modifier: Modifier,
) {
    // One serif 15sp base style is built here. Each text copies it and overrides only its colour,
    // size, weight or decoration.
    val body = TextStyle(color = InkColors.text, fontSize = 15.sp, fontFamily = FontFamily.Serif)
    val shape = RoundedCornerShape(14.dp)
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        BasicText(c.offerBadge, style = body.copy(color = InkColors.seal, fontSize = 12.sp, fontWeight = FontWeight.Medium))
        BasicText("Next year: ${c.nextRange}", style = body.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold))
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            BasicText(c.offerPrice, style = body.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold))
            // The struck-through old price shows only when it is non-empty, so an empty string
            // hides it.
            if (c.offerOldPrice.isNotEmpty()) BasicText(
                c.offerOldPrice,
                style = body.copy(color = InkColors.textSoft, textDecoration = TextDecoration.LineThrough),
            )
        }
        // Because padding comes after clickable, the whole 12dp-padded bar takes the tap. The
        // background is drawn with the rounded shape, but the tap area is not clipped to it.
        BasicText(
            "Unlock next year",
            Modifier.fillMaxWidth().background(InkColors.ink, shape).clickable(onClick = onUnlockRequest)
                .padding(vertical = 12.dp),
            style = body.copy(color = Color.White, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center),
        )
        // This uses the same bar layout as the unlock button, with the teal fill, and calls
        // onOpenVideo.
        BasicText(
            "Watch the video",
            Modifier.fillMaxWidth().background(InkColors.teal, shape).clickable(onClick = onOpenVideo)
                .padding(vertical = 12.dp),
            style = body.copy(color = Color.White, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center),
        )
    }
}

/**
 * Pages [state] by vertical drags: [threshold] design px of drag is one page, [dragWidth] gives
 * the current px per design px. Dragging up moves forward; the release velocity carries on.
 */
internal fun Modifier.pageDrag(state: InkStoryState, threshold: Float, dragWidth: () -> Float): Modifier =
    pointerInput(state) {
        // One tracker is kept per pointerInput block. It is reset at each drag start, so the
        // release velocity reflects only the current drag.
        val velocity = VelocityTracker()
        // Dividing by threshold times the scale turns screen px into pages. The sign is negated so
        // that an upward drag moves forward. A cancelled drag is released with zero velocity.
        detectVerticalDragGestures(
            onDragStart = { velocity.resetTracking() },
            onDragEnd = { state.release(-velocity.calculateVelocity().y / (threshold * dragWidth())) },
            onDragCancel = { state.release(0f) },
        ) { change, dy ->
            velocity.addPointerInputChange(change)
            // For example, with k = 2 and a threshold of 380, an upward drag of dy = -760 px gives
            // +760 / 760, which is exactly one page forward.
            state.dragBy(-dy / (threshold * dragWidth()))
        }
    }
