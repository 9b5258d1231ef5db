/*
 * Defines two ready-made composable lambdas for the chat offer screen, held as file-level values
 * that take no parameters, so the same instance can be handed to any slot expecting a no-argument
 * composable.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.LocalOffer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.sellara.valmevo.R

/**
 * The offer icon is decorative because its contentDescription is null, and its tint is a fixed
 * color rather than one from the theme.
 */
@Suppress("ktlint:standard:function-naming")
// Cache for the offer icon
internal val offerIcon: @Composable () -> Unit = {
    Icon(
        Icons.Rounded.LocalOffer,
        contentDescription = null,
        tint = Color(0xFFFFD977)
    )
}

// Cache for the referral code prompt text
internal val referralCodePlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.chat_offer_enter_referral_code),
        fontFamily = FontFamily(Font(R.font.josefregular))
    )
}
