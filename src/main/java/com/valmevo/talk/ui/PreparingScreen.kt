package com.valmevo.talk.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import com.valmevo.talk.R
import com.valmevo.talk.domain.PreparingStep
import com.valmevo.talk.ui.theme.Spacing
import com.valmevo.talk.ui.theme.TalkColorsAccess
import com.valmevo.talk.ui.theme.TalkTypeAccess

/**
 * Full-screen preparing screen: a heading followed by a fixed three-step progression of
 * plain-speech steps. Steps before [step] are shown as done, [step] itself as active and the
 * rest as pending.
 */
@Composable
fun PreparingScreen(
    step: PreparingStep,
    modifier: Modifier = Modifier,
) {
    val colors = TalkColorsAccess.current
    val type = TalkTypeAccess.current

    // The progression — order matters; the current step is found by index in this list.
    val steps = listOf(
        PreparingStep.Chart to stringResource(R.string.preparing_step_chart),
        PreparingStep.Transits to stringResource(R.string.preparing_step_transits),
        PreparingStep.Connecting to stringResource(R.string.preparing_step_connecting),
    )
    // Find the current step's index. A step not in the list falls back to the first one.
    val currentIndex = steps.indexOfFirst { it.first == step }.let { if (it < 0) 0 else it }

    // Label of the current step, announced by the single live-region node below.
    val currentLabel = steps[currentIndex].second

    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = Spacing.xl, vertical = Spacing.xxxl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.preparing_heading),
            style = type.h2,
            color = colors.ink,
        )
        // With no other size set, this padding gives the Spacer a height of Spacing.l.
        Spacer(Modifier.padding(top = Spacing.l))
        steps.forEachIndexed { index, (_, label) ->
            // Map the row's position relative to the current step to its status.
            val rowState = when {
                // If the fallback index 0 is used, no row is Done and the first row is Active.
                index < currentIndex -> StepStatus.Done
                index == currentIndex -> StepStatus.Active
                else -> StepStatus.Pending
            }
            StepRow(
                label = label,
                status = rowState,
            )
        }
        // Polite live-region announce of the current step. The text sits in a 1dp node with
        // cleared semantics so only the current label is spoken when it changes.
        Text(
            text = currentLabel,
            style = type.small,
            color = colors.ink2,
            modifier = Modifier.size(1.dp).clearAndSetSemantics {
                // Polite waits for any speech in progress to finish before the new label is read.
                liveRegion = LiveRegionMode.Polite
                contentDescription = currentLabel
            },
        )
    }
}


/**
 * One row of the progression: a small status glyph plus the plain-speech label. Done steps
 * carry the accent color and a check; the active step carries the animated dots; pending steps
 * show a dim dot. Pending labels dim to ink3, the others use ink2.
 */
@Composable
private fun StepRow(label: String, status: StepStatus) {
    val colors = TalkColorsAccess.current
    val type = TalkTypeAccess.current
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(vertical = 6.dp),
    ) {
        when (status) {
            StepStatus.Done -> {
                // Every glyph, including ActiveDots, is 20dp wide, so labels line up whatever the
                // status.
                Text(
                    text = "✓",
                    style = type.body,
                    color = colors.accent,
                    modifier = Modifier.width(20.dp),
                )
            }
            StepStatus.Active -> ActiveDots()
            StepStatus.Pending -> {
                Text(
                    text = "·",
                    style = type.body,
                    color = colors.ink3,
                    modifier = Modifier.width(20.dp),
                )
            }
        }
        Spacer(Modifier.width(Spacing.m))
        Text(
            text = label,
            style = type.body,
            color = if (status == StepStatus.Pending) colors.ink3 else colors.ink2,
            fontStyle = if (status == StepStatus.Pending) FontStyle.Normal else FontStyle.Normal,
        )
    }
}

@Composable
private fun ActiveDots() {
    // One to three dots cycling over a 1.4s loop. In inspection mode (previews) the dots
    // stay static at three.
    val colors = TalkColorsAccess.current
    // Only inspection mode stops the animation; at runtime the dots always cycle.
    val reduceMotion = LocalInspectionMode.current
    val dotCount: Int
    if (reduceMotion) {
        dotCount = 3
    } else {
        val transition = rememberInfiniteTransition(label = "dots")
        // Restart jumps straight from 3 back to 0, so three dots are followed by one dot with no
        // reverse sweep.
        val phase by transition.animateFloat(
            initialValue = 0f,
            targetValue = 3f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1400,
                    easing = LinearEasing,
                ),
                repeatMode = RepeatMode.Restart,
            ),
            label = "phase",
        )
        // The phase runs from 0 up to 3 over 1400 ms, so toInt gives 0, 1 or 2 and each dot count
        // shows for about 467 ms. For example, a phase of 1.7 gives 1, which shows two dots. The
        // coerceIn stops a phase of exactly 3 from showing four dots.
        dotCount = (phase.toInt().coerceIn(0, 2)) + 1
    }
    // The string is rebuilt each time dotCount changes, and it always holds one to three
    // characters.
    val display = "·".repeat(dotCount)
    Text(
        text = display,
        style = TalkTypeAccess.current.body,
        color = colors.ink,
        modifier = Modifier.width(20.dp),
    )
}
