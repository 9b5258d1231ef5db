/*
 * Renders the call screen's composables in fixed sample states for Android Studio previews, with
 * no live call behind them. Every preview function wraps its content in TalkTheme and then in
 * Shell, so all of them read the same theme colors and sit on the same full-screen backdrop. Each
 * one carries two Preview annotations, a light one on PREVIEW_BG and a night-mode one, both 360 by
 * 780 dp, so every state is drawn twice. Callbacks are empty lambdas, so interacting with a
 * preview changes nothing, and each preview builds its own state inline with nothing shared
 * between them.
 */
package com.valmevo.talk.ui.previews

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.valmevo.talk.ui.theme.TalkColorsAccess
import com.valmevo.talk.ui.theme.TalkTheme

// Background color (ARGB) behind the light previews.
private const val PREVIEW_BG = 0xFFF7F1E8

/**
 * Full-screen frame used by every preview. It reads the paper color from TalkColorsAccess.current,
 * so it has to be called inside TalkTheme, which is how each preview here calls it.
 */
@Composable
private fun Shell(content: @Composable () -> Unit) {
    // Modifier order matters here: background comes before systemBarsPadding, so the paper color
    // fills the whole screen, including the area under the system bars, while the content itself
    // is inset from those bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(TalkColorsAccess.current.paper)
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Content is pinned to the top-start corner rather than centered, so each view shows where
        // it would begin on a full screen.
        content()
    }
}

/**
 * The first annotation is the light variant on PREVIEW_BG. The second sets UI_MODE_NIGHT_YES with
 * its own backdrop. Both keep the same 360 by 780 dp size, so the pair renders at equal scale for
 * direct comparison; every preview below repeats this exact pair.
 */
@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
/**
 * Each preview is an expression-bodied function whose whole body is the TalkTheme call, so theme
 * setup always wraps Shell and never the other way round.
 */
@Composable
private fun PreviewTalkPreparingChart() = TalkTheme {
    // A null progress covers the case where no status text is passed at all.
    Shell { PreparingView(progress = null) }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewTalkPreparingTransits() = TalkTheme {
    // A non-null progress string, to compare against the null case above and the shorter
    // connecting text below.
    Shell { PreparingView(progress = "reading the transits…") }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewTalkPreparingConnecting() = TalkTheme {
    Shell { PreparingView(progress = "connecting…") }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewTalkReadyGranted() = TalkTheme {
    // micGranted is true here and false in the next preview, so both branches of ReadyView are
    // drawn.
    Shell { ReadyView(micGranted = true, onBeginCall = {}) }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewTalkReadyNeedsMic() = TalkTheme {
    Shell { ReadyView(micGranted = false, onBeginCall = {}) }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewTalkInCallIdle() = TalkTheme {
    Shell {
        // Setup stays Ready and connection stays Connected across the four in-call previews, and
        // only turn changes (Idle, Listening, Thinking, Speaking), so any visual difference
        // between them comes from the turn state alone.
        InCallView(
            state = ConvState(
                setup = SetupState.Ready,
                connection = ConnState.Connected,
                turn = TurnState.Idle,
            ),
            debugLabel = "preview-callsid",
            onLeave = {},
            onToggleMute = {},
        )
    }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewTalkInCallListening() = TalkTheme {
    Shell {
        InCallView(
            state = ConvState(
                setup = SetupState.Ready,
                connection = ConnState.Connected,
                turn = TurnState.Listening,
            ),
            debugLabel = "preview-callsid",
            onLeave = {},
            onToggleMute = {},
        )
    }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewTalkInCallThinking() = TalkTheme {
    Shell {
        InCallView(
            state = ConvState(
                setup = SetupState.Ready,
                connection = ConnState.Connected,
                turn = TurnState.Thinking,
            ),
            debugLabel = "preview-callsid",
            onLeave = {},
            onToggleMute = {},
        )
    }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewTalkInCallSpeaking() = TalkTheme {
    Shell {
        InCallView(
            state = ConvState(
                setup = SetupState.Ready,
                connection = ConnState.Connected,
                turn = TurnState.Speaking,
            ),
            debugLabel = "preview-callsid",
            onLeave = {},
            onToggleMute = {},
        )
    }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewTalkInCallWithError() = TalkTheme {
    Shell {
        // micError and sdkError are both set, with the turn left at Idle, so this preview shows
        // how the two messages sit together in one layout. Any ConvState fields not named here
        // fall back to their declared defaults.
        InCallView(
            state = ConvState(
                setup = SetupState.Ready,
                connection = ConnState.Connected,
                turn = TurnState.Idle,
                micError = "Microphone disconnected",
                sdkError = "Stream interrupted",
            ),
            debugLabel = "preview-callsid",
            onLeave = {},
            onToggleMute = {},
        )
    }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewConnectionPillConnected() = TalkTheme {
    // ConnectionPill is drawn on its own here, outside InCallView, across three connection states
    // in turn: Connected, Reconnecting and Error.
    Shell { ConnectionPill(connection = ConnState.Connected) }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewConnectionPillReconnecting() = TalkTheme {
    Shell { ConnectionPill(connection = ConnState.Reconnecting) }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewConnectionPillError() = TalkTheme {
    Shell {
        // Error takes both an origin and a message. Here the origin is Mic, and the message is a
        // complete literal string that already carries its own prefix.
        ConnectionPill(
            connection = ConnState.Error(
                origin = ConnErrorOrigin.Mic,
                message = "error · Microphone disconnected",
            ),
        )
    }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewTalkQuota() = TalkTheme {
    // QuotaView, NeedsBirthDataView and UnauthorizedView each take only an onTryAgain callback,
    // which is left empty in these previews.
    Shell { QuotaView(onTryAgain = {}) }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewTalkNeedsBirthData() = TalkTheme {
    Shell { NeedsBirthDataView(onTryAgain = {}) }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewTalkUnauthorized() = TalkTheme {
    Shell { UnauthorizedView(onTryAgain = {}) }
}

@Preview(showBackground = true, backgroundColor = PREVIEW_BG, widthDp = 360, heightDp = 780)
@Preview(
    showBackground = true,
    backgroundColor = 0xFF1C1420,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360, heightDp = 780,
)
@Composable
private fun PreviewTalkError() = TalkTheme {
    // ErrorView is the only end-state view here that also takes a message string, so this preview
    // shows how a short raw message sits in its layout.
    Shell { ErrorView(message = "Cloudflare 1042", onTryAgain = {}) }
}
