/*
 * Drives a voice call flow in Compose from the state and elapsed-seconds flows of TalkViewModel.
 * TalkScreen collects both flows and owns the flags for the exit dialog, the disclaimer sheet and
 * the transcript sheet. Its effects report the terminal result to the host, ask once for
 * notification permission and start the call when Ready is reached with the mic granted. An
 * AnimatedContent keyed on the CallUiState case crossfades into TalkScreenContent, which picks a
 * screen for each case. Each screen's callbacks lead back to view model methods, or to onExit with
 * buildTerminalResult. The rest of the file holds the disclaimer sheet, the feedback form, the
 * in-call layout, the connection pill and small helpers that read and write Compose state.
 */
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
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import com.valmevo.talk.domain.PreparingStep
import com.valmevo.talk.permissions.MicPermissionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.unit.sp
import com.valmevo.talk.ui.theme.TalkColors
import com.valmevo.talk.ui.theme.TalkType
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import android.widget.ImageView
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.valmevo.talk.domain.OrbState
import com.valmevo.talk.ui.theme.Radii
import com.valmevo.talk.ui.theme.Spacing
import androidx.compose.ui.text.style.TextDecoration
import com.valmevo.talk.audio.AudioRoute
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import com.valmevo.talk.domain.ConnectionLabel

/**
 * Because this is a static local, reading it with no provider above throws through error(), and
 * changing the provided value recomposes the whole subtree below the provider. TalkScreen reads
 * astrologerName from it only when the transcript sheet is composed, so a missing provider fails
 * only at that point.
 */
val LocalTalkConfig = staticCompositionLocalOf<TalkConfig> { error("TalkConfig not provided") }

/**
 * Single Compose entry point with crossfaded state transitions between the
 * [CallUiState] cases. The transcript opens in a bottom sheet during a call.
 */
