package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

@Composable
private fun LoveSynastryPie(
    values: List<Float>,
    labels: List<String>,
    colors: List<Color>,
    isActive: Boolean,
    replayKey: Int
) {
    val ring        = Color(0xFFE8E1EC)
    val labelTxt    = Color(0xFF6C5A72)
    val percentTxt  = Color(0xFF2A1032)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // One ring per value. Labels and colors match by index, and extra entries in those
            // lists are ignored.
            values.forEachIndexed { index, v ->
                val clamped = v.coerceIn(0f, 100f)

                // Target 0 while inactive, so the ring empties and refills whenever isActive
                // flips. The label only names the animation for tooling and does not restart it.
                val progress = animateFloatAsState(
                    targetValue = if (isActive) (clamped / 100f) else 0f,
                    animationSpec = tween(durationMillis = 900),
                    label = "love_circle_progress_${replayKey}_${index}"
                )

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.Center
                    ) {
                        Canvas(modifier = Modifier.size(74.dp)) {
                            // The stroke is centred on the circle's edge, so half its width falls
                            // outside the 74dp canvas.
                            val stroke = 9.dp.toPx()

                            // Ring background
                            drawCircle(
                                color = ring,
                                style = Stroke(width = stroke)
                            )

                            // Progress arc, with a light fallback color when none is given
                            val c = colors.getOrElse(index) { Color(0xFFE9D5FF) }
                            drawArc(
                                color = c,
                                startAngle = -90f,
                                sweepAngle = 360f * progress.value,
                                useCenter = false,
                                style = Stroke(width = stroke, cap = StrokeCap.Round)
                            )
                        }

                        Text(
                            text = "${(progress.value * 100).toInt().coerceIn(0, 100)}%",
                            fontSize = 14.sp,
                            color = percentTxt,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    }

                    Spacer(modifier = Modifier.height(6.dp))

                    Text(
                        text = labels.getOrElse(index) { "" },
                        fontSize = 11.sp,
                        color = labelTxt,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )
                }
            }
        }
    }
}
