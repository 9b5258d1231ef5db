package com.sellara.valmevo.newDashBoard.profiles

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import java.util.Locale

/** The sun-sign symbol of the profile's birth day in a round badge. */
@Composable
fun ProfileZodiacAvatar(
    profile: NewProfileListModel,
    backColor: Color = LocalCustomThemeColors.current.cardBackgroundColor
) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(backColor),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = sunSignSymbol(profile.birthDate, profile.birthMonth)),
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            colorFilter = ColorFilter.tint(LocalCustomThemeColors.current.textColor)
        )
    }
}

/**
 * One row of the profile picker sheet: avatar, name, birth date and time, birth place, and the
 * pills of the charts the profile has access to.
 */
@Composable
fun ProfileListItem(
    profile: NewProfileListModel,
    viewModel: AstroDetailViewModel,
    context: Context,
    onProfileSelect: (NewProfileListModel) -> Unit,
    dynamicColors: CustomThemeColors,
    metadataIconColor: Color,
    shimmerHighlightColor: Color
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onProfileSelect(profile) }
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProfileZodiacAvatar(profile)
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            Text(text = profile.name, color = dynamicColors.textColor, fontSize = 16.sp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.ic_calendar),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    colorFilter = ColorFilter.tint(metadataIconColor)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = String.format(
                        Locale.US, "%02d/%02d/%04d %02d:%02d",
                        profile.birthDate, profile.birthMonth, profile.birthYear, profile.birthHour, profile.birthMin
                    ),
                    color = dynamicColors.textColorLight,
                    fontSize = 12.sp
                )
            }
            if (profile.birthPlace.isNotBlank()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_location),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        colorFilter = ColorFilter.tint(metadataIconColor)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(text = profile.birthPlace, color = dynamicColors.textColorLight, fontSize = 12.sp)
                }
            }
            AccessTagsRow(profile.accessFor, shimmerHighlightColor)
        }
    }
}

/** Tropical sun sign of a birth day (day, month 1-12) as its symbol drawable. */
private fun sunSignSymbol(day: Int, month: Int): Int {
    // The first day of each sign, from Capricorn's second half in January onwards.
    val starts = intArrayOf(20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22)
    val signs = intArrayOf(
        R.drawable.ic_capricorn_symbol, R.drawable.ic_aquarius_symbol, R.drawable.ic_pisces_symbol,
        R.drawable.ic_aries_symbol, R.drawable.ic_taurus_symbol, R.drawable.ic_gemini_symbol,
        R.drawable.ic_cancer_symbol, R.drawable.ic_leo_symbol, R.drawable.ic_virgo_symbol,
        R.drawable.ic_libra_symbol, R.drawable.ic_scorpion_symbol, R.drawable.ic_sagittarius_symbol
    )
    val m = (month - 1).coerceIn(0, 11)
    return if (day >= starts[m]) signs[(m + 1) % 12] else signs[m]
}