@Composable
fun TalkScreen(viewModel: TalkViewModel, onExit: (TalkResult) -> Unit) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // stops updating in the background and resumes with the latest value.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val elapsedSeconds by viewModel.elapsedSeconds.collectAsStateWithLifecycle()
    val colors = TalkColorsAccess.current
    val micPermissionState = rememberMicPermissionState()
    val notificationPermissionState = rememberNotificationPermissionState()
    // The MutableState object itself is kept, not only the delegated var, so that
    // TalkScreenContent can toggle it. Because it uses rememberSaveable, an open transcript stays
    // open across configuration changes, while the disclaimer flag below uses plain remember and
    // resets.
    val transcriptOpenState = rememberSaveable { mutableStateOf(false) }
    var transcriptOpen by transcriptOpenState
    val disclaimerOpenState = remember { mutableStateOf(false) }
    var disclaimerOpen by disclaimerOpenState
    // This is plain remember, so a rotation while the exit dialog is open closes the dialog.
    var exitDialogOpen by remember { mutableStateOf(false) }
    // Back opens the exit dialog unless the call has reached Ended or Feedback.
    val callIsActive = state !is CallUiState.Ended && state !is CallUiState.Feedback

    // When the handler is disabled in Ended or Feedback, back presses fall through to other
    // handlers or to the activity's default behaviour.
    BackHandler(enabled = callIsActive) { exitDialogOpen = true }

    // Report the terminal result to the host once the state reaches Ended.
    LaunchedEffect(state::class) {
        // Keying on state::class instead of on state makes this run once per entry into Ended, not
        // again whenever data inside another case changes. The exit dialog's confirm button skips
        // onExit in Ended because this effect has already reported the result.
        if (state is CallUiState.Ended) onExit(viewModel.buildTerminalResult())
    }

    // Ask for notification permission once, when Preparing is reached and a
    // runtime prompt is needed.
    var notificationPromptAttempted by rememberSaveable { mutableStateOf(false) }
    // needsRuntimePrompt is a key as well, so the check runs again if that value changes while
    // Preparing is showing.
    LaunchedEffect(state::class, notificationPermissionState.needsRuntimePrompt) {
        if (state is CallUiState.Preparing && notificationPermissionState.needsRuntimePrompt &&
            !notificationPermissionState.granted && !notificationPromptAttempted
        ) {
            // The flag is set before request() and survives recreation through rememberSaveable,
            // so a later recomposition, rotation or re-keyed effect never shows the prompt a
            // second time, even if the user declines.
            notificationPromptAttempted = true
            notificationPermissionState.request()
        }
    }

    // Reaching Ready with the mic granted starts the call.
    LaunchedEffect(state, micPermissionState.granted) {
        // The effect is keyed on the full state value and on granted. If the user grants the mic
        // while Ready is showing, the effect runs again and calls beginCall. Any Ready value that
        // is not equal to the last one also re-runs it.
        if (state is CallUiState.Ready && micPermissionState.granted) {
            viewModel.beginCall()
        }
    }

    if (exitDialogOpen) {
        // The dialog opens only from BackHandler. Confirm closes it and reports the terminal
        // result, and dismiss or cancel just closes it, leaving the call running.
        AlertDialog(
            onDismissRequest = { exitDialogOpen = false },
            confirmButton = {
                TextButton(onClick = {
                    exitDialogOpen = false
                    if (state !is CallUiState.Ended) onExit(viewModel.buildTerminalResult())
                }) {
                    // The exit label uses the error colour to mark it as the destructive choice.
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
        // skipPartiallyExpanded = true makes the sheet open straight to full height rather than
        // stopping halfway.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { disclaimerOpen = false },
            sheetState = sheetState,
            containerColor = colors.paper,
        ) {
            // The content gets the same close callback as the sheet's dismiss request, so the
            // close icon and a swipe-down end in the same state.
            DisclaimerBottomSheetContent(onDismiss = { disclaimerOpen = false })
        }
    }

    // systemBarsPadding keeps every child clear of the status and navigation bars, and the paper
    // background fills the area behind them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.paper)
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The state is copied into a plain local because Kotlin cannot smart-cast a delegated
        // property, and the cast to InCall is needed to read connectionLabel.
        val current = state
        if (current is CallUiState.InCall) {
            // The pill is composed before AnimatedContent in the same Box, so the screen content
            // is drawn above it where they overlap.
            ConnectionPill(current.connectionLabel, current.recoverableError)
        }

        // contentKey = it::class means a crossfade starts only when the case changes. A new InCall
        // value with more transcript entries recomposes in place, without fading. During a fade
        // the outgoing slot keeps rendering its old target.
        AnimatedContent(
            targetState = state,
            transitionSpec = { fadeIn(tween220) togetherWith fadeOut(tween220) },
            contentKey = { it::class },
            label = "screen",
        ) { target ->
            TalkScreenContent(micPermissionState, viewModel, transcriptOpenState, onExit, disclaimerOpenState, elapsedSeconds, target)
        }
    }

    // The transcript is shown in a bottom sheet during a call.
    val inCall = state as? CallUiState.InCall
    // The sheet is composed only while InCall. Leaving the call removes it even though
    // transcriptOpen may stay true, so returning to InCall with the flag still set would show it
    // again.
    if (inCall != null && transcriptOpen) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { transcriptOpen = false },
            sheetState = sheetState,
            containerColor = colors.paper,
        ) {
            // The transcript passed in is read again from the current InCall value on each
            // recomposition, so new entries appear while the sheet is open.
            TranscriptPanel(
                entries = inCall.transcript,
                onDismiss = { transcriptOpen = false },
                // >= half of the screen.
                modifier = Modifier
                    .fillMaxHeight(0.70f),
                astrologerName = LocalTalkConfig.current.astrologerName,
            )
        }
    }
}

/**
 * A single 220 ms spec is shared by fadeIn and fadeOut, so both halves of the crossfade start and
 * end together. It is typed Float because fades animate alpha.
 */
private val tween220: TweenSpec<Float> = tween(220)

