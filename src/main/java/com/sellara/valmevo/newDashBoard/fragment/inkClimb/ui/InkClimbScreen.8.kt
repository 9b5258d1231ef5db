package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.InkStoryState
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkTypefaces

private val Teal = Color(0xFF2F7D82)

@Composable
private fun OfferPage(
    state: InkStoryState,
    c: InkClimbContent,
    isPremium: Boolean,
    onNextYearClick: () -> Unit,
    onWatchVideoClick: () -> Unit,
    shift: Float
) {
    // With pageCount 5, last is 4: the cards appear once progress passes 3.05 and the buttons
    // respond once it passes 3.5.
    val last = c.pageCount - 1
    // Buttons become active once the last page is half reached
    val buttonsActive by remember(last) { derivedStateOf { state.progress > last - 0.5f } }
    // The offer cards start to show slightly before the last page
    val visible by remember(last) { derivedStateOf { state.progress > last - 0.95f } }
    // Before the threshold nothing is composed, so the hidden cards cannot take input.
    if (!visible) return

    val display = InkTypefaces.climb.display
    val body = InkTypefaces.climb.body
    val shape = RoundedCornerShape(16.dp)
    // Both cards share this one layer, so they fade and slide together; dy is scaled by density to
    // get pixels.
    val layer: GraphicsLayerScope.() -> Unit = {
        val mv = endPageMv(state.progress, last, true)
        alpha = mv.a
        translationY = mv.dy * density
    }
    val texts = c.texts
    // The next-year card needs a range to show, and is skipped when the content is already the
    // next year.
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
            // This button gets the flag that the next-year button always passes only when that
            // card is absent.
            OfferButton(texts.videoButton, body, !showNext, buttonsActive, onWatchVideoClick)
        }
    }
}
