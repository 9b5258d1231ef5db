package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The revealed face of the scratch card. The top row shows the free value on the
 * left and the premium value on an accent tile with a premium badge on the right;
 * the bottom row shows either one shared caption or one caption per value.
 */
@Composable
private fun PrizeFace(
    prizes: ScratchPrizes,
    accent: Color,
    onAccent: Color,
    valueColor: Color,
    captionColor: Color,
    premiumValueColor: Color,
    badgeBg: Color,
    badgeIcon: Color,
) {
    // Fixed heights total 4 + 46 + 3 + 26 = 79dp of content.
    Column(
        modifier = Modifier.fillMaxSize().padding(top = 4.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().height(46.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Box(
                modifier = Modifier.weight(0.38f).fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                FitText(
                    prizes.smallValue,
                    valueColor,
                    28f,
                    14f,
                    Modifier.padding(horizontal = 4.dp),
                )
            }

            // The premium tile takes 62% of the row width left after the 6dp gap.
            Box(
                modifier = Modifier
                    .weight(0.62f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(8.dp))
                    .background(accent)
                    .padding(horizontal = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                FitText(
                    prizes.bigValue,
                    premiumValueColor,
                    32f,
                    14f,
                    Modifier.padding(horizontal = 10.dp),
                )
                // Badge pinned to the top-right corner, nudged slightly outside the tile.
                PremiumMark(
                    badgeIcon,
                    badgeBg,
                    Modifier.align(Alignment.TopEnd).offset(8.dp, (-2).dp),
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().height(26.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Copying the property into a local lets the null check below smart-cast it to a
            // non-null String.
            val caption = prizes.caption
            if (caption != null) {
                // A shared caption spans the full row at a slightly larger size than the split
                // captions.
                CaptionText(caption, 12, captionColor, Modifier.weight(1f))
            } else {
                // Missing per-value captions fall back to an empty string so the slot still takes
                // its weight and the other caption stays under its own value.
                CaptionText(prizes.smallCaption ?: "", 11, captionColor, Modifier.weight(0.38f))
                CaptionText(prizes.bigCaption ?: "", 11, captionColor, Modifier.weight(0.62f))
            }
        }
    }
}
