/*
 * Shows a full-width notification card near the top of a Dialog while showPopup is true, built
 * from an optional Nudge's image URL, title and body, with a strip along the card's bottom that
 * fills over durationMillis. The card's state lives in remembered flags. A one-time LaunchedEffect
 * switches them on at first composition, and that starts animateFloatAsState values; the progress
 * value sets the strip's width on every frame. Tapping the card calls onButtonClick and the close
 * icon calls onDismiss, while the caller owns showPopup and decides when the dialog goes away.
 */
package com.lorbelia.vedicrishii.view.dashBoard.dynamicPopup

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil.compose.AsyncImage

import com.sellara.valmevo.R
import com.sellara.valmevo.commonActivity.dynamicPopup.Nudge

/**
 * nudge may be null. Each check below compares nudge?.field with "", and null is not equal to "",
 * so a null nudge still renders the image slot and the two Text rows, which then show "" through
 * the elvis defaults. durationMillis sets how long the bottom strip takes to fill, 5000 ms by
 * default.
 */
@Composable
fun RitualListItemDialog(
    showPopup: Boolean,
    nudge : Nudge?,
    durationMillis: Int = 5000,
    onDismiss: () -> Unit,
    onButtonClick: () -> Unit
) {
    // Switched to true once by the LaunchedEffect, and that change from false to true is what
    // starts the progress animation toward 1f.
    var startProgress by remember { mutableStateOf(false) }
    var visible by remember { mutableStateOf(false) }
    var scaleDone by remember { mutableStateOf(false) }

    val targetScale = if (visible) 1f else 0.8f
    val scale by animateFloatAsState(
        targetValue = targetScale,
        animationSpec = tween(durationMillis = 200, easing = LinearEasing),
        label = "scale",
        finishedListener = {
            if (scaleDone && it == 0.8f) onDismiss()
        }
    )

    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(200, easing = LinearEasing),
        label = "alpha"
    )

    // Moves linearly from 0f to 1f over durationMillis once startProgress is true. With the
    // default 5000 ms, the value is 0.4f after 2000 ms and the strip covers 40% of the card width.
    val progress by animateFloatAsState(
        targetValue = if (startProgress) 1f else 0f,
        animationSpec = tween(durationMillis = durationMillis, easing = LinearEasing),
        label = "progress"
    )

    // Keyed on Unit, so it runs once when this composable first enters composition, not when
    // showPopup turns true. If showPopup starts false and becomes true later, the progress may
    // already be partly or fully filled by then.
    LaunchedEffect(Unit) {
        visible = true
        startProgress = true
    }

    // When showPopup is false nothing is drawn, but the remembered state and the animations above
    // keep running while this composable stays in composition.
    if (showPopup) {
        // onDismissRequest does nothing, so back presses and outside taps leave the dialog open.
        // usePlatformDefaultWidth = false lets the content use the full window width instead of
        // the platform dialog width.
        Dialog(
            onDismissRequest = { /* disable back dismiss */ },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Full-size container aligned to the top, so the card sits near the top of the screen
            // and the close button can be placed on its corner with align(TopEnd). In the card's
            // modifier chain, clip comes before clickable so the press ripple keeps the 14 dp
            // rounded shape, and border comes before background so the border draws over the
            // gradient.
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopCenter
            ) {

                // -------- MAIN CARD SECTION --------
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 50.dp)
                        .padding(20.dp)
                        .height(90.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .clickable { onButtonClick() }
                        .border(
                            width = 0.5.dp,
                            color = Color.White.copy(0.2f),
                            shape = RoundedCornerShape(14.dp)
                        )
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    Color(0xff6a0a49),
                                    Color(0xff151469)

                                )
                            )
                        ),
                    contentAlignment = Alignment.TopCenter
                ) {

                    /** ------ MAIN ROW ------ **/
                    Row(
                        modifier = Modifier
                            .padding(20.dp)
                            .fillMaxSize(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        /** Image **/
                        if (nudge?.image_url != "") {
                            // The Row's 20 dp padding inside the 90 dp card leaves 50 dp of
                            // height, and size(52.dp) is held to those constraints, so the image
                            // renders at most 50 dp tall. The same placeholder painter covers both
                            // loading and failed loads.
                            AsyncImage(
                                model = nudge?.image_url,
                                contentDescription = "img",
                                modifier = Modifier.size(52.dp),
                                placeholder = painterResource(id = R.drawable.placeholder_shape),
                                error = painterResource(id = R.drawable.placeholder_shape),
                                contentScale = ContentScale.FillWidth
                            )
                        }

                        /** Title + Body **/
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Only an exact empty-string title hides this row. maxLines = 1 with
                            // no overflow setting cuts a long title off, unlike the body below,
                            // which ends in an ellipsis.
                            if (nudge?.title != "") {
                                Text(
                                    text = nudge?.title ?: "",
                                    modifier = Modifier.fillMaxWidth(),
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josemedium)),
                                    maxLines = 1
                                )
                            }

                            // Follows the same rule as the title: the body row is skipped only for
                            // an exact empty string, and a long body is cut to one line ending in
                            // an ellipsis.
                            if (nudge?.body != "") {
                                Text(
                                    text = nudge?.body ?: "",
                                    modifier = Modifier.fillMaxWidth(),
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.josefregular)),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1

                                )
                            }
                        }

                        /** Arrow right **/
                        Icon(
                            painter = painterResource(id = R.drawable.arrow_right),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = Color.White
                        )
                    }

                    /** ------ BOTTOM PROGRESS BAR ------ **/
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(6.dp)
                            .background(
                                Color.White.copy(0.2f),
                                RoundedCornerShape(bottomStart = 24.dp, bottomEnd = 24.dp)
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The filled part of the strip. fillMaxWidth(progress) sets its width to
                        // the animated fraction of the track's width, so from TopStart it grows
                        // left to right as progress climbs toward 1f.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(progress)
                                .fillMaxHeight()
                                .background(Color(0xffe75274))
                        )
                    }
                }

                /** -------- CLOSE BUTTON -------- **/
                IconButton(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 56.dp, end = 10.dp)
                        .size(28.dp),
                    onClick = { onDismiss() }
                ) {
                    // The button's padding and size place a 28 dp box 56–84 dp from the top and
                    // 10–38 dp from the right edge. The card starts 70 dp down (50 + 20) and 20 dp
                    // in, so the icon straddles the card's top-right corner.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            }
        }
    }
}
