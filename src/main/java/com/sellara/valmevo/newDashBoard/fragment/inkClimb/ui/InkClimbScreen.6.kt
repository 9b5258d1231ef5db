package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.TextAnchor
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.WalkerFace
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.WalkerPose
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.blinkAt
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.cl
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.disc
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.inkLine
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.walker
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.wash
import kotlin.math.abs

@Composable
private fun LoaderCanvas(text: InkText) {
    val start = remember { mutableFloatStateOf(0f) }
    // Seconds elapsed since the first frame.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        val t0 = androidx.compose.runtime.withFrameNanos { it }
        // Writing the state every frame redraws the canvas. The loop ends only when the effect is
        // cancelled.
        while (true) withFrameNanos { now -> start.floatValue = (now - t0) / 1_000_000_000f }
    }
    val s = stringResource(R.string.ink_climb_loading)
    val density = LocalDensity.current.density
    Canvas(Modifier.fillMaxSize()) {
        // Scaling by density lets all coordinates below be written in dp from the top-left.
        scale(density, density, Offset.Zero) {
            val t = start.floatValue
            // Fade in over the first half second.
            val alpha = cl(t / 0.5f)
            wash(195f, 380f, 120f, 120f, Color(0xFFE3DFD6), 0.6f * alpha)
            // Stones scrolling past under the walker, fading out toward the edges.
            for (i in -1..5) {
                // Kotlin's % keeps the sign of the dividend, so adding 350 and taking % again
                // keeps the offset in 0..350 and sx in 60..410. For example, i=0 at t=1 gives -40
                // → 310, so sx=370.
                val sx = 60f + (((i * 70f - t * 40f) % 350f) + 350f) % 350f
                // Full opacity at the walker's x (195), reaching zero 160 away.
                disc(sx, 452f, 9f, Color(0xFFB3AFA6), 0.6f * alpha * cl(1f - abs(sx - 195f) / 160f))
            }
            inkLine(40f, 452f, 350f, 452f, 1f, 0.25f * alpha)
            val gait = kotlin.math.sin(t * 7f) * 6f
            // abs(sin) bobs the body up to 3 units, twice per stride.
            walker(
                195f, 446f - abs(kotlin.math.sin(t * 7f)) * 3f, 1.6f, alpha,
                WalkerPose(
                    startHand = Offset(-10f + gait * 0.6f, -26f), endHand = Offset(10f - gait * 0.6f, -26f),
                    startFoot = -4f + gait, endFoot = 4f - gait,
                    face = WalkerFace(curve = 0.5f, brow = -0.6f, blink = blinkAt(t)),
                ),
            )
            // Cycles 1, 2, 3 dots, changing every half second. For example, t=1.2 gives 3 dots.
            val dots = ".".repeat(1 + (t * 2f).toInt() % 3)
            // Trailing dots or an ellipsis in the resource are trimmed so only the animated dots
            // show.
            text.draw(
                this, s.trimEnd('…', '.') + dots, 195f, 520f, 20f, InkColors.text, alpha, TextAnchor.Center,
                italic = true, lineHeight = 24f,
            )
        }
    }
}
