/*
 * Shows a Nudge as a short gradient card near the bottom of a full-width Compose dialog, which
 * hides itself after a timer. On entering composition, a one-time effect starts a linear progress
 * animation that serves as the timer. When the timer ends, or the dialog gets a dismiss request,
 * the isFinished flag is set and onDismiss is called. The dialog is drawn only while showPopup is
 * true and isFinished is false. Tapping the card calls onButtonClick but does not hide the toast.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.commonActivity.dynamicPopup.Nudge

/**
 * Bottom toast shown in a full-width dialog. Tapping the card calls onButtonClick. durationMillis
 * sets how long the progress timer runs, 5000 ms by default; when it ends, or on back or a tap
 * outside, the toast hides and calls onDismiss.
 */
@Composable
fun InAppToastDialog(
    showPopup: Boolean,
    nudge: Nudge?,
    durationMillis: Int = 5000,
    onDismiss: () -> Unit,
    onButtonClick: () -> Unit
) {
    // Flipping this to true makes the progress animation run from 0 to 1. With the default 5000
    // ms, progress reaches 0.5 after 2500 ms.
    var isProgressStarted by remember { mutableStateOf(false) }
    var isVisible by remember { mutableStateOf(false) }
    // Nothing in this function sets isFinished back to false. Once the toast has finished, it
    // stays hidden even if showPopup remains true.
    var isFinished by remember { mutableStateOf(false) }

    val alpha by animateFloatAsState(
        targetValue = if (isVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 200, easing = LinearEasing), label = "alpha"
    )

    // Marks the toast as finished once the progress animation completes
    val progress by animateFloatAsState(
        targetValue = if (isProgressStarted) 1f else 0f,
        animationSpec = tween(durationMillis = durationMillis, easing = LinearEasing),
        label = "progress",
        finishedListener = {
            if (it == 1f) {
                // The listener also gets the end value of a run toward 0, and the check above
                // ignores it. Only a completed run to 1 closes the toast.
                isVisible = false
                isFinished = true
                onDismiss()
            }
        }
    )

    // The Unit key makes this run once each time the composable enters composition. The timer
    // therefore starts even while showPopup is false, not when showPopup becomes true.
    LaunchedEffect(Unit) {
        isVisible = true
        isProgressStarted = true
    }

    // Both ways of closing set isFinished before calling onDismiss. The parent is told once per
    // path, and the dialog leaves composition on the next recomposition.
    if (showPopup && !isFinished) {
        // Turning off the platform default width lets the dialog content span the whole screen, so
        // the card's own padding sets its margins.
        Dialog(
            onDismissRequest = {
                isVisible = false
                isFinished = true
                onDismiss() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // The full-size box pins the card to the bottom centre of the dialog window.
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The two paddings add up to 100 dp below the card and 20 dp on each side, and the
                // 48 dp height applies inside them. Clipping before clickable keeps the touch
                // ripple inside the rounded corners.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 80.dp)
                        .padding(20.dp)
                        .height(48.dp)
                        .clip(shape = RoundedCornerShape(8.dp))
                        .clickable(onClick = onButtonClick)
                        .border(
                            width = 0.5.dp,
                            shape = RoundedCornerShape(8.dp),
                            color = Color.White.copy(alpha = 0.2f)
                        )
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    Color(0xFF6A0A49), Color(0xFF151469),
                                )
                            )
                        ),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // The row lays out image, title and arrow with 12 dp between them, centred
                    // vertically.
                    Row(modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 13.dp)
                        .fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // A null nudge also passes this check, because null is not equal to an
                        // empty string. In that case AsyncImage gets a null model.
                        if (nudge?.image_url!=""){
                            AsyncImage(
                                model = nudge?.image_url,
                                contentDescription = "img",
                                modifier = Modifier.size(24.dp),
                                placeholder = painterResource(R.drawable.placeholder_shape),
                                error = painterResource(R.drawable.placeholder_shape),
                                contentScale = ContentScale.FillWidth
                            )
                        }
                        // Weight 1 gives the title all the width left over between the image and
                        // the arrow.
                        Column(
                            modifier  = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ){
                            // As with the image, a null nudge passes this check. The elvis then
                            // renders an empty string, and maxLines of 1 keeps long titles to a
                            // single line.
                            if(nudge?.title!=""){
                                Text(text = nudge?.title?:"",
                                    modifier = Modifier.fillMaxWidth(),
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josemedium)),
                                    maxLines = 1)
                            }

                        }

                        // The null content description leaves this arrow out of accessibility
                        // announcements.
                        Icon(
                            painter = painterResource(id = R.drawable.arrow_right),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = Color.White
                        )
                    }
                }
            }
        }
    }
}
