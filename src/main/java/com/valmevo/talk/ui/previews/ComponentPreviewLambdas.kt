/*
 * Holds ready-made composable lambdas that draw each talk-screen component in fixed states for
 * previews. Each state has a bare lambda that calls the component with hard-coded arguments and
 * no-op callbacks. Most states also have a second lambda that passes the bare one as content to
 * Centered, CenteredRow or Surface. The wrapper reads the bare property only when it runs, not
 * when properties are initialised, so the order of declarations does not matter. Everything is
 * internal, so these values are visible only inside the module.
 */
package com.valmevo.talk.ui.previews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.valmevo.talk.audio.AudioRoute
import com.valmevo.talk.domain.OrbState
import com.valmevo.talk.domain.PreparingStep
import com.valmevo.talk.ui.Controls
import com.valmevo.talk.ui.Orb
import com.valmevo.talk.ui.PreparingScreen
import com.valmevo.talk.ui.RoutePicker
import com.valmevo.talk.ui.StateLabel
import com.valmevo.talk.ui.TranscriptPanel
import com.valmevo.talk.ui.theme.TalkColorsAccess

/**
 * The orb gets one bare lambda and one Centered variant for each of five OrbState values: Idle,
 * Listening, Thinking, Speaking and Offline.
 */
internal val orbIdle: @Composable () -> Unit = {
    Orb(state = OrbState.Idle)
}
internal val orbIdleCentered: @Composable () -> Unit = {
    Centered(content = orbIdle)
}

internal val orbListening: @Composable () -> Unit = {
    Orb(state = OrbState.Listening)
}
internal val orbListeningCentered: @Composable () -> Unit = {
    Centered(content = orbListening)
}

internal val orbThinking: @Composable () -> Unit = {
    Orb(state = OrbState.Thinking)
}
internal val orbThinkingCentered: @Composable () -> Unit = {
    Centered(content = orbThinking)
}

internal val orbSpeaking: @Composable () -> Unit = {
    Orb(state = OrbState.Speaking)
}
internal val orbSpeakingCentered: @Composable () -> Unit = {
    Centered(content = orbSpeaking)
}

internal val orbOffline: @Composable () -> Unit = {
    Orb(state = OrbState.Offline)
}
internal val orbOfflineCentered: @Composable () -> Unit = {
    Centered(content = orbOffline)
}

/**
 * StateLabel covers the same five OrbState values as the orb, so a label preview can be compared
 * with the orb preview for the same state; each one goes into CenteredRow instead of Centered.
 */
internal val stateLabelIdle: @Composable () -> Unit = {
    StateLabel(state = OrbState.Idle)
}
internal val stateLabelIdleRow: @Composable () -> Unit = {
    CenteredRow(content = stateLabelIdle)
}

internal val stateLabelListening: @Composable () -> Unit = {
    StateLabel(state = OrbState.Listening)
}
internal val stateLabelListeningRow: @Composable () -> Unit = {
    CenteredRow(content = stateLabelListening)
}

internal val stateLabelThinking: @Composable () -> Unit = {
    StateLabel(state = OrbState.Thinking)
}
internal val stateLabelThinkingRow: @Composable () -> Unit = {
    CenteredRow(content = stateLabelThinking)
}

internal val stateLabelSpeaking: @Composable () -> Unit = {
    StateLabel(state = OrbState.Speaking)
}
internal val stateLabelSpeakingRow: @Composable () -> Unit = {
    CenteredRow(content = stateLabelSpeaking)
}

internal val stateLabelOffline: @Composable () -> Unit = {
    StateLabel(state = OrbState.Offline)
}
internal val stateLabelOfflineRow: @Composable () -> Unit = {
    CenteredRow(content = stateLabelOffline)
}

/**
 * The three PreparingStep values used here are Chart, Transits and Connecting, and each one is
 * drawn inside Surface.
 */
internal val preparingChart: @Composable () -> Unit = {
    PreparingScreen(step = PreparingStep.Chart)
}
internal val preparingChartSurface: @Composable () -> Unit = {
    Surface(content = preparingChart)
}

internal val preparingTransits: @Composable () -> Unit = {
    PreparingScreen(step = PreparingStep.Transits)
}
internal val preparingTransitsSurface: @Composable () -> Unit = {
    Surface(content = preparingTransits)
}

internal val preparingConnecting: @Composable () -> Unit = {
    PreparingScreen(step = PreparingStep.Connecting)
}
internal val preparingConnectingSurface: @Composable () -> Unit = {
    Surface(content = preparingConnecting)
}


/**
 * In these three Controls variants, isListening is true exactly when isConnected is false, so no
 * preview shows both true or both false. The empty tap handlers mean that taps change nothing.
 */
internal val controlsSpeakerphone: @Composable () -> Unit = {
    Controls(
        isListening = true,
        isConnected = false,
        audioRoute = AudioRoute.Speakerphone,
        onMicTap = {},
        onCameraTap = {},
        onMuteTap = {},
        onEndTap = {},
    )
}
internal val controlsSpeakerphoneRow: @Composable () -> Unit = {
    CenteredRow(content = controlsSpeakerphone)
}

/**
 * This earpiece variant is the only one with isConnected true and isListening false.
 */
internal val controlsEarpiece: @Composable () -> Unit = {
    Controls(
        isListening = false,
        isConnected = true,
        audioRoute = AudioRoute.Earpiece,
        onMicTap = {},
        onCameraTap = {},
        onMuteTap = {},
        onEndTap = {},
    )
}
internal val controlsEarpieceRow: @Composable () -> Unit = {
    CenteredRow(content = controlsEarpiece)
}

internal val controlsBluetooth: @Composable () -> Unit = {
    Controls(
        isListening = true,
        isConnected = false,
        audioRoute = AudioRoute.Bluetooth,
        onMicTap = {},
        onCameraTap = {},
        onMuteTap = {},
        onEndTap = {},
    )
}
internal val controlsBluetoothRow: @Composable () -> Unit = {
    CenteredRow(content = controlsBluetooth)
}

/**
 * The route picker has no shared wrapper. It is drawn in its own full-size Box filled with the
 * paper colour from TalkColorsAccess.current, which is read when this lambda composes.
 */
internal val routePickerBox: @Composable () -> Unit = {
    Box(Modifier
        .fillMaxSize()
        .background(TalkColorsAccess.current.paper)) {
        // expanded is true so that the picker preview shows its open state. The current route,
        // Speakerphone, is one of the four routes in available.
        RoutePicker(
            expanded = true,
            current = AudioRoute.Speakerphone,
            available = listOf(
                AudioRoute.Earpiece,
                AudioRoute.Speakerphone,
                AudioRoute.WiredHeadset,
                AudioRoute.Bluetooth,
            ),
            onSelect = {},
            onDismiss = {},
        )
    }
}
/**
 * The turns come from the shared PREVIEW_TRANSCRIPT value, so this preview changes whenever that
 * value changes; onClose does nothing.
 */
internal val transcriptPanel: @Composable () -> Unit = {
    TranscriptPanel(
        turns = PREVIEW_TRANSCRIPT,
        onClose = {},
    )
}
internal val transcriptPanelSurface: @Composable () -> Unit = {
    Surface(content = transcriptPanel)
}
