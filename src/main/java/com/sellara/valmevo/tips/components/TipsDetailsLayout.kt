/*
 * Shows a tips detail screen: a media area holding an image or a video for the current page, that
 * page's heading and description, an invisible pager over them that handles swipes and taps, a
 * play/pause/replay button overlay and page indicator dots. TipsDetailsLayout owns one ExoPlayer
 * and several MutableState flags (ready, playing, ended, url) and passes them into
 * VideoPlayerExpo. VideoPlayerExpo prepares the player when its URL changes and writes the flags
 * back from player callbacks. The overlay reads the same flags to choose its visibility and icon.
 * The player is released when TipsDetailsLayout leaves composition, so VideoPlayerExpo can only
 * use it while it is composed inside that layout.
 */
package com.sellara.valmevo.tips.components

import android.util.Log
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.tips.models.TipsData
import kotlinx.coroutines.delay

/**
 * Builds the whole screen from data. When data is null, both counts fall to zero, the image model
 * is null and the texts fall back to "no heading" and "no Desc".
 */
@Composable
fun TipsDetailsLayout(modifier: Modifier = Modifier, data: TipsData?) {


    val context = LocalContext.current
    val dynamicColors = LocalCustomThemeColors.current
    // Only the top corners are rounded. The shape is used to clip the image branch.
    val shape = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp,
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    )

    // currentPage is the one page index that the media area, both texts, the indicators and the
    // media-change effect all read, so a swipe updates them together.
    val pagerState = rememberPagerState()
    // These four flags are shared with VideoPlayerExpo, whose player listener and URL effect write
    // them.
    val isPlayerReady = remember { mutableStateOf(false) }
    val isPlaying = remember { mutableStateOf(false) }
    val isVideo = remember { mutableStateOf(false) }
    val isEnded = remember { mutableStateOf(false) }
    // Holds the last loaded URL. The page-change effect compares against it so that the same URL
    // is not prepared twice.
    val videoUrl = remember { mutableStateOf("") }
    // remember keeps a single player across recompositions of this composable. It is released only
    // by the DisposableEffect below.
    val exoPlayer = remember {
        ExoPlayer.Builder(context)
            .build()
    }

    // Set to true on a tap. The effect below hides it again after 5 seconds while a video is
    // playing.
    val showControls = remember { mutableStateOf(false) }
    // Incremented on every tap only to change a key of the auto-hide effect, so that effect
    // restarts even when showControls is already true.
    val retryCount = remember { mutableStateOf(0) }

    // Each change of a key cancels the running timer and starts a new one. Example: if the user
    // taps at 0s and again at 3s, the first delay is cancelled and the controls hide at 8s if the
    // video is still playing.
    LaunchedEffect(retryCount.value, isPlaying.value) {
        if (showControls.value && isPlaying.value) {
            delay(5000)
            showControls.value = false
        }
    }

    // Runs on every page change. A video page with a new URL is loaded and set to autoplay. Any
    // other page pauses the player so playback stops behind an image. A page index with no media
    // entry gives null, so it takes the pause branch.
    LaunchedEffect(pagerState.currentPage) {
        try {
            val currentMedia = data?.media?.getOrNull(pagerState.currentPage)
            if (currentMedia?.type == "video") {
                // A video entry whose url is null ends the effect without touching the player.
                val newUrl = currentMedia.url ?: return@LaunchedEffect

                // Only prepare if URL has actually changed
                if (videoUrl.value != newUrl) {
                    videoUrl.value = newUrl

                    exoPlayer.setMediaItem(MediaItem.fromUri(newUrl))
                    exoPlayer.prepare()

                    // With playWhenReady set to true, playback starts as soon as the prepared
                    // media has buffered.
                    exoPlayer.playWhenReady = true
                }
            } else {
                exoPlayer.pause()
            }
        } catch (e: Exception) {
            // Player exceptions are only logged, so a bad media item leaves the screen in place.
            Log.e("TipsDetailsLayout", "Error changing media: ${e.localizedMessage}")
        }
    }



    // The Unit key makes this run once. The player is released when the layout leaves composition,
    // and it must not be used after that.
    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.release()
        }
    }


    // The pager's page count comes from tipsDetailList, not from media. A page with no matching
    // media entry falls into the image branch with a null model.
    val pageCount = data?.tipsDetailList?.size ?: 0

    val mediaCount = data?.media?.size ?: 0

