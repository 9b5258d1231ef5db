package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

// A composable that shows a word with an animated arc decoration behind it.
@Composable
private fun ScribbledWord(
    word: String,
    index: Int,
    colors: CustomThemeColors
) {
    // Keyed on word and index, so a new value starts a fresh Animatable at 0 and the arcs redraw
    // from nothing; other recompositions keep the current progress.
    val progress = remember(word, index) { Animatable(0f) }

    // Runs again only when those keys change, taking progress from 0 to 1 over 650 ms.
    LaunchedEffect(word, index) {
        progress.animateTo(1f, tween(durationMillis = 650))
    }

    Box(
        modifier = Modifier.width(146.dp).height(43.dp),
        contentAlignment = Alignment.Center
    ) {
        // Drawn before the Text so the arcs sit behind the word.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Sweeps clockwise from 188° to 340° at full progress, inset 2 dp on each side and 5
            // dp top, 4 dp bottom.
            drawArc(
                color = colors.buttonBackgroundColor.copy(alpha = 0.62f),
                startAngle = 188f,
                sweepAngle = 340f * progress.value,
                useCenter = false,
                topLeft = Offset(2.dp.toPx(), 5.dp.toPx()),
                size = androidx.compose.ui.geometry.Size(
                    width = size.width - 4.dp.toPx(),
                    height = size.height - 9.dp.toPx()
                ),
                style = Stroke(width = 1.7.dp.toPx(), cap = StrokeCap.Round)
            )
            // Negative sweep draws counter-clockwise, crossing the first arc.
            drawArc(
                color = colors.buttonBackgroundColor.copy(alpha = 0.55f),
                startAngle = 4f,
                sweepAngle = -325f * progress.value,
                useCenter = false,
                topLeft = Offset(5.dp.toPx(), 2.dp.toPx()),
                size = androidx.compose.ui.geometry.Size(
                    width = size.width - 10.dp.toPx(),
                    height = size.height - 5.dp.toPx()
                ),
                style = Stroke(width = 1.dp.toPx(), cap = StrokeCap.Round)
            )
        }

        Text(
            text = word,
            color = colors.buttonBackgroundColor,
            fontSize = 28.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }

}
