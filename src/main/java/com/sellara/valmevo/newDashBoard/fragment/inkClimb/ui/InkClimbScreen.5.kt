package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.EndPage
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.InkStoryState
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkTypefaces
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.storyChrome
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.wash

@Composable
private fun ClimbPagesContent(
    scale: Float,
    text: InkText,
    content: InkClimbContent,
    tracker: ArrivalTracker,
    isPremium: Boolean,
    signGlyphs: List<Painter>,
    planetIcons: Map<String, Painter>,
    ratingOf: (Int) -> Int,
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

private fun DrawScope.drawClimb(
    state: InkStoryState,
    text: InkText,
    content: InkClimbContent,
    tracker: ArrivalTracker,
    selections: ClimbSelections,
    isPremium: Boolean,
    signGlyphs: List<Painter>,
    planetIcons: Map<String, Painter>,
    ratingOf: (Int) -> Int,
) {
    // Read animation state in the draw phase so it invalidates only redraw.
    val progress = state.progress
    val time = state.time
    val speed = state.speed
    // Built once per draw from the values read above, so every element of the frame uses the same
    // progress, time and speed.
    val clock = ClimbClock(progress, time, speed, text, content, tracker)
    val n = content.pageCount
    // When pageCount is 0, last becomes -1, so no page index can match it.
    val last = n - 1
    val camK = clock.camK

    // Two soft background washes that drift with the camera, slower than the page.
    run {
        // The operators group left to right as (camK * 40f) % 600f, so the y stays between 300 and
        // 900 for non-negative camK. For example, camK = 20 gives 800 % 600 = 200 and y = 700.
        wash(70f, 900f - camK * 40f % 600f, 170f, 130f, Color(0xFFE3DFD6), 0.55f)
        // This wash drifts at 25 per camK and wraps every 500, against 40 and 600 above, so the
        // two washes never move in step. For example, camK = 20 gives 500 % 500 = 0 and y = 1060.
        wash(330f, 1060f - camK * 25f % 500f, 150f, 120f, Color(0xFFE6E2DA), 0.55f)
    }

    // ---- the climb ------------------------------------------------------
    climbStage(clock, ratingOf)
    // Drawn after the climb stage so the month card paints on top of it.
    monthCard(clock)

    // ---- end pages ------------------------------------------------------
    // Draw each visible end page, moved down by its own page shift.
    for (page in content.endPages) {
        val pi = content.pageOf(page)
        // The last flag is true only for the page at index pageCount - 1.
        val mv = endPageMv(progress, pi, pi == last)
        // A page whose a is at or below 0.002 is skipped entirely, so it neither draws nor sets
        // the shared header shift.
        if (mv.a <= 0.002f) continue
        // The frame reads this shift while the page is drawn; reset afterwards.
        val pageShift = pageShift(text, content, page)
        // This shared value must be set before the page draws, because the frame reads it during
        // drawing rather than taking it as a parameter.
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
        // Clear the shared shift after every page so the next page, and the chrome drawn after the
        // loop, never inherit this page's offset.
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

@Composable
private fun ClimbHeader(name: String, onBack: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 45.dp, end = 16.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clipping comes before the background and clickable, so the press indication stays inside
        // the rounded corners. The description sits here because the icon below has none, which
        // means the control is announced only once.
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
        // weight(1f) gives the name all the width left after the back button. Combined with one
        // line and no wrap, a long name ends in an ellipsis instead of pushing the button.
        Text(
            name, Modifier.weight(1f),
            color = InkColors.text, fontSize = 26.sp, fontWeight = FontWeight.Bold,
            fontFamily = InkTypefaces.climb.display,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1,
        )
    }
}