// Main container
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Main vertical column
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // weight(1f) lets the media, text and pager stack take all the height the indicator
            // row leaves free.
            Box(modifier = Modifier.weight(1f)) {
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // With more than one media item, the media follows the pager page. Otherwise
                    // the first item is shown on every page.
                    if (mediaCount > 1) {
                        when (data?.media?.getOrNull(pagerState.currentPage)?.type) {
                            "video" -> {
                                // isVideo is written during composition. The overlay below reads
                                // it to decide whether playback controls may appear.
                                isVideo.value = true

                                // A fixed fallback address is used when the entry's url is null.
                                videoUrl.value =
                                    data?.media?.get(pagerState.currentPage)?.url
                                        ?: "https://valmevo-com.b-cdn.net/web/videos/app-landing/daily-horoscope-section-video.mp4"

                                key(videoUrl) {
                                    VideoPlayerExpo(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .weight(1f),
                                        dynamicColors = dynamicColors,
                                        videoUrl = videoUrl.value,
                                        isPlayerReady = isPlayerReady,
                                        isPlaying = isPlaying,
                                        isEnded = isEnded,
                                        exoPlayer = exoPlayer,
                                    )
                                }
                            }

                            else -> {
                                isVideo.value = false
                                // While the image loads, and when it fails or the model is null,
                                // the tips_loader drawable is shown. Fit keeps the whole image
                                // visible inside the clipped area.
                                AsyncImage(
                                    model = data?.media?.getOrNull(pagerState.currentPage)?.url,
                                    contentDescription = "data?.heading",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1f)
                                        .clip(shape),
                                    placeholder = painterResource(R.drawable.tips_loader),
                                    error = painterResource(R.drawable.tips_loader),
                                    contentScale = ContentScale.Fit
                                )
                            }
                        }
                    } else {
                        // Index 0 is used here. With zero media items, getOrNull gives null, so
                        // the image branch runs with a null model.
                        when (data?.media?.getOrNull(0)?.type) {
                            "video" -> {
                                isVideo.value = true

                                videoUrl.value =
                                    data?.media?.get(0)?.url
                                        ?: "https://valmevo-com.b-cdn.net/web/videos/app-landing/daily-horoscope-section-video.mp4"

                                VideoPlayerExpo(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1f),
                                    dynamicColors = dynamicColors,
                                    videoUrl = videoUrl.value,
                                    isPlayerReady = isPlayerReady,
                                    isPlaying = isPlaying,
                                    isEnded = isEnded,
                                    exoPlayer = exoPlayer,
                                )
                            }

                            else -> {
                                isVideo.value = false
                                AsyncImage(
                                    model = data?.media?.getOrNull(0)?.url,
                                    contentDescription = "data?.heading",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1f)
                                        .clip(shape),
                                    placeholder = painterResource(R.drawable.tips_loader),
                                    error = painterResource(R.drawable.tips_loader),
                                    contentScale = ContentScale.Fit
                                )
                            }
                        }
                    }

                    Column(
                        modifier = Modifier
                            .padding(20.dp)
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Reads the current page's entry. Both texts fall back to placeholder
                        // strings when the index is out of range or the field is null.
                        Text(
                            text = data?.tipsDetailList?.getOrNull(pagerState.currentPage)?.heading
                                ?: "no heading",
                            style = TextStyle(
                                color = dynamicColors.textColor,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium))
                            ),
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = data?.tipsDetailList?.getOrNull(pagerState.currentPage)?.desc
                                ?: "no Desc",
                            style = TextStyle(
                                color = dynamicColors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular))
                            ),
                            textAlign = TextAlign.Center
                        )
                    }

                }

                // The page content is empty. The pager sits over the media and text only to take
                // swipe gestures and taps, and the visible content above is drawn from
                // currentPage. A null indication means a tap shows no ripple.
                HorizontalPager(
                    count = pageCount,
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(interactionSource = remember {
                            MutableInteractionSource()
                        }, indication = null) {
                            // A tap shows the controls and bumps retryCount, which restarts the
                            // 5-second hide timer.
                            showControls.value = true
                            retryCount.value++
                        },
                    state = pagerState
                ) { _ ->
                }

                // This box is drawn after the pager, so the button lies on top of it and receives
                // its own taps.
                Box{
                    // Only show controls if it's a video and the player is ready
                if (isVideo.value && (!isPlaying.value || showControls.value)) {
                    // Requiring readiness keeps the button off while VideoPlayerExpo shows its
                    // loading spinner.
                    if (isPlayerReady.value) {
                        // The 100dp of bottom padding moves the centred button up by half that
                        // amount.
                        Column(modifier = Modifier.padding(bottom = 100.dp)) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(16.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                if (isPlayerReady.value) {
                                    // Play / pause / replay button
                                    IconButton(
                                        onClick = {
                                            if (isEnded.value) {
                                                // When the video has ended, it seeks back to the
                                                // start, resumes playback and clears isEnded so the
                                                // icon stops showing replay.
                                                exoPlayer.seekTo(0)
                                                exoPlayer.playWhenReady = true
                                                isEnded.value = false
                                            } else {
                                                // Toggles playback through playWhenReady. isPlaying
                                                // is not set here; the player listener updates it
                                                // once the player really starts or stops.
                                                exoPlayer.playWhenReady = !isPlaying.value
                                            }
                                        },
                                        modifier = Modifier
                                            .size(56.dp)
                                            .background(
                                                color = dynamicColors.backgroundColor.copy(alpha = 0.6f),
                                                shape = CircleShape
                                            )
                                    ) {
                                        // The icon is chosen in this order: ended first, then
                                        // playing, then the play arrow for every other state.
                                        Icon(
                                            imageVector = when {
                                                isEnded.value -> Icons.Default.Replay
                                                isPlaying.value -> Icons.Default.Pause
                                                else -> Icons.Default.PlayArrow
                                            },
                                            contentDescription = "Playback Control",
                                            tint = dynamicColors.textColor
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                }
            }

            // Custom page indicators
            if (pageCount > 1) { // Only show indicators if you have multiple pages
                Row(
                    modifier = Modifier
                        .padding(24.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {

                    // Draws one indicator per tipsDetailList entry. The current page is a 32x8
                    // pill in the button colour and the others are 8x8 dots in the text colour.
                    data?.tipsDetailList?.forEachIndexed { index, _ ->
                        if (pagerState.currentPage == index) {
                            Box(
                                modifier = Modifier
                                    .width(32.dp)
                                    .height(8.dp)
                                    .background(
                                        color = dynamicColors.buttonBackgroundColor,
                                        shape = RoundedCornerShape(8.dp)
                                    )
                            )
                        } else {
                            Box(
                                modifier = Modifier
                                    .size(8.dp)
                                    .background(
                                        color = dynamicColors.textColor,
                                        shape = RoundedCornerShape(8.dp)
                                    )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the caller's player in a PlayerView, covers it with a spinner until the player is ready,
 * and mirrors player events into the caller's flags. The caller owns the player and releases it.
 */
@Composable
 fun VideoPlayerExpo(
    modifier: Modifier = Modifier,
    dynamicColors: CustomThemeColors,
    videoUrl: String,
    isPlayerReady: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    isEnded: MutableState<Boolean>,
    exoPlayer: ExoPlayer
) {
    val context = LocalContext.current


    // On every URL change the three flags are reset and the new item is prepared without autoplay.
    // An empty URL only resets the flags.
    LaunchedEffect(videoUrl) {
        try {
            // Reset states
            isPlayerReady.value = false
            isPlaying.value = false
            isEnded.value = false

            if (videoUrl.isNotEmpty()) {

                exoPlayer.setMediaItem(MediaItem.fromUri(videoUrl))

                exoPlayer.prepare()
                exoPlayer.playWhenReady = false
            }
        } catch (e: Exception) {
            Log.e("VideoPlayerExpo", "Error preparing player: ${e.localizedMessage}")
        }
    }


    // Keyed on the player instance, so the listener is added once per player and removed on
    // dispose. After that, player events no longer write the caller's flags.
    DisposableEffect(exoPlayer) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    // Other states, such as buffering, do not clear the ready flag; only the URL
                    // effect resets it. The ended flag is cleared by the replay button or by a URL
                    // change.
                    Player.STATE_READY -> isPlayerReady.value = true
                    Player.STATE_ENDED -> isEnded.value = true
                }
            }

            override fun onIsPlayingChanged(playing: Boolean) {
                // This mirrors whether the player is actually playing, so it stays false while
                // buffering even when playWhenReady is true.
                isPlaying.value = playing
            }
        }

        exoPlayer.addListener(listener)

        onDispose {
            exoPlayer.removeListener(listener)
        }
    }



    Box(
        modifier = modifier.background(dynamicColors.backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The factory runs once and binds the view to the shared player. With the built-in
        // controller turned off, only the overlay button in TipsDetailsLayout controls playback.
        AndroidView(
            factory = { context ->
                PlayerView(context).apply {
                    player = exoPlayer
                    useController = false
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            },
            modifier = Modifier.fillMaxSize()
        )

        // Loading indicator
        if (!isPlayerReady.value) {
            // A 90%-opaque layer with a spinner hides the video until the player first reports
            // that it is ready.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(dynamicColors.backgroundColor.copy(alpha = 0.9f))
                    .wrapContentSize(Alignment.Center)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(48.dp)
                        .align(Alignment.Center),
                    color = dynamicColors.buttonBackgroundColor
                )
            }
        }
    }
}
