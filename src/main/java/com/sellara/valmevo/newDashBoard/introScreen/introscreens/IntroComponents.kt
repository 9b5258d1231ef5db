/*
 * Compose pieces for an intro flow: a circular page counter, a muted looping video, overlay cards
 * that reveal and then float, and a black call-to-action button. In the video path one ExoPlayer
 * is built per URL. A listener fades the video in and reports readiness on the first rendered
 * frame, a lifecycle observer plays and pauses it, and disposal releases it. Overlay cards pass
 * from RevealingOverlayCard to FloatingOverlayCard, then to a per-style text layout positioned as
 * fractions of the card's width and height. Text uses fonts from R.font and strings from resource
 * ids.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

import android.view.LayoutInflater
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.sellara.valmevo.R
import com.sellara.valmevo.utils.CommonAppLoader

/**
 * Draws a light gray ring with a black arc over it and a "current/total" label inside a 40 dp
 * circle. totalPages should be positive: float division by zero does not throw, but the target
 * becomes Infinity or NaN.
 */
@Composable
fun IntroProgressIndicator(
    currentPage: Int,
    totalPages: Int,
    modifier: Modifier = Modifier
) {
    // The fraction animates over 450 ms whenever currentPage or totalPages changes; for page 2 of
    // 4 the target is 0.5, so the arc sweeps 180 degrees.
    val progress by animateFloatAsState(
        targetValue = currentPage.toFloat() / totalPages,
        animationSpec = tween(durationMillis = 450),
        label = "intro_progress"
    )
    Box(
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The ring is drawn before the arc so the progress stroke paints over the track; both use
        // the same stroke width so they line up.
        Canvas(modifier = Modifier.matchParentSize()) {
            val strokeWidth = 2.5.dp.toPx()
            drawCircle(
                color = Color(0xFFE0E0E0),
                style = Stroke(width = strokeWidth)
            )
            // A start angle of -90 puts the arc at twelve o'clock and it grows clockwise; at 3 of
            // 4 pages it sweeps 270 degrees.
            drawArc(
                color = Color.Black,
                startAngle = -90f,
                sweepAngle = 360f * progress,
                useCenter = false,
                style = Stroke(width = strokeWidth)
            )
        }
        Text(
            text = "$currentPage/$totalPages",
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
        )
    }
}

@Composable
fun IntroScene(
    page: IntroPage,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Crossfade compares page values, so supplying a different IntroPage starts a 350 ms fade
        // inside a box that fills the caller's bounds.
        Crossfade(
            targetState = page,
            modifier = Modifier.matchParentSize(),
            animationSpec = tween(durationMillis = 350),
            label = "intro_scene_crossfade"
        ) { }
    }
}

/**
 * Only the horizontal side of a placement survives; top and bottom both map to the vertical
 * centre, so BottomEnd and TopEnd both give CenterEnd.
 */
fun getAlignment(overlayPlacement: OverlayPlacement): Alignment =
    when (overlayPlacement) {
        OverlayPlacement.TopStart -> Alignment.CenterStart
        OverlayPlacement.BottomStart -> Alignment.CenterStart
        OverlayPlacement.TopEnd -> Alignment.CenterEnd
        OverlayPlacement.BottomEnd -> Alignment.CenterEnd
    }



/**
 * Plays videoUrl muted and looping over a framed loading placeholder, fading it in once the first
 * frame renders and bobbing both layers up and down; onVideoReady is called from that same
 * first-frame callback.
 */
