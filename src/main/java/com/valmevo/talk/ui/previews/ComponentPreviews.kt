/*
 * Renders each stateless talk-screen component in fixed states for the IDE preview pane, so every
 * phase, audio route and readiness combination can be looked at without running the app. Each
 * preview wraps its subject first in TalkTheme and then in one of the three private layout helpers
 * at the bottom of the file. Those helpers read the paper colour from TalkColorsAccess.current, so
 * TalkTheme stays the outer wrapper in every preview. The orbs use the full-screen Surface helper,
 * labels and indicators use Centered, and the control row uses CenteredRow. All callbacks are
 * empty lambdas, so tapping in interactive preview does nothing.
 */
package com.valmevo.talk.ui.previews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valmevo.talk.ui.theme.Spacing
import com.valmevo.talk.ui.theme.TalkColorsAccess
import com.valmevo.talk.ui.theme.TalkTheme

/**
 * Android Studio `@Preview` renders for the stateless components in the design system.
 * These render alone — no Activity, no ViewModel, no device — so the look of the
 * components can be checked without a phone.
 *
 * **House style:** every preview is a private `@Composable` decorated with `@Preview`, calling
 * one of our composables with hardcoded parameters (no state, no I/O).
 */
private const val PREVIEW_BG = 0xFFF7F1E8L // match the warm cream paper so previews sit on-palette

// --- TalkOrb: every phase ---

@Preview(name = "TalkOrb · Idle", showBackground = true, backgroundColor = PREVIEW_BG)
@Composable
private fun PreviewOrbIdle() {
    TalkTheme {
        // Surface here resolves to the private helper at the bottom of this file, not a Material
        // Surface, since no Material package is imported.
        Surface { TalkOrb(phase = SessionPhase.Idle, level = 0.0f) }
    }
}

@Preview(name = "TalkOrb · Listening", showBackground = true, backgroundColor = PREVIEW_BG)
@Composable
private fun PreviewOrbListening() {
    TalkTheme {
        // Only the phases with live audio get a non-zero level: Listening at 0.4 here and Speaking
        // at 0.6 below, while Idle and Thinking pass 0.0.
        Surface { TalkOrb(phase = SessionPhase.Listening, level = 0.4f) }
    }
}

@Preview(name = "TalkOrb · Thinking", showBackground = true, backgroundColor = PREVIEW_BG)
@Composable
private fun PreviewOrbThinking() {
    TalkTheme {
        Surface { TalkOrb(phase = SessionPhase.Thinking, level = 0.0f) }
    }
}

@Preview(name = "TalkOrb · Speaking", showBackground = true, backgroundColor = PREVIEW_BG)
@Composable
private fun PreviewOrbSpeaking() {
    TalkTheme {
        Surface { TalkOrb(phase = SessionPhase.Speaking, level = 0.6f) }
    }
}

@Preview(name = "TalkOrb · Offline (no local model)", showBackground = true, backgroundColor = PREVIEW_BG)
@Composable
private fun PreviewOrbOffline() {
    TalkTheme {
        // The offline case reuses the Idle phase and level of the first preview, so the two
        // renders differ only in ready = false.
        Surface { TalkOrb(phase = SessionPhase.Idle, level = 0.0f, ready = false) }
    }
}

// --- SessionStateLabel ---

@Preview(name = "StateLabel · Idle (EN)", showBackground = true, backgroundColor = PREVIEW_BG)
@Composable
private fun PreviewStateLabelIdle() {
    TalkTheme {
        // Every label preview passes remaining = null, so none of them shows a non-null remaining
        // value.
        Centered { SessionStateLabel(phase = SessionPhase.Idle, ready = true, remaining = null) }
    }
}

@Preview(name = "StateLabel · Listening (EN)", showBackground = true, backgroundColor = PREVIEW_BG)
@Composable
private fun PreviewStateLabelListening() {
    TalkTheme {
        Centered { SessionStateLabel(phase = SessionPhase.Listening, ready = true, remaining = null) }
    }
}

@Preview(name = "StateLabel · Thinking (EN)", showBackground = true, backgroundColor = PREVIEW_BG)
@Composable
private fun PreviewStateLabelThinking() {
    TalkTheme {
        Centered { SessionStateLabel(phase = SessionPhase.Thinking, ready = true, remaining = null) }
    }
}

@Preview(name = "StateLabel · Speaking (EN)", showBackground = true, backgroundColor = PREVIEW_BG)
@Composable
private fun PreviewStateLabelSpeaking() {
    TalkTheme {
        Centered { SessionStateLabel(phase = SessionPhase.Speaking, ready = true, remaining = null) }
    }
}

@Preview(name = "StateLabel · Offline (EN)", showBackground = true, backgroundColor = PREVIEW_BG)
@Composable
private fun PreviewStateLabelOffline() {
    TalkTheme {
        // Offline mirrors the orb case: Idle phase with ready = false rather than a phase of its
        // own.
        Centered { SessionStateLabel(phase = SessionPhase.Idle, ready = false, remaining = null) }
    }
}

// --- Preparing/Connecting ---

@Preview(name = "Preparing · Chart", showBackground = true, backgroundColor = PREVIEW_BG)
@Composable
private fun PreviewPreparingChart() {
    TalkTheme {
        // Chart and Transits pass a kind, while the connecting preview passes only connecting =
        // true and leaves kind to the component's defaults.
        Centered { PreparingIndicator(kind = PreparingKind.Chart) }
    }
}