// Closes the end-call confirmation, then ends a live call or reports the terminal result.
private fun confirmEndCall(
  model: TalkViewModel,
  onResult: (TalkResult) -> Unit,
  showEndConfirm: MutableState<Boolean>,
  uiState: State<CallUiState>,
) {
  // The confirmation is hidden first, so it closes in both branches, even when the result callback
  // ends this screen.
  showEndConfirm.value = false
  // Only a live call has anything to end. endCall moves the state on by itself, while in any other
  // case the terminal result is reported straight away.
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
  transcriptOpen: MutableState<Boolean>,
  onResult: (TalkResult) -> Unit,
  showDisclaimerSheet: MutableState<Boolean>,
  elapsedSeconds: Int,
  uiState: CallUiState,
) {
  // The callbacks are wrapped in remember with model or onResult as keys, so the lambda or
  // function reference stays the same object across recompositions. That lets the screens below
  // skip work when nothing else changed, and it rebuilds the callback only when its captured
  // holders change.
  when (uiState) {
    is CallUiState.Preparing -> PreparingScreen(step = uiState.step)

    is CallUiState.Ready -> {
      // When the mic is already granted, the Connecting step is shown while TalkScreen's Ready
      // effect calls beginCall, so no begin button flashes on screen before the call starts.
      if (mic.granted) {
        PreparingScreen(step = PreparingStep.Connecting)
      } else {
        // In this branch granted is false, so the button requests the mic permission. Once it is
        // granted, this branch switches to the Connecting view and TalkScreen's effect starts the
        // call.
        ReadyScreen(
          mic.granted,
          { if (mic.granted) model.beginCall() else mic.request() },
        )
      }
    }

    is CallUiState.InCall -> InCallScreen(
      inCall = uiState,
      onToggleMic = remember(model) { model::toggleMic },
      onPickRoute = remember(model) { model::setAudioRoute },
      onEnd = remember(model) { model::endCall },
      transcriptOpen = transcriptOpen.value,
      onToggleTranscript = remember(transcriptOpen) { { transcriptOpen.value = !transcriptOpen.value } },
      showDisclaimerBottomSheet = remember { { showDisclaimerSheet.value = true } },
      elapsedSeconds = elapsedSeconds,
    )

    is CallUiState.Feedback -> FeedbackScreen(
      durationSeconds = uiState.elapsedSeconds,
      onSubmit = remember(model) { model::submitFeedback },
      onCancel = remember(model) { model::skipFeedback },
    )

    is CallUiState.QuotaExhausted -> QuotaScreen(
      onClose = remember(onResult, model) { { onResult(model.buildTerminalResult()) } },
    )

    is CallUiState.NeedsBirthData -> NeedsBirthDataScreen(
      onClose = remember(onResult, model) { { onResult(model.buildTerminalResult()) } },
    )

    is CallUiState.Unauthorized -> ErrorScreen(
      headline = stringResource(R.string.error_unauthorized),
      body = stringResource(R.string.error_unauthorized),
      primaryLabel = stringResource(R.string.action_close),
      onPrimary = remember(onResult, model) { { onResult(model.buildTerminalResult()) } },
    )

    is CallUiState.Error -> ErrorScreen(
      headline = stringResource(R.string.error_couldnt_start),
      body = uiState.message,
      primaryLabel = stringResource(R.string.action_try_again),
      onPrimary = remember(model) { model::retry },
      secondaryLabel = stringResource(R.string.action_close),
      onSecondary = remember(onResult, model) { { onResult(model.buildTerminalResult()) } },
    )

    is CallUiState.Ended -> {
      // Nothing to show once the call has ended.
      Box(
        modifier = Modifier.fillMaxSize(),
      )
    }
  }
}

/**
 * Shows the legal disclaimer in a padded, scrollable column. The whole text is a single lazy item,
 * so the list gives scrolling but none of its content is recycled.
 */
@Composable
internal fun DisclaimerBottomSheetContent(
  onDismiss: () -> Unit,
) {
  val colors = TalkColorsAccess.current
  val type = TalkTypeAccess.current

  // The 20 dp padding on all sides is applied inside the sheet, on top of the sheet's own insets.
  LazyColumn(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 20.dp, vertical = 20.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    item {
      // Colours and type are read once here and passed down to the item, which uses them for its
      // header and closing text.
      DisclaimerBottomSheetItem(colors, type, onDismiss)
    }
  }
}

/**
 * Emits, in order, a header row with the title and a close icon, a divider, the four titled
 * sections and a closing acceptance paragraph. All of them render inside the one lazy item that
 * calls it.
 */
