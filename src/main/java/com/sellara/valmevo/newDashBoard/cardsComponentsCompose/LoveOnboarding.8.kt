package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import kotlinx.coroutines.delay

@Composable
private fun LoveGridRow(
    label: String,
    left: String,
    percent: Float,
    right: String,
    isActive: Boolean,
    replayKey: Int
) {
    // Truncates, then clamps: 87.9 shows 87, 120 shows 100, and negatives show 0.
    val targetPercent = percent.toInt().coerceIn(0, 100)
    var animatedPercent by remember { mutableIntStateOf(0) }

    // Each time this score becomes active (including replay), animate to target percent.
    LaunchedEffect(isActive, replayKey, targetPercent) {
        // When inactive, the last shown value stays as it is.
        if (!isActive) return@LaunchedEffect
        // Restart from zero so a replay or a changed target counts up again. Changing any key
        // cancels the running loop.
        animatedPercent = 0
        // The range is inclusive, so the final shown value equals targetPercent.
        for (value in 0..targetPercent) {
            animatedPercent = value
            // Slow down over the last few steps
            val delayMs = if (value + 1 < targetPercent - 5) 12L else 45L
            // For a target of 80, values 0 to 73 wait 12 ms and 74 to 80 wait 45 ms, about 1.2 s
            // in all. Targets of 6 or less use 45 ms throughout.
            delay(delayMs)
        }
    }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8F2))
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Four equal-weight columns: label, left value, animated percent, right value.
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF9E6A4F),
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = left.ifBlank { "-" },
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF31123C),
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "$animatedPercent%",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFFE44C8A),
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = right.ifBlank { "-" },
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF31123C),
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
