package com.valmevo.talk.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valmevo.talk.R
import com.valmevo.talk.TalkConfig
import com.valmevo.talk.TalkResult
import com.valmevo.talk.domain.CallUiState
import com.valmevo.talk.permissions.rememberMicPermissionState
import com.valmevo.talk.permissions.rememberNotificationPermissionState
import com.valmevo.talk.ui.theme.TalkColorsAccess
import com.valmevo.talk.ui.theme.TalkTypeAccess
import com.valmevo.talk.viewmodel.TalkViewModel

/**
 * Reading this without a provider throws, so any caller of TalkScreen must supply a TalkConfig.
 */
val LocalTalkConfig = staticCompositionLocalOf<TalkConfig> { error("TalkConfig not provided") }

/**
 * Single Compose entry point with crossfaded state transitions between the
 * [CallUiState] cases. The transcript opens in a bottom sheet during a call.
 */
@Composable
fun TalkScreen(viewModel: TalkViewModel, onExit: (TalkResult) -> Unit) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val elapsedSeconds by viewModel.elapsedSeconds.collectAsStateWithLifecycle()
    val colors = TalkColorsAccess.current
    val micPermissionState = rememberMicPermissionState()
    val notificationPermissionState = rememberNotificationPermissionState()
    // Only the transcript flag survives recreation; the disclaimer and exit dialogs close on a
    // configuration change.
    var transcriptOpen by rememberSaveable { mutableStateOf(false) }
    var disclaimerOpen by remember { mutableStateOf(false) }
    var exitDialogOpen by remember { mutableStateOf(false) }
    // Back opens the exit dialog unless the call has reached Ended or Feedback.
    val callIsActive = state !is CallUiState.Ended && state !is CallUiState.Feedback

    // While disabled in Ended or Feedback, back presses go to the host as usual.
    BackHandler(enabled = callIsActive) { exitDialogOpen = true }

    // Report the terminal result to the host once the state reaches Ended.
    LaunchedEffect(state::class) {
        if (state is CallUiState.Ended) onExit(viewModel.buildTerminalResult())
    }

    // Ask for notification permission once, when Preparing is reached and a
    // runtime prompt is needed.
    var notificationPromptAttempted by rememberSaveable { mutableStateOf(false) }
    // The attempt flag is saveable, so a denied prompt is not shown again after a configuration
    // change.
    LaunchedEffect(state::class, notificationPermissionState.needsRuntimePrompt) {
        if (state is CallUiState.Preparing && notificationPermissionState.needsRuntimePrompt &&
            !notificationPermissionState.granted && !notificationPromptAttempted
        ) {
            notificationPromptAttempted = true
            notificationPermissionState.request()
        }
    }

    // Reaching Ready with the mic granted starts the call.
    LaunchedEffect(state, micPermissionState.granted) {
        // Keyed on the whole state value, so a new Ready emission or a later mic grant runs this
        // check again.
        if (state is CallUiState.Ready && micPermissionState.granted) {
            viewModel.beginCall()
        }
    }

    // Confirming exit reports a result only before Ended, because the Ended effect has already
    // reported it.
    if (exitDialogOpen) {
        AlertDialog(
            onDismissRequest = { exitDialogOpen = false },
            confirmButton = {
                TextButton(onClick = {
                    exitDialogOpen = false
                    if (state !is CallUiState.Ended) onExit(viewModel.buildTerminalResult())
                }) {
                    Text(stringResource(R.string.action_exit), color = colors.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { exitDialogOpen = false }) {
                    Text(stringResource(R.string.action_cancel), color = colors.ink2)
                }
            },
            title = {
                Text(
                    stringResource(R.string.exit_call_title),
                    color = colors.ink2,
                    style = TalkTypeAccess.current.h3,
                )
            },
            text = {
                Text(
                    stringResource(R.string.exit_call_message),
                    color = colors.ink2,
                    style = TalkTypeAccess.current.body,
                )
            },
            containerColor = colors.paper,
        )
    }

    if (disclaimerOpen) {
        // The sheet opens fully expanded, with no half-height stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { disclaimerOpen = false },
            sheetState = sheetState,
            containerColor = colors.paper,
        ) {
            DisclaimerBottomSheetContent(onClose = { disclaimerOpen = false })
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.paper)
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Copied into a local so the smart cast to InCall works on the delegated property.
        val current = state
        if (current is CallUiState.InCall) {
            // Box draws later children on top, so the pill sits beneath the animated screen
            // content and appears or vanishes without the crossfade.
            ConnectionPill(current.connectionLabel, current.recoverableError)
        }

        // Keying content on the state's class means updates within the same case, such as new
        // transcript rows, recompose in place, and only a change of case crossfades.
        AnimatedContent(
            targetState = state,
            transitionSpec = { fadeIn(tween220) togetherWith fadeOut(tween220) },
            contentKey = { it::class },
            label = "screen",
        ) { target ->
            animatedScreenContent(micPermissionState, viewModel, transcriptOpen, onExit, disclaimerOpen, elapsedSeconds, this, target)
        }
    }

    // The transcript is shown in a bottom sheet during a call.
    val inCall = state as? CallUiState.InCall
    // The sheet exists only while in a call, but transcriptOpen is not cleared, so it reopens if
    // InCall is reached again.
    if (inCall != null && transcriptOpen) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { transcriptOpen = false },
            sheetState = sheetState,
            containerColor = colors.paper,
        ) {
            TranscriptPanel(
                rows = inCall.transcript,
                onClose = { transcriptOpen = false },
                // >= half of the screen.
                modifier = Modifier
                    .fillMaxHeight(0.70f),
                astrologerName = LocalTalkConfig.current.astrologerName,
            )
        }
    }
}

/**
 * Fade-in and fade-out run together, so a screen swap takes 220 ms in total.
 */
private val tween220: TweenSpec<Float> = tween(220)
