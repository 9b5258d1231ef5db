/*
 * Holds ready-made preview content for the call screens as composable values. Each screen lambda
 * draws one screen or connection pill in a fixed state, with empty callbacks. The lambda declared
 * right after it passes that screen lambda to Shell. The object holds no other state, and each
 * pair reads only its own screen lambda, so a new preview is one more pair built the same way.
 */
package com.valmevo.talk.ui.previews

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valmevo.talk.R
import com.valmevo.talk.domain.ConnectionLabel
import com.valmevo.talk.domain.OrbState
import com.valmevo.talk.domain.PreparingStep
import com.valmevo.talk.ui.ConnectionPill
import com.valmevo.talk.ui.ErrorScreen
import com.valmevo.talk.ui.InCallScreen
import com.valmevo.talk.ui.NeedsBirthDataScreen
import com.valmevo.talk.ui.PreparingScreen
import com.valmevo.talk.ui.QuotaScreen
import com.valmevo.talk.ui.ReadyScreen

// Preview content: each screen lambda is paired with a lambda that wraps it in Shell.
internal object `ComposableSingletons$CallPreviewsKt` {
  /**
   * The three preparing previews differ only in the PreparingStep they pass: Chart here, then
   * Transits and Connecting.
   */
  internal val `lambda$212328232`: @Composable () -> Unit = {
    PreparingScreen(step = PreparingStep.Chart)
  }
  internal val `lambda$1827536269`: @Composable () -> Unit = {
    Shell(`lambda$212328232`)
  }
  internal val `lambda$213195566`: @Composable () -> Unit = {
    PreparingScreen(step = PreparingStep.Transits)
  }
  internal val `lambda$-1937758551`: @Composable () -> Unit = {
    Shell(`lambda$213195566`)
  }
  internal val `lambda$1541560422`: @Composable () -> Unit = {
    PreparingScreen(step = PreparingStep.Connecting)
  }
  internal val `lambda$353923361`: @Composable () -> Unit = {
    Shell(`lambda$1541560422`)
  }
  /**
   * canTestMic is true here and false in the next pair, so the ready screen can be compared with
   * and without its mic test option.
   */
  internal val `lambda$1703861510`: @Composable () -> Unit = {
    ReadyScreen(canTestMic = true, onStartCall = {})
  }
  internal val `lambda$1495486635`: @Composable () -> Unit = {
    Shell(`lambda$1703861510`)
  }
  internal val `lambda$-76923337`: @Composable () -> Unit = {
    ReadyScreen(canTestMic = false, onStartCall = {})
  }
  internal val `lambda$2053390130`: @Composable () -> Unit = {
    Shell(`lambda$-76923337`)
  }
  /**
   * The four in-call previews pass the same arguments to InCallScreen: false and six empty
   * callbacks. Only the OrbState handed to previewInCall changes (Idle, Listening, Thinking,
   * Speaking), so any visual difference between them comes from the orb state.
   */
  internal val `lambda$-140954235`: @Composable () -> Unit = {
    val call = previewInCall(OrbState.Idle)
    InCallScreen(call, {}, {}, {}, false, {}, {})
  }
  internal val `lambda$1284525674`: @Composable () -> Unit = {
    Shell(`lambda$-140954235`)
  }
  internal val `lambda$1975479394`: @Composable () -> Unit = {
    val call = previewInCall(OrbState.Listening)
    InCallScreen(call, {}, {}, {}, false, {}, {})
  }
  internal val `lambda$507320989`: @Composable () -> Unit = {
    Shell(`lambda$1975479394`)
  }
  internal val `lambda$333109473`: @Composable () -> Unit = {
    val call = previewInCall(OrbState.Thinking)
    InCallScreen(call, {}, {}, {}, false, {}, {})
  }
  internal val `lambda$1948317510`: @Composable () -> Unit = {
    Shell(`lambda$333109473`)
  }
  internal val `lambda$-2042105343`: @Composable () -> Unit = {
    val call = previewInCall(OrbState.Speaking)
    InCallScreen(call, {}, {}, {}, false, {}, {})
  }
  internal val `lambda$-426897306`: @Composable () -> Unit = {
    Shell(`lambda$-2042105343`)
  }
  /**
   * Uses the same Idle state as the first in-call preview and adds bannerText, so the two previews
   * differ only by the offline banner.
   */
  internal val `lambda$-22638455`: @Composable () -> Unit = {
    val call = previewInCall(OrbState.Idle, bannerText = "You're offline.")
    InCallScreen(call, {}, {}, {}, false, {}, {})
  }
  internal val `lambda$-1490796860`: @Composable () -> Unit = {
    Shell(`lambda$-22638455`)
  }
  /**
   * A null muteTransientCue shows the pill with its label alone. The Reconnecting pair changes
   * only the label. The later Connected pair adds a cue string.
   */
  internal val `lambda$-1447023000`: @Composable () -> Unit = {
    ConnectionPill(label = ConnectionLabel.Connected, muteTransientCue = null)
  }
  internal val `lambda$1660307235`: @Composable () -> Unit = {
    Shell(`lambda$-1447023000`)
  }
  internal val `lambda$2062362404`: @Composable () -> Unit = {
    ConnectionPill(label = ConnectionLabel.Reconnecting, muteTransientCue = null)
  }
  internal val `lambda$-1187704695`: @Composable () -> Unit = {
    Shell(`lambda$2062362404`)
  }
  /**
   * Same Connected label as the first pill preview, so this pair isolates how a transient mute cue
   * is drawn.
   */
  internal val `lambda$-564875545`: @Composable () -> Unit = {
    ConnectionPill(
      label = ConnectionLabel.Connected,
      muteTransientCue = "Muted — audio interrupted",
    )
  }
  internal val `lambda$-2033033950`: @Composable () -> Unit = {
    Shell(`lambda$-564875545`)
  }
  /**
   * QuotaScreen and NeedsBirthDataScreen each take only an empty onClose here.
   */
  internal val `lambda$-244464254`: @Composable () -> Unit = {
    QuotaScreen(onClose = {})
  }
  internal val `lambda$-1901465219`: @Composable () -> Unit = {
    Shell(`lambda$-244464254`)
  }
  internal val `lambda$1313087450`: @Composable () -> Unit = {
    NeedsBirthDataScreen(onClose = {})
  }
  internal val `lambda$-1366671809`: @Composable () -> Unit = {
    Shell(`lambda$1313087450`)
  }
  /**
   * The text comes from string resources read during composition, so the preview follows the
   * active locale. This error has a single action.
   */
  internal val `lambda$1712795234`: @Composable () -> Unit = {
    val title = stringResource(R.string.error_unauthorized)
    val body = stringResource(R.string.error_unauthorized)
    val close = stringResource(R.string.action_close)
    ErrorScreen(title = title, body = body, action = close, onAction = {})
  }
  internal val `lambda$1504420359`: @Composable () -> Unit = {
    Shell(`lambda$1712795234`)
  }
  /**
   * The body is a literal and not a resource, so it stays in English in every locale. This error
   * shows both a primary retry action and a secondary close action.
   */
  internal val `lambda$1985927442`: @Composable () -> Unit = {
    val title = stringResource(R.string.error_couldnt_start)
    val retry = stringResource(R.string.action_try_again)
    val close = stringResource(R.string.action_close)
    ErrorScreen(
      title = title,
      body = "Couldn't reach the server. Try again.",
      action = retry,
      onAction = {},
      secondaryAction = close,
      onSecondaryAction = {},
    )
  }
  /**
   * Last pair, wrapping the two-action error screen.
   */
  internal val `lambda$328926477`: @Composable () -> Unit = {
    Shell(`lambda$1985927442`)
  }
}
