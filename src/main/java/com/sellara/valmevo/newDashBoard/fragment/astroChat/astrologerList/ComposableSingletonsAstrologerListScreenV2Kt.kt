/*
 * Holds two composable lambdas that each take a String inside an AnimatedContentScope, so
 * AnimatedContent can call them with its target value. One draws a single digit at 17 sp in the
 * Josef bold font. The other draws an offer label as a 12 sp pill. Both are vals on an object, so
 * every caller shares one instance of each lambda rather than building a new one on each
 * composition.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

/**
 * In the label pill, the clip comes first so that the offerPillShimmer effect stays inside the 8
 * dp rounded shape. Padding comes last, so that effect also covers the 12 dp by 3 dp inset around
 * the text.
 */
object `ComposableSingletons$AstrologerListScreenV2Kt` {

    // ── Animated digit ───────────────────────────────────────────────────────────

    internal val `lambda$1973827233`: @Composable AnimatedContentScope.(String) -> Unit = { digit: String ->
        Text(
            text       = digit,
            fontSize   = 17.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            color      = FreeChatBadgeTextColor
        )
    }

    // ── Offer label shimmer ───────────────────────────────────────────────────────
    /**
     * Offer label pill: clipped to a rounded shape, shimmered, then padded.
     */
    internal val `lambda$32487732`: @Composable AnimatedContentScope.(String) -> Unit = { label: String ->
        Text(
            text     = label,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            color    = OfferPillTextColor,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .offerPillShimmer()
                .padding(horizontal = 12.dp, vertical = 3.dp)
        )
    }
}
