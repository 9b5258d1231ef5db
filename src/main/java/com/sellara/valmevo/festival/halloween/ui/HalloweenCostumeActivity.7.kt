package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private val CostumeInk = Color(0xFF242F2C)

/** Share / story footer: a square share button beside a wide story button with the wallet credits tag. */
@Composable
private fun CostumeShareFooter(
    onShare: () -> Unit,
    onStory: () -> Unit,
    enabled: Boolean,
) {
    // Both buttons share one colour set so they always match.
    val colors = ButtonDefaults.buttonColors(
        containerColor = CostumeInk, contentColor = Color.White,
    )
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Zero content padding lets "Share" fit inside the 58dp square instead of being squeezed
        // by default side padding.
        Button(
            onClick = onShare, modifier = Modifier.size(58.dp), enabled = enabled,
            shape = RoundedCornerShape(8.dp), colors = colors,
            contentPadding = PaddingValues(0.dp),
        ) { Text("Share", style = MaterialTheme.typography.labelMedium) }
        // The 14dp top padding makes this Box 72dp tall. Because the Row aligns children to the
        // bottom, both buttons still share a bottom edge. The space above the story button holds
        // part of the raised tag, and offset moves only its drawing, not the Box size.
        Box(Modifier.weight(1f).padding(top = 14.dp)) {
            Button(
                onClick = onStory, modifier = Modifier.fillMaxWidth().height(58.dp),
                enabled = enabled, shape = RoundedCornerShape(8.dp), colors = colors,
                contentPadding = PaddingValues(horizontal = 12.dp),
            ) { Text("\uD83D\uDC7B Spirit Otter story", style = MaterialTheme.typography.labelMedium, maxLines = 1) }
            // Tag sits above the story button's top-right corner.
            WalletCreditsTag(Modifier.align(Alignment.TopEnd).offset(x = 6.dp, y = (-24).dp))
        }
    }
}
