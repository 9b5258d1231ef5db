package com.valmevo.talk.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valmevo.talk.R
import com.valmevo.talk.domain.CallUiState
import com.valmevo.talk.domain.PreparingStep
import com.valmevo.talk.permissions.MicPermissionState
import com.valmevo.talk.ui.theme.TalkColorsAccess
import com.valmevo.talk.ui.theme.TalkTypeAccess
import com.valmevo.talk.viewmodel.TalkViewModel

// Closes the end-call confirmation, then ends a live call or reports the terminal result.
private fun confirmEndCall(
  model: TalkViewModel,
  onResult: (com.valmevo.talk.domain.TalkCallResult) -> Unit,
  showEndConfirm: MutableState<Boolean>,
  uiState: State<CallUiState>,
) {
  // Hide the confirmation first so it is closed whichever branch runs next.
  showEndConfirm.value = false
  // Only a live call is ended through the model; in any other state the call is already over, so
  // the terminal result is reported straight to the caller.
  if (uiState.value is CallUiState.InCall) {
    model.endCall()
  } else {
    onResult(model.buildTerminalResult())
  }
}

// Content shown for each call state.
@Composable
private fun AnimatedContentScope.TalkScreenContent(
  mic: MicPermissionState,
  model: TalkViewModel,
  showFeedback: MutableState<Boolean>,
  onResult: (com.valmevo.talk.domain.TalkCallResult) -> Unit,
  showDisclaimerSheet: MutableState<Boolean>,
  elapsedSeconds: State<Int>,
  uiState: CallUiState,
) {
  // Exit actions in the branches below are remembered against onResult and model, so a new
  // callback or model gives a new lambda rather than a stale one.
  when (uiState) {
    is CallUiState.Preparing -> PreparingScreen(step = uiState.step)

    is CallUiState.Ready -> {
      // Once the mic is granted, Ready shows the connecting step instead of the start screen, so
      // the user does not see the permission prompt again.
      if (mic.granted) {
        PreparingScreen(step = PreparingStep.Connecting)
      } else {
        ReadyScreen(
          mic.granted,
          { if (mic.granted) model.beginCall() else mic.request() },
        )
      }
    }

    is CallUiState.InCall -> InCallScreen(
      state = uiState,
      onHangUp = remember(model) { model::hangUp },
      onToggleMute = remember(model) { model::setMuted },
      onToggleSpeaker = remember(model) { model::toggleSpeaker },
      isMuted = showFeedback.value,
      onFlipCamera = remember(showFeedback) { { showFeedback.value = !showFeedback.value } },
      onShowDisclaimer = remember { { showDisclaimerSheet.value = true } },
      elapsedSeconds = elapsedSeconds.value,
    )

    is CallUiState.Feedback -> FeedbackScreen(
      elapsedSeconds = uiState.elapsedSeconds,
      onSubmit = remember(model) { model::submitFeedback },
      onDismiss = remember(model) { model::dismissFeedback },
    )

    is CallUiState.QuotaExhausted -> QuotaScreen(
      onExit = remember(onResult, model) { { onResult(model.buildTerminalResult()) } },
    )

    is CallUiState.NeedsBirthData -> NeedsBirthDataScreen(
      onExit = remember(onResult, model) { { onResult(model.buildTerminalResult()) } },
    )

    is CallUiState.Unauthorized -> ErrorScreen(
      title = stringResource(R.string.error_unauthorized),
      message = stringResource(R.string.error_unauthorized),
      retryLabel = stringResource(R.string.action_close),
      onRetry = remember(onResult, model) { { onResult(model.buildTerminalResult()) } },
    )

    is CallUiState.Error -> ErrorScreen(
      title = stringResource(R.string.error_couldnt_start),
      message = uiState.message,
      retryLabel = stringResource(R.string.action_try_again),
      onRetry = remember(model) { model::retry },
      exitLabel = stringResource(R.string.action_close),
      onExit = remember(onResult, model) { { onResult(model.buildTerminalResult()) } },
    )

    is CallUiState.Ended -> {
      // Nothing to show once the call has ended.
      Box(
        modifier = Modifier.fillMaxSize(),
      )
    }
  }
}

@Composable
internal fun DisclaimerBottomSheetContent(
  onDismiss: () -> Unit,
) {
  // Theme values are read once here and passed to disclaimerItem, which gets them as plain
  // arguments.
  val colors = TalkColorsAccess.current
  val type = TalkTypeAccess.current

  LazyColumn(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 20.dp, vertical = 20.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    // The whole disclaimer is one lazy item, so the padding above is applied once around it.
    item {
      disclaimerItem(colors, type, onDismiss)
    }
  }
}