@Composable
private fun LazyItemScope.DisclaimerBottomSheetItem(
    colors: TalkColors,
    type: TalkType,
    onClose: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(0.9f) lets the title take the row width the icon does not need, so a long title
        // wraps instead of pushing the close icon off screen.
        Text(
            text = stringResource(R.string.legal_disclaimer),
            modifier = Modifier.weight(0.9f),
            color = colors.ink,
            style = type.h3,
        )
        // The icon button is sized to 24 dp so that it lines up with the title text. onClose is
        // the sheet's dismiss callback.
        IconButton(
            onClick = onClose,
            modifier = Modifier.size(24.dp),
            ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                tint = colors.ink,
            )
        }
    }

    // The spacers give 8 dp above and 16 dp below the 1 dp divider, which separates the header
    // from the sections.
    Spacer(modifier = Modifier.height(8.dp))
    HorizontalDivider(
        thickness = 1.dp,
        color = colors.rule,
    )
    Spacer(modifier = Modifier.height(16.dp))
    // The sections are drawn in this fixed order, each as a title and a description with their own
    // bottom padding.
    DisclaimerSection(
        title = stringResource(R.string.talk_to_astrologer_legal_disclaimer),
        description = stringResource(R.string.talk_to_astrologer_disclaimer_description),
    )
    DisclaimerSection(
        title = stringResource(R.string.no_professional_advice),
        description = stringResource(R.string.no_professional_advice_description),
    )
    DisclaimerSection(
        title = stringResource(R.string.user_responsibility),
        description = stringResource(R.string.user_responsibility_description),
    )
    DisclaimerSection(
        title = stringResource(R.string.limitation_of_liability),
        description = stringResource(R.string.limitation_of_liability_description),
    )
    // The closing paragraph has 28 dp of bottom padding so that it clears the bottom edge of the
    // sheet.
    Text(
        text = stringResource(R.string.disclaimer_acceptance),
        modifier = Modifier.padding(bottom = 28.dp),
        color = colors.ink2,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        style = type.body,
    )
}

/**
 * Lays out one disclaimer heading and its paragraph. The explicit fontSize and lineHeight
 * arguments override those in the theme style passed alongside them.
 */
@Composable
private fun DisclaimerSection(
    title: String,
    description: String,
) {
    val colors = TalkColorsAccess.current
    val type = TalkTypeAccess.current

    Text(
        text = title,
        modifier = Modifier.padding(bottom = 8.dp),
        color = colors.ink,
        fontSize = 20.sp,
        style = type.h3,
    )
    Text(
        text = description,
        modifier = Modifier.padding(bottom = 16.dp),
        color = colors.ink2,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        style = type.body,
    )
}

