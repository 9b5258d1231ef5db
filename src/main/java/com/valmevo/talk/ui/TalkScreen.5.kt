package com.valmevo.talk.ui

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.valmevo.talk.R
import com.valmevo.talk.domain.OrbState
import com.valmevo.talk.ui.theme.Radii
import com.valmevo.talk.ui.theme.Spacing
import com.valmevo.talk.ui.theme.TalkColorsAccess
import com.valmevo.talk.ui.theme.TalkTypeAccess

@Composable
fun ReadyScreen(micGranted: Boolean, onBegin: () -> Unit) {
    val c = TalkColorsAccess.current
    val t = TalkTypeAccess.current
    // The same label is shown as text and passed as the click label, so screen readers announce
    // exactly what is displayed.
    val label = if (micGranted) "begin" else stringResource(R.string.call_begin_button)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Spacing.xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Orb(state = OrbState.Idle, size = 360.dp)
        Spacer(Modifier.padding(top = Spacing.xl))
        // Background comes before clickable and padding, so both the fill and the touch target
        // include the padded area.
        Box(
            modifier = Modifier
                .background(c.ink, RoundedCornerShape(Radii.md))
                .clickable(onClickLabel = label, onClick = { onBegin() })
                .padding(horizontal = Spacing.xl, vertical = Spacing.m)
                .semantics { role = Role.Button },
        ) {
            Text(text = label, style = t.body, color = c.paper)
        }
    }
}

// Shows the animated GIF clipped to a circle.
@Composable
private fun MoonVideoWithShadow(modifier: Modifier = Modifier) {
    Box(modifier = modifier.clip(CircleShape)) {
        // The factory runs once when the view enters composition, so the GIF load is not restarted
        // on recomposition.
        AndroidView(
            factory = { ctx ->
                ImageView(ctx).apply {
                    // CENTER_CROP fills the whole square, so the circular clip leaves no empty
                    // edges.
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // Glide.with(ctx) ties the request to that context's lifecycle.
                    Glide.with(ctx)
                        .asGif()
                        .load("https://cdn.example/app/birth-chart/images/ai-circle.gif")
                        .into(this)
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
