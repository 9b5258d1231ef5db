package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

private val CostumeExtraBold = FontFamily(Font(R.font.josefultrabold))

// Wallet credits tag: a spinning coin icon beside the credits text, inside a bordered,
// gradient-filled row.
@Composable
private fun WalletCreditsTag(modifier: Modifier) {
    // Slow, fixed-speed loop squashing the coin horizontally so it appears to spin.
    val coinTransition = rememberInfiniteTransition(label = "coin")
    // Reverse mode runs 1 → 0.15 → 1, a 2200 ms round trip; stopping at 0.15 keeps a sliver of
    // coin visible at edge-on.
    val coinScaleX by coinTransition.animateFloat(
        initialValue = 1f, targetValue = 0.15f,
        animationSpec = infiniteRepeatable(tween(1100), RepeatMode.Reverse), label = "coinSpin",
    )
    // The background and border share one shape so their outlines match.
    val tagShape = RoundedCornerShape(8.dp)
    Row(
        modifier = modifier.clearAndSetSemantics { }
            .background(Brush.linearGradient(listOf(Color(0xFFFFE07A), Color(0xFFFFB300))), tagShape)
            .border(2.dp, Color(0xFFFFF1C2), tagShape)
            .padding(start = 6.dp, top = 5.dp, end = 12.dp, bottom = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(22.dp).graphicsLayer { scaleX = coinScaleX }
                .background(Brush.radialGradient(listOf(Color(0xFFFFF3B0), Color(0xFFFFC53D), Color(0xFFE8920C))), CircleShape)
                .border(2.dp, Color(0xFFB86A00), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text("₹", color = Color(0xFF7A4300), fontSize = 12.sp, fontFamily = CostumeExtraBold)
        }
        Spacer(Modifier.width(7.dp))
        // maxLines = 1 keeps the tag one line tall.
        Text(
            stringResource(R.string.costume_free_wallet_credits), color = Color(0xFF3A2200),
            fontSize = 13.sp, fontFamily = CostumeExtraBold, maxLines = 1,
        )
    }
}
