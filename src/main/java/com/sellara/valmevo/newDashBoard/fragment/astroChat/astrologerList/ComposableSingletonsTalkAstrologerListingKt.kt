/*
 * Supplies one shared composable lambda for a RowScope content slot, such as a button's, that
 * shows the localized try_again string in white Josef bold text.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.sellara.valmevo.R

/**
 * The lambda is created once, but stringResource runs on each composition, so the label follows
 * the current locale.
 */
object `ComposableSingletons$TalkAstrologerListingKt` {

    // ── "Try Again" button label ──────────────────────────────────────────────────

    internal val `lambda$_1417998386`: @Composable RowScope.() -> Unit = {
        Text(
            text       = stringResource(R.string.try_again),
            fontFamily = FontFamily(Font(R.font.josefbold)),
            color      = Color.White
        )
    }
}
