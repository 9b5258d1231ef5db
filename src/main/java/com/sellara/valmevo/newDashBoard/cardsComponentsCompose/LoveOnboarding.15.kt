package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

@Composable
private fun SwipeHintOverlayLove(visible: Boolean, onDismiss: () -> Unit) {
    // Returning before the transition is created drops its state, so each time the hint reappears
    // the slide restarts from 40.
    if (!visible) return
    val transition = rememberInfiniteTransition(label = "swipe_hint_love")
    // The offset runs from 40 to -40 in 1200 ms and then reverses, so one full back-and-forth
    // takes 2400 ms and covers 80 dp.
    val offset by transition.animateFloat(
        initialValue = 40f,
        targetValue = -40f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "swipe_hint_offset_love"
    )
    // A tap anywhere on the dimmed layer dismisses the hint with no ripple, and the layer takes
    // those taps away from the content beneath it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x32000000))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onDismiss() },
        contentAlignment = Alignment.Center
    ) {
        // The offset moves the icon and the label together as one unit.
        Column(
            modifier = Modifier.offset(x = offset.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .background(Color(0x33FFFFFF)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.left_swipe),
                    contentDescription = "Swipe left",
                    modifier = Modifier.size(28.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
            Text(
                text = stringResource(R.string.swipe_left_to_next_card),
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
        }
    }
}

// region ── SOUTH INDIAN CHART ─────────────────────────────────

private val SK_ZODIAC = listOf(
    "Pisces","Aries","Taurus","Gemini","Cancer","Leo",
    "Virgo","Libra","Scorpio","Sagittarius","Capricorn","Aquarius"
)
/**
 * The keys are the same twelve names as in SK_ZODIAC, and looking up any other name returns null.
 */
private val SK_SHORT = mapOf(
    "Aries" to "Ari", "Taurus" to "Tau", "Gemini" to "Gem", "Cancer" to "Can",
    "Leo" to "Leo", "Virgo" to "Vir", "Libra" to "Lib", "Scorpio" to "Sco",
    "Sagittarius" to "Sag", "Capricorn" to "Cap", "Aquarius" to "Aqu", "Pisces" to "Pis"
)
