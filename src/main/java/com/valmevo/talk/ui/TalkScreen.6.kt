package com.valmevo.talk.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmevo.talk.R
import com.valmevo.talk.audio.AudioRoute
import com.valmevo.talk.domain.CallUiState
import com.valmevo.talk.ui.theme.Spacing
import com.valmevo.talk.ui.theme.TalkColorsAccess
import com.valmevo.talk.ui.theme.TalkTypeAccess

@Composable
fun InCallScreen(
    inCall: CallUiState.InCall,
    onToggleMic: () -> Unit,
    onPickRoute: (AudioRoute) -> Unit,
    onEnd: () -> Unit,
    transcriptOpen: Boolean,
    onToggleTranscript: () -> Unit,
    showDisclaimerBottomSheet: () -> Unit,
    elapsedSeconds: Int = 0,
) {
    val c = TalkColorsAccess.current
    // Only the route picker's visibility lives here, and it is saveable, so an open picker stays
    // open across configuration changes. Mic, route and transcript state all come from the caller.
    var routePickerVisible by rememberSaveable { mutableStateOf(false) }

    // The centred content and the bottom controls are stacked in one Box, so they can overlap on
    // short screens instead of pushing each other.
    Box(modifier = Modifier.fillMaxSize()) {
        // Main call content
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Spacing.xl),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val minutes = elapsedSeconds / 60
            val seconds = elapsedSeconds % 60
            // Minutes are not capped at 59, so 3725 seconds shows "62:05" and 125 shows "02:05".
            // The default of 0 shows "00:00".
            val timerText = String.format("%02d:%02d", minutes, seconds)

            Text(timerText, color=c.ink, style = TalkTypeAccess.current.body)
            Orb(
                state = inCall.orb,
                size = 360.dp,
            )
            Spacer(Modifier.padding(top = Spacing.s))
            StateLabel(inCall.orb)
            Spacer(Modifier.padding(top = Spacing.m))
            Text(
                text = stringResource(R.string.call_speak_hint),
                color = c.ink2,
                textAlign = TextAlign.Center,
                style = TalkTypeAccess.current.small
            )
            Spacer(Modifier.padding(top = Spacing.l))
        }

        // Bottom controls area
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = Spacing.l)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Controls(
                micEnabled = inCall.micEnabled,
                transcriptOpen = transcriptOpen,
                onToggleTranscript = onToggleTranscript,
                route = inCall.audioRoute,
                onToggleMic = onToggleMic,
                onOpenRoutePicker = { routePickerVisible = true },
                onEndCall = onEnd,
            )

            // Bottom disclaimer row
            Row(modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 8.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.your_chats_are_100_secure_and_private),
                    color = c.ink3,
                    fontSize = 11.sp,
                    style = TalkTypeAccess.current.small
                )
                Spacer(modifier = Modifier.width(4.dp))
                // Only this word is tappable, not the whole row.
                Text(
                    text = stringResource(R.string.disclaimer),
                    color = c.ink3,
                    fontSize = 11.sp,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier.clickable { showDisclaimerBottomSheet() },
                    style = TalkTypeAccess.current.small
                )
            }
        }

        // Declared last in the Box so it draws above both columns.
        RoutePicker(
            open = routePickerVisible,
            current = inCall.audioRoute,
            available = inCall.availableRoutes,
            onPick = { route -> onPickRoute(route); routePickerVisible = false },
            onDismiss = { routePickerVisible = false },
        )
    }
}