@OptIn(UnstableApi::class)
@Composable
fun IntroVideo(
    videoUrl: String,
    onVideoReady: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on videoUrl so a new URL resets the flag and hides the video again until the new
    // player renders a frame.
    var isVideoVisible by remember(videoUrl) { mutableStateOf(false) }
    // A new player is built for each URL; prepare starts loading at once and playWhenReady starts
    // playback as soon as enough is buffered, with REPEAT_MODE_ALL looping the single item.
    val exoPlayer = remember(videoUrl) {
        ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ALL
            playWhenReady = true
            volume = 0f
            setMediaItem(MediaItem.fromUri(videoUrl))
            prepare()
        }
    }
    // Drives the PlayerView's alpha from 0 to 1 over 350 ms after the first frame, hiding any
    // blank surface before then.
    val videoAlpha by animateFloatAsState(
        targetValue = if (isVideoVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 350),
        label = "birth_chart_video_alpha"
    )
    val infiniteTransition = rememberInfiniteTransition(label = "birth_chart_video_float")
    // Placeholder and video read this one value so they move together, rising 40 px and returning
    // every 2 seconds each way.
    val videoTranslationY by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -40f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2_000),
            repeatMode = RepeatMode.Reverse
        ),
        label = "birth_chart_video_translation_y"
    )
    // Keyed on the player, so when the URL changes the old effect disposes and releases its player
    // before the new one registers its listener and observer.
    DisposableEffect(lifecycleOwner, exoPlayer) {
        val listener = object : Player.Listener {
            override fun onRenderedFirstFrame() {
                isVideoVisible = true
                onVideoReady()
            }
        }
        // Pauses on ON_STOP and resumes on ON_START so the video does not run while the screen is
        // stopped; when the observer is added, the lifecycle replays events up to its current
        // state, so an already started owner triggers play right away.
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> exoPlayer.play()
                Lifecycle.Event.ON_STOP -> exoPlayer.pause()
                else -> Unit
            }
        }
        exoPlayer.addListener(listener)
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        // Listener and observer are removed before release so nothing calls into a released
        // player.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            exoPlayer.removeListener(listener)
            exoPlayer.release()
        }
    }

    // Children stack in order: placeholder at the back, the fading video over it, then a white
    // gradient along the bottom edge.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        VideoPlaceholder(
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer {
                    translationY = videoTranslationY
                }
        )
        // The inflated root is cast to PlayerView, which throws if that layout's root is anything
        // else. Controls and the buffering spinner are off, and the transparent shutter lets the
        // placeholder show through before video appears.
        AndroidView(
            factory = { videoContext ->
                (LayoutInflater.from(videoContext)
                    .inflate(R.layout.view_intro_texture_player, null) as PlayerView).apply {
                    player = exoPlayer
                    useController = false
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    // Keeps the last frame on screen if the player is reset instead of blanking
                    // the view.
                    setKeepContentOnPlayerReset(true)
                    setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
                    setShutterBackgroundColor(android.graphics.Color.TRANSPARENT)
                }
            },
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer {
                    alpha = videoAlpha
                    translationY = videoTranslationY
                },
            update = { playerView ->
                playerView.player = exoPlayer
            }
        )
        // Fades the bottom edge of the video into the white background
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color.White
                        )
                    )
                )
        )
    }
}

/**
 * Shows the empty frame image scaled to fit, with a small loader centred on it, behind the video
 * while it loads.
 */
@Composable
private fun VideoPlaceholder(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.empty_frame),
            contentDescription = "Video loading frame",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Fit
        )
        CommonAppLoader(
            modifier = Modifier.size(width = 84.dp, height = 32.dp),
            lineColor = Color.Black.copy(alpha = 0.18f),
            iconTint = Color.Black,
            lineThickness = 1.dp,
            iconSize = 16.dp,
            arcRadius = 18.dp
        )
    }
}


/**
 * Reveals a card with fade, scale and slide all delayed by revealDelayMillis, so giving cards
 * different delays staggers them. The fade ends 80 ms before the scale and slide.
 */
@Composable
fun RevealingOverlayCard(
    card: OverlayCard,
    isVisible: Boolean,
    revealDelayMillis: Int,
    modifier: Modifier = Modifier
) {
    // The slide starts a quarter of the card's height below its place; for a 200 px tall card it
    // rises from 50 px down while scaling up from 78 percent.
    val enterTransition = fadeIn(
        animationSpec = tween(
            durationMillis = 280,
            delayMillis = revealDelayMillis
        )
    ) + scaleIn(
        initialScale = 0.78f,
        animationSpec = tween(
            durationMillis = 360,
            delayMillis = revealDelayMillis
        )
    ) + slideInVertically(
        animationSpec = tween(
            durationMillis = 360,
            delayMillis = revealDelayMillis
        )
    ) { fullHeight -> fullHeight / 4 }

    // Hiding skips the delay and takes 120 ms, so cards leave quickly even if they were revealed
    // late.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = enterTransition,
        exit = fadeOut(animationSpec = tween(durationMillis = 120)) +
                scaleOut(targetScale = 0.9f, animationSpec = tween(durationMillis = 120))
    ) {
        FloatingOverlayCard(
            card = card,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Once shown, a card tilts by its fixed rotation and drifts between -floatDistance and
 * +floatDistance pixels while pulsing between 90 and 106 percent size. The two loops run on
 * separate durations, so drift and pulse fall in and out of step.
 */
@Composable
private fun FloatingOverlayCard(
    card: OverlayCard,
    modifier: Modifier = Modifier
) {
    // Labels come from contentDescription and only name the animations for tooling.
    val infiniteTransition = rememberInfiniteTransition(label = "${card.contentDescription} float")
    val floatOffset by infiniteTransition.animateFloat(
        initialValue = -card.floatDistance,
        targetValue = card.floatDistance,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = card.durationMillis),
            repeatMode = RepeatMode.Reverse
        ),
        label = "${card.contentDescription} translation_y"
    )
    val sizeScale by infiniteTransition.animateFloat(
        initialValue = 0.9f,
        targetValue = 1.06f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = card.pulseDurationMillis),
            repeatMode = RepeatMode.Reverse
        ),
        label = "${card.contentDescription} scale"
    )

    Box(
        modifier = modifier.graphicsLayer {
            rotationZ = card.rotation
            translationY = floatOffset
            scaleX = sizeScale
            scaleY = sizeScale
        },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(card.drawableRes),
            contentDescription = card.contentDescription,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        // A card with no text renders the image alone.
        card.text?.let { text ->
            OverlayCardTextContent(card = card, text = text)
        }
    }
}

