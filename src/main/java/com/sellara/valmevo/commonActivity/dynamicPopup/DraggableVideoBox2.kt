/*
 * Draws a floating video nudge that the user can drag around the screen, with the nudge title and
 * a shortened body under a looping video and a close control. It can also draw the same video
 * filling the screen above a caption footer. One ExoPlayer is created per composition and shared
 * by both layouts, so switching layouts never reloads the media. The isFullScreen flag chooses the
 * branch and drives four dp animations for width, height, x and y. The drag handler writes pixel
 * positions into videoOffset, and those values are the targets the animations move toward in
 * floating mode.
 */
package com.sellara.valmevo.commonActivity.dynamicPopup

import android.net.Uri
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.sellara.valmevo.R

/**
 * Shows nudge content in the floating or full-screen layout; onButtonClick fires when the floating
 * video is tapped, and onClose comes from the X button.
 */
@Composable
fun DraggableVideoBox2(
    showPopup: Boolean,
    nudge: Nudge?,
    modifier: Modifier = Modifier,
    initialOffset: Offset = Offset.Zero,
    onClose: () -> Unit,
    onButtonClick: () -> Unit
) {
    val context=LocalContext.current
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // Screen size in dp is both the full-screen target size and the limit for dragging.
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // The player is built once per composition because remember has no key, so recompositions and
    // layout switches keep the same playback state.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            val mediaItem = MediaItem.fromUri(Uri.parse("https://media.example/app/videos/festivals/navratri-2025/1.mp4"))
            setMediaItem(mediaItem)
            // REPEAT_MODE_ALL restarts the single item when it ends, and playWhenReady makes it
            // start on its own once prepare() has buffered enough.
            repeatMode = Player.REPEAT_MODE_ALL
            prepare()
            playWhenReady = true
        }
    }

    // Cleanup when leaving composable
    DisposableEffect(Unit) {
        // The effect is keyed on Unit, so release runs only when the composable leaves
        // composition; using the player after that point is not valid.
        onDispose {
            player.release()
        }
    }
    val isFullScreen = remember { mutableStateOf(false) }
    // Stored in pixels, because the drag deltas from detectDragGestures are pixels; it is turned
    // into dp only where it becomes an animation target.
    val videoOffset = remember { mutableStateOf(initialOffset) }

    // Floating mode targets 175x260 dp and full screen targets the screen size; any change of the
    // flag animates between the two instead of jumping.
    val animatedWidth by animateDpAsState(
        targetValue = if (isFullScreen.value) screenWidth else 175.dp,
        label = "wAnim"
    )
    val animatedHeight by animateDpAsState(
        targetValue = if (isFullScreen.value) screenHeight else 260.dp,
        label = "hAnim"
    )

    // In full screen the box animates to the top-left corner (0,0); going back to floating
    // animates it to the last dragged position, converted from px with the current density.
    val animatedOffsetX by animateDpAsState(
        targetValue = if (isFullScreen.value) 0.dp else with(density) { videoOffset.value.x.toDp() },
        label = "xAnim"
    )
    val animatedOffsetY by animateDpAsState(
        targetValue = if (isFullScreen.value) 0.dp else with(density) { videoOffset.value.y.toDp() },
        label = "yAnim"
    )

    // Keyed on the body text, so truncation runs again only when it changes; for example, a
    // 22-character body becomes its first 15 characters plus "...", a 15-character body stays
    // whole, and a null nudge gives "".
    val shortBody = remember(nudge?.body) {
        val body = nudge?.body ?: ""
        if (body.length > 15) body.take(15) + "..." else body
    }
    Box(
        modifier = modifier
            .offset {
                // The lambda form of offset reads the animated values while placing the box, and
                // each is rounded to whole pixels.
                IntOffset(
                    animatedOffsetX.roundToPx(),
                    animatedOffsetY.roundToPx()
                )
            }
            .size(animatedWidth, animatedHeight)
            .zIndex(2f)
    ) {
        // The floating layout is the only one with the drag handler, so in full screen the box
        // stays pinned to the corner.
        if(!isFullScreen.value){
            Box(
                modifier = modifier
                    .pointerInput(Unit) {
                        // Each move adds the delta to the current offset and clamps it so the
                        // popup stays on screen.
                        detectDragGestures { _, dragAmount ->
                            val newOffset = videoOffset.value + dragAmount
                            // The limits are worked out in px on every move; for example, a 360 dp
                            // wide screen at density 2 gives maxX = 720 - 350 = 370 px. coerceIn
                            // needs max >= min, so the screen must be at least 175 dp wide and 275
                            // dp tall.
                            val maxX = with(density) { screenWidth.toPx() - 175.dp.toPx() }
                            val maxY = with(density) { screenHeight.toPx() - 275.dp.toPx() }
                            videoOffset.value = Offset(
                                x = newOffset.x.coerceIn(0f, maxX),
                                y = newOffset.y.coerceIn(0f, maxY)
                            )
                        }
                    }
            ) {
                // Background
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .height(140.dp)
                        .width(170.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color(0xFF6A0A49),
                                    Color(0xFF151469)
                                )
                            )
                        )
                        .padding(9.dp)
                )
                // The caption sits over the lower part of the gradient card, 16 dp above its
                // bottom edge.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            bottom = 16.dp,

                            ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null nudge or null title also passes this check, because null != "", so an
                    // empty Text is still placed.
                    if (nudge?.title!="") {
                        Text(
                            text = nudge?.title ?: "",
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // The body line is left out when the shortened body is empty.
                    if (shortBody!="") {
                        Text(
                            text = shortBody,
                            color = Color.White,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium)),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
                // The 150x230 dp video frame is top-aligned and shifted up 60 dp so it sticks out
                // above the gradient card; clipping comes before the shadow, so both use the same
                // rounded corners.
                Box(
                    modifier = Modifier
                        .size(150.dp, 230.dp)
                        .align(Alignment.TopCenter)
                        .offset(y=-60.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .shadow(6.dp, RoundedCornerShape(20.dp)),
                ) {
                    // The shared player is passed in here, and a tap on the floating video
                    // triggers the caller's action.
                    LoopingVideoBox(
                        player,modifier = Modifier.clickable { onButtonClick() }
                    )
                }
                // Close button
                IconButton(
                    onClick = onClose,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(x=77.dp-8.dp,y=-65.dp)
                        .background(Color.White.copy(alpha = 0.3f), CircleShape)
                        .size(26.dp)
                ) {
                    // With its top-center alignment and a 69 dp horizontal offset, the close
                    // button sits near the right edge of the 150 dp video and 5 dp above its top.
                    Text(
                        "X",
                        color = Color.Black,
                        fontSize = 12.sp,
                    )
                }

            }
        }else{
            // In full screen the video takes all height left over after the caption footer.
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    // This shows the same player instance as the floating layout, so playback
                    // carries on across the switch.
                    LoopingVideoBox(
                        player,modifier = Modifier.fillMaxSize()
                    )

                    // Button to leave full screen
                    IconButton(
                        onClick = {
                            // Return to small mode
                            isFullScreen.value =false
                        },
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 35.dp, end = 18.dp)
                            .background(Color.Black.copy(alpha = 0.5f), CircleShape)
                            .size(40.dp)
                    ) {
                        Text(
                            "<<",
                            color = Color.White,
                            fontSize = 12.sp,
                        )
                    }
                }
                // The footer uses the same gradient as the floating card.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color(0xFF6A0A49),
                                    Color(0xFF151469)
                                )
                            )
                        )
                        .padding(20.dp),
                    contentAlignment = Alignment.Center
                ){
                    Column(
                        modifier = Modifier,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Unlike the floating layout, the full-screen caption always places both
                        // lines, even when they are empty.
                        Text(
                            text = nudge?.title ?: "",
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        Text(
                            text =shortBody,
                            color = Color.White,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium)),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }

    }
}
