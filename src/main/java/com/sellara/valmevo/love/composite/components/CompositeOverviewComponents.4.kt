package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import java.util.Locale

@Composable
private fun AdvancedBigThreeCard(
    role: String,
    sign: String,
    colors: CustomThemeColors,
    cardBgColor: Color,
    signTint: Color,
    modifier: Modifier,
) {
    // Clip and background use the same 16.dp shape so the corners agree. Horizontal padding is
    // zero so the labels can use the full card width.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(cardBgColor, RoundedCornerShape(16.dp))
            .padding(horizontal = 0.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An unrecognised sign skips the icon but still shows its text, so the card stays
            // readable with a smaller height.
            compositeSignDrawable(sign)?.let { signRes ->
                Image(
                    painter = painterResource(signRes),
                    contentDescription = sign,
                    modifier = Modifier.size(34.dp),
                    colorFilter = ColorFilter.tint(signTint)
                )
            }
            Text(
                text = sign.compositeDisplayText(),
                color = signTint,
                fontSize = 16.sp,
                fontFamily = compositeJosefBold,
                textAlign = TextAlign.Center
            )
            // Locale.US keeps the uppercasing the same on every device locale.
            Text(
                text = role.uppercase(Locale.US),
                color = Color.Black,
                fontSize = 10.sp,
                fontFamily = compositeJosefBold
            )
        }
    }
}

// Maps a zodiac sign name to its symbol drawable, or null when the name is unknown.
private fun compositeSignDrawable(sign: String?): Int? {
    // Trims and lowercases with Locale.US so " LEO " still matches. A Turkish default locale would
    // lowercase "I" to a dotless i and miss "pisces", "virgo", "gemini" and "sagittarius". A null
    // sign falls to null.
    return when (sign?.trim()?.lowercase(Locale.US)) {
        "aries" -> R.drawable.ic_aries_symbol
        "taurus" -> R.drawable.ic_taurus_symbol
        "gemini" -> R.drawable.ic_gemini_symbol
        "cancer" -> R.drawable.ic_cancer_symbol
        "leo" -> R.drawable.ic_leo_symbol
        "virgo" -> R.drawable.ic_virgo_symbol
        "libra" -> R.drawable.ic_libra_symbol
        "scorpio" -> R.drawable.ic_scorpion_symbol
        "sagittarius" -> R.drawable.ic_sagittarius_symbol
        "capricorn" -> R.drawable.ic_capricorn_symbol
        "aquarius" -> R.drawable.ic_aquarius_symbol
        "pisces" -> R.drawable.ic_pisces_symbol
        else -> null
    }
}
