/*
 * Shows a floating video popup that loops one clip and can be dragged around the screen as a small
 * card, or shown full screen when expanded is true. A single ExoPlayer is built from the URL on
 * first composition, set to repeat and autoplay, and released when the popup leaves composition.
 * Both views render that same player through LoopingVideoBox. A remembered pixel offset holds the
 * card's position and is clamped while dragging, and the expanded flag picks the animated size and
 * position targets.
 */
package com.sellara.valmevo.commonActivity.dynamicPopup

import android.net.Uri
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

@Composable
fun DraggableVideoBox1(
    showPopup: Boolean,
    videoUrl: String,
    modifier: Modifier = Modifier,
    initialOffset: Offset = Offset.Zero,
    onClose: () -> Unit,
    onButtonClick: () -> Unit // Click action for the button
) {
    // Returning early skips every remember below, so hiding the popup drops the player (running
    // its onDispose release) and showing it again builds a new player and resets the offset and
    // expanded state.
    if (!showPopup) return
    val context = LocalContext.current
    // remember has no key, so a later change to videoUrl does not reload the player; the first URL
    // plays until the popup is disposed.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            val mediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
            setMediaItem(mediaItem)
            setRepeatMode(Player.REPEAT_MODE_ALL)
            prepare()
            // Set after prepare, so playback starts on its own as soon as the item is buffered.
            playWhenReady = true
        }
    }

    // The Unit key means the effect is set up once, and its release runs only when this composable
    // leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }

    // initialOffset is read only on first composition and is in pixels, like the drag amounts
    // added to it.
    var videoOffset by remember { mutableStateOf(initialOffset) }
    var expanded by remember { mutableStateOf(false) }
    val density = LocalDensity.current
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    val videoWidth by animateDpAsState(targetValue = if (expanded) screenWidth else 175.dp, label = "widthAnim")
    val videoHeight by animateDpAsState(targetValue = if (expanded) screenHeight else 275.dp, label = "heightAnim")
    // The pixel offset is turned into dp for the animation, for example 350 px at density 2 gives
    // 175.dp, and offset converts it back with roundToPx.
    val videoX by animateDpAsState(targetValue = if (expanded) 0.dp else with(density) { videoOffset.x.toDp() }, label = "xAnim")
    val videoY by animateDpAsState(targetValue = if (expanded) 0.dp else with(density) { videoOffset.y.toDp() }, label = "yAnim")

    Box(
        modifier = modifier
            .offset { IntOffset(videoX.roundToPx(), videoY.roundToPx()) }
            .size(videoWidth, videoHeight)
            .zIndex(2f)
    ) {
        if (!expanded) {
            Box(
                modifier = modifier
                    .pointerInput(Unit) {
                        // Each drag step is added, then clamped so the 175 by 275 dp card stays on
                        // screen; on a 400 dp wide screen at density 2, x may range from 0 to 800
                        // - 350 = 450 px.
                        detectDragGestures { _, dragAmount ->
                            videoOffset = (videoOffset + dragAmount).let {
                                it.copy(
                                    x = it.x.coerceIn(0f, with(density) { screenWidth.toPx() - 175.dp.toPx() }),
                                    y = it.y.coerceIn(0f, with(density) { screenHeight.toPx() - 275.dp.toPx() })
                                )
                            }
                        }
                    }
            ) {
                // Video container with gradient frame
                Box(
                    modifier = Modifier
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(Color(0xFF6A0A49), Color(0xFF151469)),
                                start = Offset.Zero,
                                end = Offset(500f, 0f)
                            ),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .padding(10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // With 10 dp padding on each side, the frame measures 170 by 270 dp, which
                    // fits inside the 175 by 275 dp outer box.
                    Box(
                        modifier = Modifier
                            .size(150.dp, 250.dp)
                            .clip(RoundedCornerShape(8.dp))
                    ) {
                        LoopingVideoBox(
                            exoPlayer = player,
                            modifier = Modifier.clickable { onButtonClick() }
                        )
                    }
                }

                // Close button positioned on the margin outside the container
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 10.dp, y = (-10).dp) // Shift outside the box boundary
                ) {
                    // The button has no content, so it shows only the translucent circle; onClose
                    // does not hide the popup here, that happens only when the caller passes
                    // showPopup false.
                    IconButton(
                        onClick = { onClose() },
                        modifier = Modifier
                            .background(Color.White.copy(alpha = 0.2f), CircleShape)
                            .size(28.dp)
                    ) {}
                }
            }
        } else {
            // Fullscreen mode with collapse button
            Box(modifier = Modifier.fillMaxSize()) {
                // This branch only shows while expanded is true, so the toggle here always
                // collapses back to the card at its last dragged position.
                LoopingVideoBox(
                    exoPlayer = player,
                    modifier = Modifier.clickable { expanded = !expanded }
                )

                IconButton(
                    onClick = { expanded = false },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 35.dp, end = 18.dp)
                        .background(Color.Black.copy(alpha = 0.5f), CircleShape)
                        .size(40.dp)
                ) {

                }
            }
        }
    }
}