@Composable
private fun OverlayCardTextContent(
    card: OverlayCard,
    text: OverlayCardText
) {
    // Routes each style to a layout: birth chart text sits near the upper left, solar return and
    // daily horoscope text is centred low, and the four Acg styles use a title with a coloured
    // subtitle.
    when (text.style) {
        OverlayCardTextStyle.BirthChart -> BirthChartCardText(card = card, text = text)
        OverlayCardTextStyle.SolarReturn,
        OverlayCardTextStyle.DailyHoroscope -> VerticalCardText(card = card, text = text)
        OverlayCardTextStyle.AcgCareer,
        OverlayCardTextStyle.AcgLuck,
        OverlayCardTextStyle.AcgLove,
        OverlayCardTextStyle.AcgWealth -> AcgCardText(card = card, text = text)
    }
}

/**
 * A single title starts 35 percent across and 26 percent down; for a 200 by 120 dp card that is 70
 * dp in and 31.2 dp down. It is then rotated by the text's own angle.
 */
@Composable
private fun BirthChartCardText(
    card: OverlayCard,
    text: OverlayCardText
) {
    Text(
        text = stringResource(text.titleRes),
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = card.width * 0.35f,
                top = card.height * 0.26f
            )
            .graphicsLayer { rotationZ = text.rotationDegrees },
        color = Color(0xFF11182D),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = TextStyle(
            fontSize = 8.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            lineHeight = 11.sp
        )
    )
}

/**
 * Title and subtitle stack from 45 percent across and 30 percent down the card, and the subtitle
 * colour depends on the Acg style.
 */
@Composable
private fun AcgCardText(
    card: OverlayCard,
    text: OverlayCardText
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = card.width * 0.45f,
                top = card.height * 0.30f
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(text.titleRes),
            color = Color(0xFF11182D),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                fontSize = 9.sp,
                fontFamily = FontFamily(Font(R.font.josemedium)),
                lineHeight = 9.sp
            )
        )
        // requireNotNull throws IllegalArgumentException when subtitleRes is null, so every Acg
        // card needs a subtitle. The else colour is only reached if a non-Acg style is passed in,
        // which the dispatch above does not do.
        Text(
            text = stringResource(requireNotNull(text.subtitleRes)),
            color = when (text.style) {
                OverlayCardTextStyle.AcgCareer -> Color(0xFF1976D2)
                OverlayCardTextStyle.AcgLuck -> Color(0xFF4D9E23)
                OverlayCardTextStyle.AcgLove -> Color(0xFFFF1F68)
                OverlayCardTextStyle.AcgWealth -> Color(0xFFEF7D00)
                else -> Color(0xFF11182D)
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
        )
    }
}

/**
 * Centres a title, a short coloured rule and a subtitle in a column 62 percent of the card's
 * width, starting 64 percent down. Like the Acg layout, it requires subtitleRes.
 */
@Composable
private fun VerticalCardText(
    card: OverlayCard,
    text: OverlayCardText
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = card.height * 0.64f),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.width(card.width * 0.62f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(text.titleRes),
                color = Color(0xFF11182D),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    fontSize = 11.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    lineHeight = 12.sp
                )
            )
            Spacer(modifier = Modifier.height(5.dp))
            // An 18 by 1 dp rule in gold for SolarReturn or lilac for DailyHoroscope; any other
            // style leaves it transparent but still takes up the space.
            Box(
                modifier = Modifier
                    .width(18.dp)
                    .height(1.dp)
                    .background(
                        when (text.style) {
                            OverlayCardTextStyle.SolarReturn -> Color(0xFFFFCC5A)
                            OverlayCardTextStyle.DailyHoroscope -> Color(0xFFD09AF8)
                            else -> Color.Transparent
                        }
                    )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(requireNotNull(text.subtitleRes)),
                color = Color(0xFF191919),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    fontSize = 8.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    lineHeight = 9.sp
                )
            )
        }
    }
}

/**
 * The whole rounded black box, padding included, is the click target.
 */
@Composable
fun IntroCta(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same interaction source survives recomposition; with indication set to
    // null, taps show no ripple or press highlight.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.Black)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 18.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.josemedium))
            )
        )
    }
}
