/*
 * Shows a centered caption for the current OrbState, picking its string resource and cross-fading
 * between captions whenever the state changes. The box is marked as a polite live region, so
 * accessibility services announce each new caption without interrupting speech already in
 * progress.
 */
package com.valmevo.talk.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valmevo.talk.R
import com.valmevo.talk.domain.OrbState
import com.valmevo.talk.ui.theme.TalkColorsAccess

/**
 * One spec is shared by the fade in and the fade out, so both run for 220 ms at the same time.
 */
private val tween220Ms: TweenSpec<Float> = tween(220)

@Composable
fun StateLabel(state: OrbState, modifier: Modifier = Modifier) {
    val colors = TalkColorsAccess.current
    val text = stringResource(
        when (state) {
            OrbState.Idle -> R.string.call_state_idle
            OrbState.Listening -> R.string.call_state_listening
            OrbState.Thinking -> R.string.call_state_thinking
            OrbState.Speaking -> R.string.call_state_speaking
            OrbState.Offline -> R.string.call_state_offline
        },
    )
    // The 40 dp minimum height keeps the row at least that tall whatever the caption's size.
    Box(
        modifier = modifier.fillMaxWidth().defaultMinSize(minHeight = 40.dp)
            .semantics { liveRegion = LiveRegionMode.Polite },
        contentAlignment = Alignment.Center,
    ) {
        // The animation is keyed on the resolved string rather than the state, so two states with
        // the same text would not trigger a fade.
        AnimatedContent(
            targetState = text,
            transitionSpec = { fadeIn(tween220Ms) togetherWith fadeOut(tween220Ms) },
            label = "state-label",
        ) {
            Text(it, color = colors.ink2, fontSize = 16.sp, letterSpacing = 0.18.sp, textAlign = TextAlign.Center)
        }
    }
}