@Preview(name = "Preparing · Transits", showBackground = true, backgroundColor = PREVIEW_BG)
@Composable
private fun PreviewPreparingTransits() {
    // Same nesting as the other previews, written on one line.
    TalkTheme { Centered { PreparingIndicator(kind = PreparingKind.Transits) } }
}

@Preview(name = "Preparing · Connecting", showBackground = true, backgroundColor = PREVIEW_BG)
@Composable
private fun PreviewPreparingConnecting() {
    TalkTheme {
        Centered { PreparingIndicator(connecting = true) }
    }
}

// --- ControlsRow ---

@Preview(name = "Controls · Listening, Speaker, Unmuted", showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360)
@Composable
private fun PreviewControlsSpeakerMicOn() {
    // widthDp = 360 on the annotation bounds the preview, and CenteredRow fills that width.
    TalkTheme {
        CenteredRow {
            // The three control previews keep phase Listening and ready = true and vary only mute
            // and the route flags: speaker with mic on, earpiece muted, and Bluetooth.
            ControlsRow(
                phase = SessionPhase.Listening,
                micMuted = false,
                useSpeaker = true,
                bluetooth = false,
                ready = true,
                onEnd = {},
                onToggleMute = {},
                onToggleSpeaker = {},
            )
        }
    }
}

@Preview(name = "Controls · Listening, Earpiece, Muted", showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360)
@Composable
private fun PreviewControlsEarpieceMicOff() {
    TalkTheme {
        CenteredRow {
            ControlsRow(
                phase = SessionPhase.Listening,
                micMuted = true,
                useSpeaker = false,
                bluetooth = false,
                ready = true,
                onEnd = {},
                onToggleMute = {},
                onToggleSpeaker = {},
            )
        }
    }
}

@Preview(name = "Controls · Bluetooth", showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360)
@Composable
private fun PreviewControlsBluetooth() {
    TalkTheme {
        CenteredRow {
            // Bluetooth is shown with useSpeaker = false; no preview sets both route flags at
            // once.
            ControlsRow(
                phase = SessionPhase.Listening,
                micMuted = false,
                useSpeaker = false,
                bluetooth = true,
                ready = true,
                onEnd = {},
                onToggleMute = {},
                onToggleSpeaker = {},
            )
        }
    }
}

// --- RoutePicker ---

@Preview(name = "RoutePicker · Earpiece+Speaker", showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360)
@Composable
private fun PreviewRoutePicker() {
    TalkTheme {
        Centered {
            // Neither speaker nor Bluetooth is selected, so the picker opens in the earpiece
            // state.
            RoutePicker(useSpeaker = false, bluetooth = false, onSelect = {}, onDismiss = {})
        }
    }
}

// --- TranscriptPanel ---

@Preview(name = "Transcript · Open (EN)", showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 200)
@Composable
private fun PreviewTranscriptPanelOpen() {
    // heightDp = 200 caps the preview height, so the panel is rendered in a short strip.
    TalkTheme {
        Centered {
            // The transcript argument is the value finishModelLine returns, after the buffer has
            // taken one user turn and two openModelLine calls ("o", then "k"); modelLine is then
            // called on that same value with a lambda that calls setBuffered on the line it
            // receives.
            TranscriptPanel(
                transcript = com.valmevo.talk.voice.TranscriptBuffer()
                    .apply { userTurn("What's my Moon today?") }
                    .apply { openModelLine("o") }
                    .apply { openModelLine("k") }
                    .finishModelLine()
                    .let { b ->
                        // ModelLine needs to be appended via the same channel as finish; this is
                        // the simplest path that exercises both ends.
                        b.modelLine("Your Moon is doing absolutely") { line ->
                            line.apply { setBuffered("great things today") }
                        }
                        // Returning b rather than the result of modelLine keeps the argument the
                        // value that finishModelLine produced.
                        b
                    },
                visible = true,
                onToggle = {},
                modifier = Modifier.padding(Spacing.l),
            )
        }
    }
}

/**
 * Full-size box painted paper; with no alignment given, Box places the content at its top-start
 * corner.
 */
@Composable
private fun Surface(content: @Composable () -> Unit) {
    Box(
        Modifier
            .fillMaxSize()
            .background(TalkColorsAccess.current.paper)
    ) { content() }
}

/**
 * Like Surface, but centres the content and insets it by Spacing.xl. Because background comes
 * before padding in the chain, the paper colour also covers the padded margin.
 */
@Composable
private fun Centered(content: @Composable () -> Unit) {
    Box(
        Modifier
            .fillMaxSize()
            .background(TalkColorsAccess.current.paper)
            .padding(Spacing.xl),
        contentAlignment = androidx.compose.ui.Alignment.Center
    ) { content() }
}

/**
 * Fills only the width, so its height follows the controls plus the two spacers. The Spacing.l
 * padding sits inside the paper background.
 */
@Composable
private fun CenteredRow(content: @Composable () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(TalkColorsAccess.current.paper)
            .padding(Spacing.l),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {
        // padding for visual breathing room above/below the controls
        androidx.compose.foundation.layout.Spacer(Modifier.padding(top = 8.dp))
        content()
        // The closing spacer repeats the 8dp top padding, so the gap below the controls equals the
        // gap above.
        androidx.compose.foundation.layout.Spacer(Modifier.padding(top = 8.dp))
    }
}
