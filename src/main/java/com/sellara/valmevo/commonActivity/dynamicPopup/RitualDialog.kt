/*
 * Shows a nudge as a modal card that scales and fades in, fills a bar along its bottom over a set
 * time, and reports taps and closing through callbacks. The parent drives it through showPopup: a
 * LaunchedEffect keyed on that flag switches local visible and startProgress state, and three
 * animateFloatAsState values follow those flags to set the scale, the alpha and the bar width.
 * Closing takes two steps: the close button only hides the card locally, and onDismiss runs once
 * the shrink animation ends, so the parent is expected to set showPopup to false from that
 * callback. Each nudge field that is not an empty string adds its own row to the card.
 */
package com.sellara.valmevo.commonActivity.dynamicPopup

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.sellara.valmevo.R

/**
 * The dialog is composed only while showPopup is true. Outside taps and back presses are ignored,
 * so the close button and the card tap are the only exits handled here. durationMillis sets how
 * long the bar takes to fill.
 */
@Composable
fun RitualDialog(
    showPopup: Boolean,
    nudge: Nudge?,
    durationMillis: Int = 5000, // default 5s
    onDismiss: () -> Unit,
    onButtonClick: () -> Unit
) {
    // Set to true each time the popup shows and back to false when it hides, so the bar refills
    // on every show.
    var startProgress by remember { mutableStateOf(false) }
    // Drives scale and alpha. It starts false, so the first show animates from 0.8 scale and 0
    // alpha up to full.
    var visible by remember { mutableStateOf(false) }
    // Set only by the close button and cleared on each show, so the finish listener can tell a
    // user close from a hide caused by the parent.
    var dismissRequested by remember { mutableStateOf(false) }

    // The listener reads dismissRequested when the animation ends and acts only on the shrink to
    // 0.8, so the grow to 1 on show never calls onDismiss. With 200 ms linear timing, onDismiss
    // runs about 200 ms after the close tap.
    val scale by animateFloatAsState(
        targetValue = if (visible) 1f else 0.8f,
        animationSpec = tween(durationMillis = 200, easing = LinearEasing),
        label = "scale",
        finishedListener = remember(onDismiss) { { value ->
            if (dismissRequested && value == 0.8f) {
                onDismiss()
            }
        }
        }
    )
    // Fades in step with the scale, from 0 to 1 over the same 200 ms, and back to 0 on close.
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(durationMillis = 200, easing = LinearEasing),
        label = "alpha"
    )

    // The zero duration on the way back to 0 makes the reset instant, so the next show starts from
    // an empty bar. On show the bar grows linearly: with the default 5000 ms it is half full at
    // 2500 ms. Nothing in this function reacts when the bar reaches 1.
    val progress by animateFloatAsState(
        targetValue = if (startProgress) 1f else 0f,
        animationSpec = tween(
            durationMillis = if (startProgress) durationMillis else 0,
            easing = LinearEasing
        ),
        label = "progress"
    )

    // Keyed on showPopup, so the entry animation and the bar start each time the dialog shows,
    // and are reset when it hides.
    LaunchedEffect(showPopup) {
        if (showPopup) {
            // Cleared before visible turns true, so a close left over from the last show cannot
            // fire onDismiss during the new entry animation.
            dismissRequested = false
            visible = true
            startProgress = true
        } else {
            // When the parent hides the popup, the Dialog below leaves composition at once, so
            // this shrink is never seen. These resets only prepare the next show.
            visible = false
            startProgress = false
        }
    }

    if (showPopup) {
        // usePlatformDefaultWidth is off, so the card's 80% width is not held to the platform's
        // default dialog width.
        Dialog(
            onDismissRequest = {}, // disable tap outside for ritual
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Modifier order matters. Clipping before the border and background keeps both inside
            // the 24 dp rounded shape, and the same clip rounds the progress bar drawn at the
            // bottom. A tap anywhere on the card calls onButtonClick.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .graphicsLayer {
                        // Scaling in the graphics layer changes only how the card is drawn, not
                        // its measured size, so the animation does not re-layout the dialog.
                        scaleX = scale
                        scaleY = scale
                    }
                    .alpha(alpha)
                    .clip(RoundedCornerShape(24.dp))
                    .border(
                        width = 0.5.dp,
                        color = Color.White.copy(alpha = 0.2f),
                        shape = RoundedCornerShape(24.dp)
                    )
                    .background(
                        Brush.linearGradient(
                            listOf(
                                Color(0xFF151469),
                                Color(0xFF6A0A49)
                            )
                        )
                    )
                    .clickable { onButtonClick() }
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Close button
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        // Only hides the card. The parent's showPopup stays true until onDismiss
                        // runs from the scale listener, which keeps the dialog composed long
                        // enough for the shrink and fade to play.
                        IconButton(
                            modifier = Modifier.size(30.dp),
                            onClick = {
                                dismissRequested = true
                                visible = false
                                // onDismiss() will be called only after animation finishes
                            }
                        ) {
                            Text(
                                text = "✕",
                                color = Color.White,
                                fontSize = 18.sp
                            )
                        }
                    }

                    // Only an empty string hides the image. A null nudge or a null image_url still
                    // passes this check.
                    if (nudge?.image_url != "") {
                        AsyncImage(
                            model = nudge?.image_url,
                            contentDescription = "img",
                            modifier = Modifier.size(100.dp),
                            placeholder = painterResource(id = R.drawable.placeholder_shape),
                            error = painterResource(id = R.drawable.placeholder_shape),
                            contentScale = ContentScale.FillWidth,
                        )

                        Spacer(Modifier.height(10.dp))
                    }

                    // Title
                    if(nudge?.title != ""){
                        // Limited to one line, so a long title is cut instead of wrapping. The
                        // same applies to the body, highlight and button text.
                        Text(
                            text = nudge?.title ?: "",
                            color = Color.White,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium)),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            maxLines = 1
                        )
                        Spacer(Modifier.height(4.dp))
                    }

                    // Subtitle
                    if(nudge?.body != ""){
                        Text(
                            text = nudge?.body ?: "",
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            color = Color.White,
                            fontSize = 14.sp,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            maxLines = 1
                        )
                    }

                    // Optional highlight box
                    if(nudge?.highlight != ""){
                        // The spacer sits inside the check, so a missing highlight leaves no gap.
                        Spacer(Modifier.height(16.dp))
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .border(
                                    width = 0.5.dp,
                                    color = Color.White.copy(alpha = 0.2f),
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .background(
                                    Color.White.copy(alpha = 0.1f),
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .padding(horizontal = 12.dp, vertical = 8.dp)
                        ) {
                            Text(
                                text = nudge?.highlight ?: "",
                                color = Color.White,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium)),
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                            )
                        }
                    }

                    // Button

                    if(nudge?.cta_text != ""){
                        Spacer(Modifier.height(20.dp))
                        // Disabled so the button does not act on its own. The transparent disabled
                        // container hides the greyed look, and the Text sets its own color, so the
                        // disabled content color does not show.
                        Button(
                            onClick = { onButtonClick() },
                            enabled = false, // let the whole card be clickable
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(disabledContainerColor = Color.Transparent)
                            ) {
                            // This Text has its own clickable with no ripple, so tapping the label
                            // calls the same onButtonClick as the card.
                            Text(
                                text = nudge?.cta_text ?:"",
                                color = Color(0xFFE75274),
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                modifier= Modifier.fillMaxWidth()
                                    .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null, // remove ripple since parent handles click
                                    onClick = { onButtonClick() })
                                )
                        }
                    }

                }
                // Progress indicator at bottom
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(6.dp)
                        .background(
                            Color.White.copy(alpha = 0.2f),
                            shape = RoundedCornerShape(
                                topStart = 0.dp, topEnd = 0.dp,
                                bottomEnd = 24.dp, bottomStart = 24.dp
                            )
                        )
                ) {
                    // The width is the animated fraction of the track: progress 0.25 fills a
                    // quarter, and at 0 the fill has no width. It has no shape of its own, so the
                    // card's clip rounds its bottom corners.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(progress)
                            .fillMaxHeight()
                            .background(Color(0xFFE75274))
                    )
                }
            }
        }
    }
}
