package com.valmevo.talk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.valmevo.talk.domain.CallUiState
import com.valmevo.talk.domain.ConnectionLabel
import com.valmevo.talk.ui.theme.Spacing
import com.valmevo.talk.ui.theme.TalkColorsAccess
import com.valmevo.talk.ui.theme.TalkTypeAccess

// This excerpt of the screen file holds the connection status pill and a few
// small state readers and writers used by the screens. The other parts of the
// file declare the screens themselves.

internal fun readInCallFlag(state: MutableState<Boolean>): Boolean = state.value

internal fun setInCallFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// ------------------------------------------------------------ small pieces

/**
 * Connection indicator: renders the current transport state ([ConnectionLabel])
 * with a coloured dot and, when present, the error text. The row is a polite
 * live region so accessibility services announce state changes.
 */
@Composable
fun ConnectionPill(state: ConnectionLabel, error: String?) {
    val c = TalkColorsAccess.current
    val t = TalkTypeAccess.current

    // As an expression this when must cover every label, so adding a ConnectionLabel stops
    // compiling until it gets text here.
    val text = when (state) {
        ConnectionLabel.Connecting -> "connecting"
        ConnectionLabel.Connected -> "connected"
        ConnectionLabel.Reconnecting -> "reconnecting"
        ConnectionLabel.Disconnected -> "disconnected"
    }
    // Only Connected gets the fixed green dot. Connecting, Reconnecting and Disconnected all share
    // the theme's error colour.
    val dotColor = if (state == ConnectionLabel.Connected) Color(0xFF00B33C) else c.error

    @Suppress("UNUSED_VARIABLE")
    val tone = when (state) {
        ConnectionLabel.Connecting -> c.ok
        ConnectionLabel.Connected -> c.ok
        ConnectionLabel.Reconnecting -> c.warn
        ConnectionLabel.Disconnected -> c.error
    }

    // The full-width outer box centres the pill horizontally at the top, below the large top
    // padding.
    Box(
        modifier = Modifier
            .padding(top = Spacing.L)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopCenter,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = Spacing.M, vertical = 6.dp)
                .semantics {
                    // Polite makes accessibility services wait for current speech before
                    // announcing the changed text.
                    liveRegion = LiveRegionMode.Polite
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(dotColor, CircleShape),
            )
            Spacer(Modifier.width(8.dp))
            // Error text is appended only when it is non-blank, for example "reconnecting —
            // timeout". Null, empty or whitespace-only errors show the state word alone.
            Text(
                if (!error.isNullOrBlank()) "$text \u2014 $error" else text,
                color = c.ink2,
                style = t.small,
            )
        }
    }
}

internal fun readCallUiState(state: State<CallUiState>): CallUiState = state.value

internal fun readIntState(state: State<Int>): Int = state.value

internal fun setFeedbackText(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * The packed ULong colour is reinterpreted bit for bit as a Long, so values with the top bit set
 * come out negative.
 */
internal fun readFeedbackColor(state: State<androidx.compose.ui.graphics.Color>): Long = state.value.value.toLong()
