/*
 * Drives an intro carousel of five video slides, each with a title and description from string
 * resources. Each bound slide holder builds its own ExoPlayer and prepares it without starting it.
 * The adapter's currentPosition decides which slide plays: right away through
 * setCurrentPosition(..., true), when that slide is bound, or when its player reaches the ready
 * state. A weak reference to the RecyclerView lets the adapter find holders by position to pause
 * or play them, and a set of bound holders lets releaseAllPlayers free every player. Each slide's
 * play/pause button hides itself three seconds after being shown while the video plays.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView

import com.sellara.valmevo.R

import java.lang.ref.WeakReference

class AcgIntroAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context
) : RecyclerView.Adapter<AcgIntroAdapter.SlideVH>() {

    /**
     * Set while attached and read by setCurrentPosition and pauseAllVideos to look up holders;
     * when it is null or cleared, those calls only update currentPosition.
     */
    private var recyclerViewRef: WeakReference<RecyclerView>? = null

    // Each entry is (video url, title, description)
    private val data = listOf(
        Triple("https://cdn.example/app/videos/english/astrocartography-intro.mp4", context.getString(
            R.string.astro_map_title), context.getString(R.string.astro_map_description)),
        Triple("https://cdn.example/app/videos/english/astrocartography-lines.mp4", context.getString(
            R.string.planet_lines_title), context.getString(R.string.planet_lines_description)),
        Triple("https://cdn.example/app/videos/english/astrocartography-themes.mp4", context.getString(
            R.string.map_themes_title), context.getString(R.string.map_themes_description)),
        Triple("https://cdn.example/app/videos/english/astrocartography-settings.mp4", context.getString(
            R.string.map_settings_title), context.getString(R.string.map_settings_description)),
        Triple("https://cdn.example/app/videos/english/astrocartography-relocation.mp4", context.getString(
            R.string.relocation_chart_title), context.getString(R.string.relocation_chart_description))
    )

    /**
     * Adapter position of the slide that should play, or -1 for none. Holders read it when their
     * player becomes ready, so a slide made current before its player is ready still starts
     * playing.
     */
    private var currentPosition = -1

    /**
     * Holders bound and not yet recycled, whether attached or sitting in the view cache off screen,
     * so that releaseAllPlayers reaches every player.
     */
    private val boundHolders = mutableSetOf<SlideVH>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Store a weak reference instead of strong reference
        recyclerViewRef = WeakReference(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Pause current video before detaching
        if (currentPosition != -1) {
            // findViewHolderForAdapterPosition returns null when that slide has no attached
            // holder, and the safe cast then skips the pause.
            val vh = recyclerView.findViewHolderForAdapterPosition(currentPosition)
            (vh as? SlideVH)?.pauseVideo()
        }
        currentPosition = -1
        // Clear the reference
        recyclerViewRef = null
    }

    /**
     * Pauses the slide at the old currentPosition if its holder is found, then either makes
     * position current and plays it, or clears currentPosition. Example: moving from slide 1 to 2
     * with playImmediately true pauses 1 and plays 2; with false it pauses 1 and marks nothing
     * current, so slide 2's later ready event will not start it.
     */
    fun setCurrentPosition(position: Int, playImmediately: Boolean = false) {
        val recyclerView = recyclerViewRef?.get()

        recyclerView?.let { rv ->
            // Pause the previous position's video
            val oldPosition = currentPosition
            if (oldPosition != -1) {
                val oldVH = rv.findViewHolderForAdapterPosition(oldPosition)
                (oldVH as? SlideVH)?.pauseVideo()
            }
        }

        if (playImmediately) {
            currentPosition = position
            recyclerView?.let { rv ->
                val vh = rv.findViewHolderForAdapterPosition(position)
                (vh as? SlideVH)?.playVideo()
            }
        } else {
            // Don't auto-play, just reset the position tracking
            currentPosition = -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_intro_slider, parent, false)
        // The holder gets the adapter so it can read currentPosition and call setCurrentPosition
        // from its play button.
        return SlideVH(view, this)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: SlideVH, pos: Int) {
        // bind builds a fresh player for the slide, and the holder is recorded so
        // releaseAllPlayers still reaches it after it scrolls into the view cache.
        holder.bind(data[pos])
        boundHolders.add(holder)
        // Start playing if this is the current position when binding
        if (pos == currentPosition) {
            // If the new player is not ready yet, play() makes it start once it is ready.
            holder.playVideo()
        }
    }

    override fun onViewRecycled(holder: SlideVH) {
        super.onViewRecycled(holder)
        // Immediately release the player when view is recycled
        if (holder.adapterPosition == currentPosition) {
            currentPosition = -1
        }
        holder.releaseVideo()
        boundHolders.remove(holder)
    }

    fun pauseAllVideos() {
        // Iterate through all visible ViewHolders and pause them
        recyclerViewRef?.get()?.let { recyclerView ->
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                val holder = recyclerView.getChildViewHolder(child)
                (holder as? SlideVH)?.pauseVideo()
            }
        }
        // Also reset current position to prevent auto-play
        currentPosition = -1
    }

    /**
     * Releases the players of all bound holders, attached or cached. Any holder that is bound again
     * gets a fresh player from bind.
     */
    fun releaseAllPlayers() {
        for (holder in boundHolders) {
            holder.releaseVideo()
        }
        // After clearing, the set is empty until onBindViewHolder adds holders back as they are
        // bound again.
        boundHolders.clear()
        currentPosition = -1
    }


    /**
     * Owns one ExoPlayer per bind and the flags the play/pause button reads: isPlayerReady gates
     * all taps, isPlaying picks the icon and decides whether the button auto-hides, and isEnded
     * makes the next toggle restart the video from zero.
     */
    class SlideVH(itemView: View, private val adapter: AcgIntroAdapter) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tvIntroTitle)!!
        private val tvDesc: TextView = itemView.findViewById(R.id.tvIntroDescription)!!
        private val playerView: PlayerView = itemView.findViewById(R.id.pvPlayer)!!
        private val progress: ProgressBar = itemView.findViewById(R.id.pbLoading)!!
        private val container: FrameLayout = itemView.findViewById(R.id.flYouTubeContainer)!!
        private val ibPlayPause: ImageButton = itemView.findViewById(R.id.ibPlayPause)!!

        private var exoPlayer: ExoPlayer? = null
        private var isPlayerReady = false
        private var isPlaying = false
        private var isEnded = false // Tracks whether the video ended
        private val showControlsHandler = Handler(Looper.getMainLooper())
        /**
         * Posted 3000 ms after showControls while the video plays; each path that should keep the
         * button visible removes it first.
         */
        private val hideControlsRunnable = Runnable { ibPlayPause.visibility = View.GONE }

        private val playerListener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    // Ready: the spinner is dropped and the button shown, and playback starts only
                    // if this slide is the adapter's current one.
                    Player.STATE_READY -> {
                        isPlayerReady = true
                        progress.visibility = View.GONE
                        ibPlayPause.visibility = View.VISIBLE
                        updatePlayPauseIcon()
                        Log.d("AcgIntroAdapter", "Player ready for position: ${adapterPosition}")

                        // Auto-play if this is the current position
                        if (adapter.currentPosition == adapterPosition) {
                            exoPlayer?.play()
                            hideControls()
                        }
                    }
                    // Ended: the pending hide is cancelled and the button stays visible with the
                    // play icon, so the user can restart the video.
                    Player.STATE_ENDED -> {
                        // Mark video as ended
                        isEnded = true
                        isPlaying = false
                        showControlsHandler.removeCallbacks(hideControlsRunnable)
                        ibPlayPause.visibility = View.VISIBLE
                        updatePlayPauseIcon()
                        Log.d("AcgIntroAdapter", "Video ended for position: ${adapterPosition}")
                    }
                }
            }

            override fun onIsPlayingChanged(isVideoPlaying: Boolean) {
                isPlaying = isVideoPlaying
                updatePlayPauseIcon()
                if (isVideoPlaying) {
                    hideControls()
                } else {
                    // when paused, show controls
                    if (!isEnded) { // Only show controls if video didn't end
                        showControlsHandler.removeCallbacks(hideControlsRunnable)
                        ibPlayPause.visibility = View.VISIBLE
                        updatePlayPauseIcon()
                    }
                }
                Log.d("AcgIntroAdapter", "Playing changed to $isVideoPlaying for position: ${adapterPosition}")
            }
        }

        init {
            container.setOnClickListener {
                // Taps before the ready state do nothing, because the button and its icon are not
                // set up yet.
                if (!isPlayerReady) return@setOnClickListener
                // Tapping the video area toggles the button's visibility.
                if (ibPlayPause.visibility == View.VISIBLE) {
                    hideControls()
                } else {
                    showControls()
                }
            }

            ibPlayPause.setOnClickListener {
                if (!isPlayerReady) return@setOnClickListener
                togglePlayPause()
            }
        }

        private fun showControls() {
            ibPlayPause.visibility = View.VISIBLE
            showControlsHandler.removeCallbacks(hideControlsRunnable)
            updatePlayPauseIcon()
            // When paused or ended, the button stays up until it is tapped away.
            if (isPlaying) {
                showControlsHandler.postDelayed(hideControlsRunnable, 3000L)
            }
        }

        private fun hideControls() {
            showControlsHandler.removeCallbacks(hideControlsRunnable)
            ibPlayPause.visibility = View.GONE
        }

        private fun updatePlayPauseIcon() {
            // No icon is set before the ready state; the ready branch sets it.
            if (!isPlayerReady) return
            val iconRes = if (isEnded || !isPlaying) {
                android.R.drawable.ic_media_play // Play icon if ended or paused
            } else {
                android.R.drawable.ic_media_pause // Pause icon if playing
            }
            ibPlayPause.setImageResource(iconRes)
        }

        private fun togglePlayPause() {
            exoPlayer?.let { player ->
                val pos = bindingAdapterPosition
                // NO_POSITION means the holder is being changed or removed, so the tap is ignored.
                if (pos != RecyclerView.NO_POSITION) {
                    // An ended player reports not playing, so after seeking to 0 it falls into the
                    // play branch and restarts from the start.
                    if (isEnded) {
                        // If video ended, seek to beginning and play
                        player.seekTo(0)
                        isEnded = false
                    }

                    if (player.isPlaying) {
                        player.pause()
                    } else {
                        // Playing goes through the adapter, so the previously current slide is
                        // paused and this one becomes current.
                        adapter.setCurrentPosition(pos, true)
                    }
                }
            }
        }

        fun bind(triple: Triple<String, String, String>) {
            val (videoUrl, title, description) = triple
            tvTitle.text = title
            tvDesc.text = description

            // Reset player state
            isPlayerReady = false
            isPlaying = false
            isEnded = false // Reset ended flag
            progress.visibility = View.VISIBLE
            hideControls()

            setupExoPlayer(videoUrl)
        }

        private fun setupExoPlayer(videoUrl: String) {
            // Only create player when actually binding (not during adapter init)
            if (videoUrl.isEmpty()) {
                progress.visibility = View.GONE
                return
            }

            exoPlayer = ExoPlayer.Builder(itemView.context).build()
            playerView.player = exoPlayer
            exoPlayer?.addListener(playerListener)

            val mediaItem = MediaItem.fromUri(videoUrl)
            exoPlayer?.setMediaItem(mediaItem)
            // Playback starts later, from playVideo or from the ready branch.
            exoPlayer?.prepare() // Don't auto-play on prepare

            Log.d("AcgIntroAdapter", "ExoPlayer prepared for position: ${adapterPosition}")
        }

        /**
         * Called by the adapter; play() on a player that is not ready yet takes effect once it is
         * ready.
         */
        fun playVideo() {
            exoPlayer?.play()
            hideControls()
            Log.d("AcgIntroAdapter", "Play video for position: ${adapterPosition}")
        }

        fun pauseVideo() {
            exoPlayer?.pause()
            // isPlaying is set here instead of waiting for the listener, so the icon switches to
            // play at once and the button stays visible.
            isPlaying = false
            showControlsHandler.removeCallbacks(hideControlsRunnable)
            ibPlayPause.visibility = View.VISIBLE
            updatePlayPauseIcon()
            Log.d("AcgIntroAdapter", "Pause video for position: ${adapterPosition}")
        }

        fun releaseVideo() {
            try {
                exoPlayer?.let { player ->
                    // Detach player from view first
                    playerView.player = null

                    // Remove listener
                    player.removeListener(playerListener)

                    // Stop and release
                    if (player.isPlaying) {
                        player.pause()
                    }
                    player.stop()
                    player.release()
                }

                // The holder returns to its pre-bind look, with the spinner on and the button
                // hidden; bind must run again to get a player.
                exoPlayer = null
                isPlayerReady = false
                isPlaying = false
                isEnded = false // Reset ended flag
                progress.visibility = View.VISIBLE
                ibPlayPause.visibility = View.GONE
                hideControls()

                Log.d("AcgIntroAdapter", "ExoPlayer released for position: ${adapterPosition}")
            } catch (e: Exception) {
                Log.e("AcgIntroAdapter", "Error releasing ExoPlayer for position ${adapterPosition}: ${e.message}")
            }
        }
    }
}
