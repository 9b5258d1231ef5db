package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardDoubleArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

@Composable
private fun LoveBadge(index: Int) {
    val labels = listOf(
        stringResource(R.string.cosmic_snapshot),
        stringResource(R.string.compatibility_pulse),
        stringResource(R.string.emotional_safety_lens),
        stringResource(R.string.zodiac_chemistry),
        stringResource(R.string.clicks_and_clashes),
        stringResource(R.string.sun_match_energy)
    )
    // Must keep the same length and order as labels. safeIndex is clamped against labels only, so
    // a shorter list here would throw.
    val colors = listOf(
        Color(0xFFE44C8A),
        Color(0xFF7A42FF),
        Color(0xFF2D9BE8),
        Color(0xFF57A45D),
        Color(0xFFEC7A2F),
        Color(0xFFCC4D4D)
    )
    // Out-of-range indexes fall back to the nearest label.
    val safeIndex = index.coerceIn(0, labels.lastIndex)
    Text(
        text = labels[safeIndex],
        color = colors[safeIndex],
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.josefbold))
    )
}

@Composable
private fun ScrollDownHint(bgColor: Color) {
    val bounceTransition = rememberInfiniteTransition(label = "scroll_hint_love")
    // With Reverse, one full bounce is 0 to 8 and back, 1400 ms in total, at constant speed.
    val bounceOffset by bounceTransition.animateFloat(
        initialValue = 0f,
        targetValue = 8f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 700, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scroll_hint_offset_love"
    )
    // Fades from transparent at the top to solid bgColor at the bottom, so content scrolling
    // underneath blends into the background behind the hint.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(108.dp)
            .background(
                Brush.verticalGradient(
                    listOf(Color.Transparent, bgColor.copy(alpha = 0.82f), bgColor)
                )
            ),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .offset(y = bounceOffset.dp)
                .padding(bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The tint is fixed to the same pink as the first badge color, whatever bgColor is.
            Icon(
                imageVector = Icons.Filled.KeyboardDoubleArrowUp,
                contentDescription = stringResource(R.string.scroll_down),
                modifier = Modifier.size(20.dp),
                tint = Color(0xFFE44C8A)
            )
        }
    }
}
