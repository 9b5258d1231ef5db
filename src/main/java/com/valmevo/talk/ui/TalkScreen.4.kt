package com.valmevo.talk.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmevo.talk.R
import com.valmevo.talk.ui.theme.TalkColorsAccess
import com.valmevo.talk.ui.theme.TalkTypeAccess

// Session feedback form: call duration, star rating, optional note and submit button.
@Composable
fun FeedbackScreen(durationSeconds: Int, onSubmit: (Int, String) -> Unit, onCancel: () -> Unit) {
    var rating by remember { mutableStateOf(0) }
    var note by remember { mutableStateOf("") }
    val c = TalkColorsAccess.current
    // Minutes are not capped at 59, so 125 s shows "02:05" and 3725 s shows "62:05".
    val duration = "%02d:%02d".format(durationSeconds / 60, durationSeconds % 60)
    val palette = TalkColorsAccess.current
    val bg1 = Color(0xFFF6E8D0)
    val bg2 = Color(0xFFFAF6F2)
    val bg3 = Color(0xFFDAB473)
    val heading = Color(0xFF2C1E0A)
    val pillBg = Color(0xFFF1E4CE)
    val pillFg = Color(0xFF6D5429)
    val closeFg = Color(0xFF1E1E1E)
    val subtle = Color(0xFF6B6B6B)
    val divider = Color(0xFFEBEBEB)
    val cancelBg = Color(0x608E8E8E)
    // Row width in pixels, written by onGloballyPositioned after layout and still 0 before the
    // first layout pass.
    var rowWidth by remember { mutableStateOf(0) }
    // Both gradient stops are the same colour, so the background renders as a solid fill.
    val bgBrush = Brush.verticalGradient(listOf(c.paper, c.paper))

    Box(modifier = Modifier.fillMaxSize().background(bgBrush).padding(horizontal = 24.dp)) {
        Surface(
            modifier = Modifier.align(Alignment.TopEnd).padding(top = 8.dp).size(40.dp),
            shape = CircleShape,
            color = Color.White,
            shadowElevation = 1.dp,
        ) {
            Icon(Icons.Rounded.Cancel, contentDescription = stringResource(R.string.cancel), tint = closeFg,
                modifier = Modifier.fillMaxSize().clickable(onClick = onCancel).padding(8.dp))
        }

        // The 40 dp top padding keeps the content below the 40 dp close button pinned at the top
        // end.
        Column(
            modifier = Modifier.fillMaxSize().padding(top = 40.dp).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(24.dp))
            Text(stringResource(R.string.how_was_your_session), color = c.ink, fontSize = 28.sp,
                lineHeight = 42.sp, style = TalkTypeAccess.current.h2)
            Spacer(Modifier.height(10.dp))
            Text(stringResource(R.string.your_guidance_helps_us_make_every_conversation_feel_wiser_calmer_and_more_personal),
                color = c.ink2, fontSize = 14.sp,
                lineHeight = 22.sp, style = TalkTypeAccess.current.body)

            Spacer(Modifier.height(14.dp))
            Surface(shape = RoundedCornerShape(50), color = pillBg) {
                Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Outlined.Schedule, contentDescription = null, modifier = Modifier.size(16.dp), tint = pillFg)
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(R.string.call_duration, duration), color = pillFg, fontSize = 13.sp,
                        fontWeight = FontWeight.Medium)
                }
            }

            Spacer(Modifier.height(24.dp))
            Text(stringResource(R.string.rate_your_experience), color = c.ink, fontSize = 16.sp,
                style = TalkTypeAccess.current.h3)
            Spacer(Modifier.height(12.dp))

            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = palette.paper,
                border = BorderStroke(1.dp, palette.ink3.copy(alpha = 0.5f))) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp)
                        .onGloballyPositioned { rowWidth = it.size.width }
                        .pointerInput(rowWidth) {
                            // Before the row is measured there is no width to split into slices;
                            // the block reruns once rowWidth changes.
                            if (rowWidth <= 0) return@pointerInput
                            awaitPointerEventScope {
                                while (true) {
                                    val event = awaitPointerEvent()
                                    // Events with no pressed pointer, such as hover or release,
                                    // are skipped, so only a press picks a star.
                                    val change = event.changes.firstOrNull { it.pressed } ?: continue
                                    val pos = change.position
                                    // Presses outside the row's own bounds leave the rating
                                    // unchanged.
                                    if (pos.y in 0f..size.height.toFloat() && pos.x in 0f..rowWidth.toFloat()) {
                                        // Each of the five stars owns an equal slice of the row width
                                        val slot = rowWidth.toFloat() / 5f
                                        // With rowWidth 1000 px each slot is 200 px, so x = 450
                                        // gives i = 2 and a rating of 3. coerceIn keeps x ==
                                        // rowWidth on the fifth star.
                                        val i = (pos.x / slot).toInt().coerceIn(0, 4)
                                        rating = i + 1
                                        // After a star is picked, every event is consumed until
                                        // all pointers lift. Sliding across the row therefore does
                                        // not change the rating; it is fixed by where the press
                                        // started.
                                        if (change.pressed) do {
                                            val ev = awaitPointerEvent()
                                            ev.changes.forEach { it.consume() }
                                        } while (ev.changes.any { it.pressed })
                                    }
                                }
                            }
                        },
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Taps are resolved by the row's equal slices, not by these boxes. SpaceEvenly
                    // centres each box near its slice, so the two stay roughly aligned.
                    repeat(5) { i ->
                        val active = rating > i
                        // Star i is lit when rating > i, so rating 3 lights stars 0 to 2. Each
                        // change fades over 250 ms.
                        val starColor by animateColorAsState(
                            targetValue = Color(if (active) 0xFFFFB400 else 0xFFE2E2E2),
                            animationSpec = tween(250, easing = LinearOutSlowInEasing), label = "StarRatingAnimation"
                        )
                        // The 48 dp box sets each star's layout footprint around the 32 dp icon.
                        Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                            Icon(Icons.Rounded.Star, contentDescription = stringResource(R.string.rate_stars, i + 1),
                                modifier = Modifier.size(32.dp),
                                tint = starColor)
                        }
                    }
                }
            }

            Spacer(Modifier.height(12.dp))
            // A rating of 0 means no star has been chosen yet, so no label is shown.
            if (rating > 0) {
                // The pointer handler only sets rating to 1 through 5, so the else branch never
                // runs.
                val label = when(rating) {
                    1 -> stringResource(R.string.rating_1_label)
                    2 -> stringResource(R.string.rating_2_label)
                    3 -> stringResource(R.string.rating_3_label)
                    4 -> stringResource(R.string.rating_4_label)
                    5 -> stringResource(R.string.rating_5_label)
                    else -> ""
                }
                Text(label, color = c.ink2, fontSize = 14.sp, style = TalkTypeAccess.current.body,
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp), textAlign = TextAlign.Center)
            }

            Spacer(Modifier.height(22.dp))
            Text(stringResource(R.string.share_a_note), color = c.ink, fontSize = 16.sp,
                style = TalkTypeAccess.current.h3)
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = note,
                onValueChange = { note = it },
                modifier = Modifier.fillMaxWidth().height(160.dp),
                placeholder = {
                    Text(
                        stringResource(R.string.tell_us_what_stood_out_what_felt_accurate_or_what_we_can_refine),
                        color = palette.ink3,
                        fontSize = 15.sp,
                        lineHeight = 20.sp
                    )
                },
                shape = RoundedCornerShape(16.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = palette.paper,
                    unfocusedContainerColor = palette.paper,
                    cursorColor = palette.ink2,
                    focusedBorderColor = palette.ink3.copy(alpha = 0.5f),
                    unfocusedBorderColor = palette.ink3.copy(alpha = 0.5f)
                )
            )
            Spacer(Modifier.height(32.dp))
            // The button stays disabled until a star is chosen, so onSubmit only ever receives a
            // rating of 1 to 5. The note may still be empty.
            Button(
                onClick = { onSubmit(rating, note) },
                modifier = Modifier.fillMaxWidth().height(56.dp),
                enabled = rating > 0,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFE8C46B),
                    disabledContainerColor = palette.ink2.copy(alpha = 0.6f)
                )
            ) {
                // Label alpha follows the same rating > 0 rule as enabled, so the text dims
                // together with the disabled container.
                Text(stringResource(R.string.submit_feedback), color = if (rating > 0) Color.Black else Color.Black.copy(alpha = 0.6f),
                    fontSize = 16.sp, style = TalkTypeAccess.current.h3)
            }
            Spacer(Modifier.height(48.dp))
        }
    }
}