// Session feedback form: call duration, star rating, optional note and submit button.
@Composable
fun FeedbackScreen(durationSeconds: Int, onSubmit: (Int, String) -> Unit, onCancel: () -> Unit) {
    // A rating of 0 means no star has been chosen yet. The rating and the note use plain remember,
    // so both reset if the screen is recreated.
    var rating by remember { mutableStateOf(0) }
    var note by remember { mutableStateOf("") }
    val c = TalkColorsAccess.current
    // Minutes are not wrapped into hours. For example, 125 seconds becomes 02:05 and 3725 seconds
    // becomes 62:05.
    val duration = "%02d:%02d".format(durationSeconds / 60, durationSeconds % 60)
    val palette = TalkColorsAccess.current
    val bg1 = Color(0xFFF6E8D0)
    val bg2 = Color(0xFFFAF6F2)
    val bg3 = Color(0xFFDAB473)
    val heading = Color(0xFF2C1E0A)
    val pillBg = Color(0xFFF1E4CE)
    val pillFg = Color(0xFF6D5429)
    val closeFg = Color(0xFF1E1E1E)
    val subtle = Color(0xFF6B6B6B)
    val divider = Color(0xFFEBEBEB)
    val cancelBg = Color(0x608E8E8E)
    // The row's measured width in pixels. It stays 0 until the first layout pass sets it through
    // onGloballyPositioned.
    var rowWidth by remember { mutableStateOf(0) }
    // Both gradient stops are the same paper colour, so the brush paints a solid background.
    val bgBrush = Brush.verticalGradient(listOf(c.paper, c.paper))

    Box(modifier = Modifier.fillMaxSize().background(bgBrush).padding(horizontal = 24.dp)) {
        // The close control is pinned to the top end over the scrolling column and calls onCancel
        // straight away, with no confirmation.
        Surface(
            modifier = Modifier.align(Alignment.TopEnd).padding(top = 8.dp).size(40.dp),
            shape = CircleShape,
            color = Color.White,
            shadowElevation = 1.dp,
        ) {
            Icon(Icons.Rounded.Cancel, contentDescription = stringResource(R.string.cancel), tint = closeFg,
                modifier = Modifier.fillMaxSize().clickable(onClick = onCancel).padding(8.dp))
        }

        // The 40 dp top padding keeps the first text from sitting under the close button, and the
        // column scrolls when the form is taller than the screen.
        Column(
            modifier = Modifier.fillMaxSize().padding(top = 40.dp).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(24.dp))
            Text(stringResource(R.string.how_was_your_session), color = c.ink, fontSize = 28.sp,
                lineHeight = 42.sp, style = TalkTypeAccess.current.h2)
            Spacer(Modifier.height(10.dp))
            Text(stringResource(R.string.your_guidance_helps_us_make_every_conversation_feel_wiser_calmer_and_more_personal),
                color = c.ink2, fontSize = 14.sp,
                lineHeight = 22.sp, style = TalkTypeAccess.current.body)

            Spacer(Modifier.height(14.dp))
            // RoundedCornerShape(50) means 50 percent corners, which turns the surface into a pill
            // whatever its size.
            Surface(shape = RoundedCornerShape(50), color = pillBg) {
                Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Outlined.Schedule, contentDescription = null, modifier = Modifier.size(16.dp), tint = pillFg)
                    Spacer(Modifier.width(8.dp))
                    // The formatted mm:ss string fills the placeholder of the call_duration
                    // resource.
                    Text(stringResource(R.string.call_duration, duration), color = pillFg, fontSize = 13.sp,
                        fontWeight = FontWeight.Medium)
                }
            }

            Spacer(Modifier.height(24.dp))
            Text(stringResource(R.string.rate_your_experience), color = c.ink, fontSize = 16.sp,
                style = TalkTypeAccess.current.h3)
            Spacer(Modifier.height(12.dp))

            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = palette.paper,
                border = BorderStroke(1.dp, palette.ink3.copy(alpha = 0.5f))) {
                // The stars do not handle taps themselves. This row maps each press position to a
                // rating. pointerInput is keyed on rowWidth, so the gesture coroutine restarts
                // with the right slot size once the width is known or when it changes.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp)
                        .onGloballyPositioned { rowWidth = it.size.width }
                        .pointerInput(rowWidth) {
                            // Before the first layout the width is 0, and any division by it would
                            // be meaningless, so no input is handled until it has been measured.
                            if (rowWidth <= 0) return@pointerInput
                            awaitPointerEventScope {
                                while (true) {
                                    val event = awaitPointerEvent()
                                    // Events with no pressed pointer, such as releases or hover
                                    // moves, are skipped and the loop waits for the next event.
                                    val change = event.changes.firstOrNull { it.pressed } ?: continue
                                    val pos = change.position
                                    // Only a press inside the row's bounds sets a rating. size
                                    // here is the pointer-input node's size, which the row's
                                    // height check relies on.
                                    if (pos.y in 0f..size.height.toFloat() && pos.x in 0f..rowWidth.toFloat()) {
                                        // Each of the five stars owns an equal slice of the row width
                                        val slot = rowWidth.toFloat() / 5f
                                        // For example, with rowWidth 1000 px each slot is 200 px.
                                        // A press at x = 450 gives i = 2 and rating 3, and a press
                                        // at exactly x = 1000 gives 5, which coerceIn clamps to 4,
                                        // so the rating is 5.
                                        val i = (pos.x / slot).toInt().coerceIn(0, 4)
                                        rating = i + 1
                                        // After the rating is set, every following event is
                                        // consumed until all pointers lift, so dragging across the
                                        // row does not change the rating. Each press chooses
                                        // exactly once.
                                        if (change.pressed) do {
                                            val ev = awaitPointerEvent()
                                            ev.changes.forEach { it.consume() }
                                        } while (ev.changes.any { it.pressed })
                                    }
                                }
                            }
                        },
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Star i is lit when rating > i. For example, with rating 3, stars 0, 1 and 2
                    // are lit and stars 3 and 4 are grey.
                    repeat(5) { i ->
                        val active = rating > i
                        // Each star animates its own colour over 250 ms, so changing from 4 to 2
                        // fades out two stars at once.
                        val starColor by animateColorAsState(
                            targetValue = Color(if (active) 0xFFFFB400 else 0xFFE2E2E2),
                            animationSpec = tween(250, easing = LinearOutSlowInEasing), label = "StarRatingAnimation"
                        )
                        Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                            Icon(Icons.Rounded.Star, contentDescription = stringResource(R.string.rate_stars, i + 1),
                                modifier = Modifier.size(32.dp),
                                tint = starColor)
                        }
                    }
                }
            }

            Spacer(Modifier.height(12.dp))
            // rating is only ever set to i + 1 with i in 0..4, so the label is always one of the
            // five resources. The else branch exists only because a when on an Int must be
            // exhaustive.
            if (rating > 0) {
                val label = when(rating) {
                    1 -> stringResource(R.string.rating_1_label)
                    2 -> stringResource(R.string.rating_2_label)
                    3 -> stringResource(R.string.rating_3_label)
                    4 -> stringResource(R.string.rating_4_label)
                    5 -> stringResource(R.string.rating_5_label)
                    else -> ""
                }
                Text(label, color = c.ink2, fontSize = 14.sp, style = TalkTypeAccess.current.body,
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp), textAlign = TextAlign.Center)
            }

            Spacer(Modifier.height(22.dp))
            Text(stringResource(R.string.share_a_note), color = c.ink, fontSize = 16.sp,
                style = TalkTypeAccess.current.h3)
            Spacer(Modifier.height(12.dp))
            // The note is optional and can be submitted empty. The fixed 160 dp height makes long
            // text scroll inside the field.
            OutlinedTextField(
                value = note,
                onValueChange = { note = it },
                modifier = Modifier.fillMaxWidth().height(160.dp),
                placeholder = {
                    Text(
                        stringResource(R.string.tell_us_what_stood_out_what_felt_accurate_or_what_we_can_refine),
                        color = palette.ink3,
                        fontSize = 15.sp,
                        lineHeight = 20.sp
                    )
                },
                shape = RoundedCornerShape(16.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = palette.paper,
                    unfocusedContainerColor = palette.paper,
                    cursorColor = palette.ink2,
                    focusedBorderColor = palette.ink3.copy(alpha = 0.5f),
                    unfocusedBorderColor = palette.ink3.copy(alpha = 0.5f)
                )
            )
            Spacer(Modifier.height(32.dp))
            // The button stays disabled until a star is chosen, and then passes the current rating
            // and note text to onSubmit.
            Button(
                onClick = { onSubmit(rating, note) },
                modifier = Modifier.fillMaxWidth().height(56.dp),
                enabled = rating > 0,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFE8C46B),
                    disabledContainerColor = palette.ink2.copy(alpha = 0.6f)
                )
            ) {
                // The text alpha follows the same rating > 0 rule as enabled, so the label fades
                // whenever the button is disabled.
                Text(stringResource(R.string.submit_feedback), color = if (rating > 0) Color.Black else Color.Black.copy(alpha = 0.6f),
                    fontSize = 16.sp, style = TalkTypeAccess.current.h3)
            }
            Spacer(Modifier.height(48.dp))
        }
    }
}

