package com.sellara.valmevo.commonActivity.dynamicPopup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.localCustomThemeColors
import kotlinx.coroutines.awaitCancellation

@Composable
fun LoopingVideoBox(
    exoPlayer: ExoPlayer,
    modifier: Modifier = Modifier,
    showController: Boolean = false
) {
    val colors = localCustomThemeColors.current
    val context = LocalContext.current // Needed for PlayerView
    val isVideoReady = remember { mutableStateOf(false) }

    // A single, shared listener instance. This is fine because it just
    // sets the state to true on any new video load.
    val listener = remember {
        object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Only ever flips the flag to true, so later buffering does not bring the
                // placeholder back; the reset to false happens only when the player instance
                // changes.
                if (playbackState == Player.STATE_READY && !isVideoReady.value) {
                    isVideoReady.value = true
                }
            }
        }
    }

    // By launching this effect with the player as the key, we ensure that
    // every time a new player instance is passed in, this block will re-run.
    LaunchedEffect(exoPlayer) {
        // Reset the state for the new video
        isVideoReady.value = false
        // If the player is already ready, update state immediately.
        if (exoPlayer.playbackState == Player.STATE_READY) {
            // Listeners fire only on state changes, so a player that was already ready before
            // being passed in would otherwise never hide the placeholder.
            isVideoReady.value = true
        }
    }

    // Add the listener. This coroutine stays active as long as this
    // specific player instance is being used.
    LaunchedEffect(exoPlayer) {
        exoPlayer.addListener(listener)
        // We suspend here to keep the LaunchedEffect alive.
        awaitCancellation()
    }

    // Removes the listener when the composable is disposed or the player changes.
    DisposableEffect(exoPlayer) {
        onDispose {
            // Runs with the player this effect was keyed on, so on a key change the listener comes
            // off the previous player.
            exoPlayer.removeListener(listener) // Remove the listener to prevent memory leaks
        }
    }

    // Create the PlayerView instance once and remember it.
    val playerView = remember {
        PlayerView(context).apply {
            setPlayer(exoPlayer)
            useController = showController
            // Fills the view while keeping the aspect ratio, cropping whatever overflows.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        AndroidView(
            factory = { playerView },
            update = { it.player = exoPlayer }
        )

        // Show ContentScale.Inside placeholder on top of everything when not ready
        if (!isVideoReady.value) {
            // Declared after the AndroidView so it draws on top and hides the video surface until
            // the first ready state.
            Image(
                painter = painterResource(R.drawable.placeholder_shape),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.backgroundColor),
                contentScale = ContentScale.Inside // Fit without stretching, center aligned
            )
        }
    }
}
