package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.cos
import kotlin.math.sin

// Coin fill and rim colours.
private val CoinFace = Color(0xFFFFD66B)
private val CoinEdge = Color(0xFFB8860B)
// Confetti colours, cycled per piece.
private val ConfettiColors = listOf(
    Color(0xFFD4FF3B), Color(0xFFFFFFFF), Color(0xFF8A8A8A), Color(0xFFFFE27A)
)

// Flat gold coin with a drop shadow, a rim and an inner ring.
private fun DrawScope.drawCoin(at: Offset) {
    val r = 12.dp.toPx()
    drawCircle(Color.Black.copy(alpha = 0.30f), radius = r, center = at + Offset(0f, 2.dp.toPx()))
    drawCircle(CoinFace, radius = r, center = at)
    drawCircle(CoinEdge, radius = r, center = at, style = Stroke(width = 2.dp.toPx()))
    // The inner ring sits at 7/12 of the radius, which is 7 dp for a 12 dp coin.
    drawCircle(CoinEdge, radius = r * 7f / 12f, center = at, style = Stroke(width = 1.5.dp.toPx()))
}

// Tappable pill whose label grows and fades in as [pulse] goes from 0 to 1.
@Composable
private fun ClaimPill(
    text: String, accent: Color, onAccent: Color, pulse: Float, onClick: () -> Unit, modifier: Modifier
) {
    // The outer box keeps a 44 dp minimum tap area, although the visible pill is only 22 dp tall.
    // No ripple is shown.
    Box(
        modifier = modifier.widthIn(min = 96.dp).heightIn(min = 44.dp).clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
        ),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .graphicsLayer {
                    // Scale goes from 0.6 at pulse 0 to 1.0 at pulse 1. Scale is not clamped, so
                    // pulse above 1 overshoots, while alpha is clamped.
                    val grown = 0.4f * pulse + 0.6f
                    scaleX = grown
                    scaleY = grown
                    alpha = pulse.coerceIn(0f, 1f)
                }
                .widthIn(min = 90.dp, max = 150.dp)
                .height(22.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(accent)
                .padding(horizontal = 10.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = text, color = onAccent, fontSize = 12.sp, fontFamily = BodyBoldFont,
                lineHeight = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

// Burst of spinning, fading confetti squares flying out from [center] as [t] goes from 0 to 1.
private fun DrawScope.drawConfetti(center: Offset, t: Float) {
    val pieces = 12
    val size = 6.dp.toPx()
    for (i in 0 until pieces) {
        val lane = i % 3
        val stagger = lane * 0.03f / 0.95f         // later lanes start slightly later
        // Each lane's clock restarts after its stagger and still reaches 1 at t = 1. Lane 2 starts
        // at t ≈ 0.063, so at t = 0.5 its local ≈ (0.5 − 0.063) / 0.937 ≈ 0.47.
        val local = ((t - stagger) / (1f - stagger)).coerceIn(0f, 1f)
        // Without this skip, unstarted pieces would be drawn as opaque squares at the centre,
        // since alpha is 1 − local.
        if (local <= 0f) continue
        val angDeg = i * (360.0 / pieces)
        val ang = Math.toRadians(angDeg)
        val drift = (when (lane) {
            2 -> 61f
            1 -> 47f
            else -> 34f
        }) * local                                   // outward drift in dp, per lane
        // Drift is in dp and is converted to px only after the trig, so the spread scales with
        // density.
        val x = (cos(ang) * drift).toFloat().dp.toPx()
        val y = (sin(ang) * drift).toFloat().dp.toPx()
        val o = center + Offset(x, y)
        val w = size * (0.4f + local * 0.6f)
        // Piece i turns up to i × 47° by local = 1, so piece 0 never spins.
        val spin = i * 47f * local
        rotate(degrees = spin, pivot = o) {
            drawRoundRect(
                color = ConfettiColors[i % ConfettiColors.size].copy(alpha = 1f - local),
                topLeft = o - Offset(w / 2, w / 2), size = Size(w, w),
                cornerRadius = CornerRadius(2.dp.toPx())
            )
        }
    }
}