/**
 * Shows the idle orb over a single button labelled from micGranted. The label is used as both the
 * visible text and the accessibility click label.
 */
@Composable
fun ReadyScreen(micGranted: Boolean, onBegin: () -> Unit) {
    val c = TalkColorsAccess.current
    val t = TalkTypeAccess.current
    val label = if (micGranted) "begin" else stringResource(R.string.call_begin_button)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Spacing.xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The orb uses the same 360 dp size as during the call.
        Orb(state = OrbState.Idle, size = 360.dp)
        Spacer(Modifier.padding(top = Spacing.xl))
        // The button is a Box, not a Material Button. clickable makes it tappable and the
        // Role.Button semantics make accessibility services announce it as a button. The clickable
        // area includes the inner padding because the modifier comes before it.
        Box(
            modifier = Modifier
                .background(c.ink, RoundedCornerShape(Radii.md))
                .clickable(onClickLabel = label, onClick = { onBegin() })
                .padding(horizontal = Spacing.xl, vertical = Spacing.m)
                .semantics { role = Role.Button },
        ) {
            Text(text = label, style = t.body, color = c.paper)
        }
    }
}

// Shows the animated GIF clipped to a circle.
@Composable
private fun MoonVideoWithShadow(modifier: Modifier = Modifier) {
    // Clips the child to a circle, so the centre-cropped GIF shows as a disc in whatever size the
    // caller passes.
    Box(modifier = modifier.clip(CircleShape)) {
        // factory runs only when the ImageView is created, so the Glide load starts once per view
        // and not on each recomposition. Glide.with(ctx) ties the request to that context's
        // lifecycle.
        AndroidView(
            factory = { ctx ->
                ImageView(ctx).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    Glide.with(ctx)
                        .asGif()
                        .load("https://cdn.example/app/birth-chart/images/ai-circle.gif")
                        .into(this)
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * The in-call layout: a timer, the orb, a state label and a hint centred on screen, with controls
 * and the disclaimer row pinned to the bottom. The route picker is an overlay whose visibility
 * this screen holds in rememberSaveable. Tapping the route control only opens it, and a pick calls
 * onPickRoute and then hides it.
 */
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
    var routePickerVisible by rememberSaveable { mutableStateOf(false) }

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
            // For example, an elapsedSeconds of 75 gives 01:15. The value comes from the view
            // model's separate elapsedSeconds flow, not from the InCall state.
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
            // onPickRoute passed to Controls opens the picker and does not change the route, while
            // mic toggling, ending the call and the transcript toggle go straight to the callbacks
            // from above.
            Controls(
                micEnabled = inCall.micEnabled,
                transcriptOpen = transcriptOpen,
                onToggleTranscript = onToggleTranscript,
                currentRoute = inCall.audioRoute,
                onToggleMic = onToggleMic,
                onPickRoute = { routePickerVisible = true },
                onEnd = onEnd,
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
                // Only the underlined word is clickable. It sets the disclaimer flag that
                // TalkScreen reads to open the disclaimer sheet.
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

        // RoutePicker is the last child of the Box, so it is drawn above both columns. Both pick
        // and dismiss hide it.
        RoutePicker(
            visible = routePickerVisible,
            current = inCall.audioRoute,
            available = inCall.availableRoutes,
            onPick = { route -> onPickRoute(route); routePickerVisible = false },
            onDismiss = { routePickerVisible = false },
        )
    }
}

// This excerpt of the screen file holds the connection status pill and a few
// small state readers and writers used by the screens. The other parts of the
// file declare the screens themselves.

internal fun readInCallFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writing value notifies any composition that read this state, which then recomposes.
 */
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

    // The when has no else, so it must cover every ConnectionLabel case, and a new case needs a
    // text here.
    val text = when (state) {
        ConnectionLabel.Connecting -> "connecting"
        ConnectionLabel.Connected -> "connected"
        ConnectionLabel.Reconnecting -> "reconnecting"
        ConnectionLabel.Disconnected -> "disconnected"
    }
    // Only Connected gets the fixed dot colour. Connecting, Reconnecting and Disconnected all use
    // the theme's error colour.
    val dotColor = if (state == ConnectionLabel.Connected) Color(0xFF00B33C) else c.error

    @Suppress("UNUSED_VARIABLE")
    val tone = when (state) {
        ConnectionLabel.Connecting -> c.ok
        ConnectionLabel.Connected -> c.ok
        ConnectionLabel.Reconnecting -> c.warn
        ConnectionLabel.Disconnected -> c.error
    }

    // The Box takes the full width so that TopCenter can centre the pill horizontally. Spacing.l
    // pushes it down from the top of TalkScreen's Box.
    Box(
        modifier = Modifier
            .padding(top = Spacing.l)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopCenter,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = Spacing.m, vertical = 6.dp)
                .semantics {
                    // With a polite live region, accessibility services announce a text change
                    // once current speech ends, so connection changes are spoken without
                    // interrupting.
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
            // A non-blank error is added after an em dash, for example "reconnecting — timeout". A
            // null or blank error shows the label alone.
            Text(
                if (!error.isNullOrBlank()) "$text \u2014 $error" else text,
                color = c.ink2,
                style = t.small,
            )
        }
    }
}

/**
 * Returns the current snapshot value. Reading it inside a composition or snapshot observer
 * subscribes the caller to later changes.
 */
internal fun readCallUiState(state: State<CallUiState>): CallUiState = state.value

/**
 * The same read as above, for an Int state.
 */
internal fun readIntState(state: State<Int>): Int = state.value

/**
 * Replaces the whole text. Readers of this state then recompose with the new value.
 */
internal fun setFeedbackText(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Color.value is the packed ULong form of the colour, and toLong reinterprets its bits as a signed
 * Long, so the result can be negative.
 */
internal fun readFeedbackColor(state: State<androidx.compose.ui.graphics.Color>): Long = state.value.value.toLong()
