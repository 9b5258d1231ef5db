/*
 * Draws a row of four circular call-control buttons for microphone, transcript, audio route and
 * ending the call. Controls picks each button's icon, caption, spoken description and tone from
 * the state it is given, and passes taps straight to the matching callback. ControlButton turns
 * the tone into a pair of circle and icon colours, then draws a 56dp circle with a tinted icon
 * above a small caption. Nothing is remembered here, so the caller must supply updated state for
 * any button to change.
 */
package com.valmevo.talk.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material.icons.filled.Message
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmevo.talk.R
import com.valmevo.talk.audio.AudioRoute
import com.valmevo.talk.ui.theme.Spacing
import com.valmevo.talk.ui.theme.TalkColorsAccess

/**
 * Stateless, so after onToggleMic runs the mic icon and caption change only once the caller passes
 * a new micEnabled.
 */
@Composable
fun Controls(
    micEnabled: Boolean,
    transcriptOpen: Boolean,
    currentRoute: AudioRoute,
    onToggleMic: () -> Unit,
    onToggleTranscript: () -> Unit,
    onPickRoute: () -> Unit,
    onEnd: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = TalkColorsAccess.current
    Row(
        modifier = modifier
            .padding(horizontal = Spacing.s, vertical = Spacing.s),
        horizontalArrangement = Arrangement.spacedBy(Spacing.xl),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon shows the current mic state, but the caption and description name the action a
        // tap will take: Mic with "Mute" while enabled, MicOff with "Unmute" while disabled.
        ControlButton(
            label = if (micEnabled) Icons.Filled.Mic else Icons.Filled.MicOff,
            labelText = if (micEnabled) "Mute" else "Unmute",
            contentDescription = stringResource(
                if (micEnabled) R.string.control_mute else R.string.control_unmute,
            ),
            tone = ControlTone.Neutral,
            onClick = onToggleMic,
        )
        ControlButton(
            label = Icons.Filled.Message,
            labelText = "Transcript",
            contentDescription = stringResource(R.string.control_transcript),
            tone = ControlTone.Neutral,
            onClick = onToggleTranscript,
        )
        // The tone is chosen by exact string comparison, so only a route whose displayName is
        // exactly "Speaker" gets the Enable look. Any other spelling or localized name stays
        // Neutral.
        ControlButton(
            label = currentRoute.symbol,
            labelText = currentRoute.displayName,
            contentDescription = "Audio output: ${currentRoute.displayName}. Tap to change.",
            tone = if (currentRoute.displayName == "Speaker") ControlTone.Enable else ControlTone.Neutral,
            onClick = onPickRoute,
        )
        ControlButton(
            label = Icons.Filled.CallEnd,
            labelText = "End",
            contentDescription = stringResource(R.string.control_end),
            tone = ControlTone.Destructive,
            onClick = onEnd,
        )
    }
}

@Composable
private fun ControlButton(
    label: ImageVector,
    labelText: String,
    contentDescription: String,
    tone: ControlTone,
    onClick: () -> Unit,
) {
    val colors = TalkColorsAccess.current
    // A when used as an expression must cover every tone to compile. Enable always gives a white
    // circle with a black icon, whatever the theme colours are.
    val (containerColor, contentColor) = when (tone) {
        ControlTone.Neutral -> colors.paper to colors.ink
        ControlTone.Destructive -> colors.error to Color.White
        ControlTone.Enable -> Color.White to Color.Black
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The clip comes before clickable, so the press ripple stays inside the circle. The touch
        // target is still the full 56dp square.
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(containerColor, CircleShape)
                .border(1.dp, colors.rule, CircleShape)
                .clip(CircleShape)
                .clickable(onClick = onClick, onClickLabel = contentDescription)
                .semantics {
                    role = Role.Button
                    this.contentDescription = contentDescription
                },
            contentAlignment = Alignment.Center,
        ) {
            // The icon has a null description because the surrounding box already carries it,
            // which avoids a second announcement. Its colour comes only from the tint.
            Image(
                imageVector = label,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(contentColor),
            )
        }
        // The caption always uses the ink colour, whatever the tone, and sits 4dp below the
        // circle.
        Text(
            text = labelText,
            color = colors.ink,
            fontSize = 11.sp,
        )
    }
}
