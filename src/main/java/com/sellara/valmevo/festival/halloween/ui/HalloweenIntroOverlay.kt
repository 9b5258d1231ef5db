/*
 * Plays a muted intro video full-screen over the activity's decor view with the system bars
 * hidden. show() attaches the view, registers a player listener, a back callback and a lifecycle
 * observer, then starts playback; pause and resume follow the activity. Playback end or error,
 * back press and activity destruction all call dismiss(), which undoes each step once, guarded by
 * finished.
 */
package com.sellara.valmevo.festival.halloween.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.sellara.valmevo.R

class HalloweenIntroOverlay(private val activity: AppCompatActivity) : DefaultLifecycleObserver {

    companion object {
        const val EXTRA_SHOW_VIDEO_INTRO = "show_video_intro"
    }

    private val decor = activity.window.decorView as ViewGroup
    private val playerView: PlayerView =
        LayoutInflater.from(activity)
            .inflate(R.layout.activity_halloween_intro, decor, false) as PlayerView
    private val player: ExoPlayer = ExoPlayer.Builder(activity).build().apply {
        volume = 0f
    }
    private val bars = WindowInsetsControllerCompat(activity.window, decor)
    /**
     * Set by the first dismiss(); later calls return early, and onResume no longer touches the
     * released player.
     */
    private var finished = false

    // Back press skips the intro.
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismiss()
        }
    }

        /**
         * Call at most once: before dismiss() the view already has a parent, and after it the
         * player is released.
         */
        fun show() {
        decor.addView(playerView)
        playerView.player = player

        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) dismiss()
            }

            override fun onPlayerError(error: PlaybackException) {
                dismiss()
            }
        })

        player.setMediaItem(
            MediaItem.fromUri("android.resource://${activity.packageName}/${R.raw.black_friday_intro}")
        )
        player.prepare()

        bars.hide(WindowInsetsCompat.Type.systemBars())
        activity.onBackPressedDispatcher.addCallback(activity, backCallback)
        // Adding the observer replays events up to the current state, so onResume may already call
        // play() here.
        activity.lifecycle.addObserver(this)
        player.play()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (!finished) player.play()
    }

    override fun onPause(owner: LifecycleOwner) {
        player.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dismiss()
    }

    private fun dismiss() {
        if (finished) return
        finished = true
        backCallback.remove()
        activity.lifecycle.removeObserver(this)
        playerView.player = null
        player.release()
        decor.removeView(playerView)
        bars.show(WindowInsetsCompat.Type.systemBars())
    }
}
