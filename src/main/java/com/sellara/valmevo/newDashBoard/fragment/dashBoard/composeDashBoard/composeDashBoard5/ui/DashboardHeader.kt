package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletV2
import com.sellara.valmevo.theme.CustomThemeColors

private val HeaderFont = FontFamily(Font(R.font.josefbold))
private val HeaderBodyFont = FontFamily(Font(R.font.josefregular))

/**
 * The home header drawn over the feed: the selected profile's name (tap to switch), the wallet
 * balance (tap for the wallet), the premium badge and the settings entry. progress 0..1 shrinks it
 * as the feed scrolls. headerTheme "light"/"dark" tells what lies behind the row at the top of the
 * feed (a festive banner, or the page once no banner shows): there the row is clear and its text
 * takes that theme; as the feed scrolls under it the row fills with the page colour and its text
 * turns to the page's.
 */
@Composable
fun TopHeaderComponent(
    name: String,
    onProfileClick: () -> Unit,
    onSettingsClick: () -> Unit,
    isPremium: Boolean,
    progress: Float,
    context: Context,
    onSwitchProfile: () -> Unit,
    colors: CustomThemeColors,
    state: String?,
    isPremiumActive: Boolean,
    headerTheme: String?
) {
    val fill = progress.coerceIn(0f, 1f)
    val themeTextColor = when (headerTheme?.lowercase()) {
        "light" -> Color.Black
        "dark" -> Color.White
        else -> null
    }
    val textColor = if (themeTextColor != null && fill < 0.5f) themeTextColor else colors.textColor
    val verticalPadding = lerp(16.dp, 8.dp, fill)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.backgroundColor.copy(alpha = if (themeTextColor != null) fill else 0.6f + 0.4f * fill))
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(colors.buttonBackgroundColor)
                .clickable(onClick = onProfileClick),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = name.firstOrNull()?.uppercaseChar()?.toString() ?: "?",
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = HeaderFont
            )
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onSwitchProfile)
        ) {
            Text(text = name, color = textColor, fontSize = 18.sp, fontFamily = HeaderFont, maxLines = 1)
            if (isPremium) {
                Text(text = "Premium", color = colors.newHighlightTextColor, fontSize = 12.sp, fontFamily = HeaderBodyFont)
            }
        }
        if (isPremiumActive && state != null) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .border(1.dp, colors.borderColor, RoundedCornerShape(20.dp))
                    .clickable { context.startActivity(android.content.Intent(context, WalletV2::class.java)) }
                    .padding(horizontal = 12.dp, vertical = 6.dp)
            ) {
                Text(text = state, color = textColor, fontSize = 14.sp, fontFamily = HeaderFont)
            }
        }
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .border(1.dp, colors.borderColor, CircleShape)
                .clickable(onClick = onSettingsClick),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "\u2699", color = textColor, fontSize = 18.sp)
        }
    }
}

/**
 * The in-app update card at the top of the feed: version, the stored feature list and the update
 * button.
 */
@Composable
fun UpdateAvailableCard(
    isVisible: Boolean,
    versionName: String,
    features: List<String>,
    onUpdateClick: () -> Unit,
    colors: CustomThemeColors
) {
    if (!isVisible) return
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, top = 96.dp, bottom = 8.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colors.cardBackgroundColor)
            .border(1.dp, colors.borderColor, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            text = androidx.compose.ui.res.stringResource(R.string.update_available),
            color = colors.textColor,
            fontSize = 18.sp,
            fontFamily = HeaderFont
        )
        if (versionName.isNotBlank()) {
            Text(text = versionName, color = colors.textColorLight, fontSize = 13.sp, fontFamily = HeaderBodyFont)
        }
        features.forEach { feature ->
            Text(text = "\u2022 $feature", color = colors.textColor, fontSize = 14.sp, fontFamily = HeaderBodyFont)
        }
        Spacer(modifier = Modifier.height(4.dp))
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(colors.buttonBackgroundColor)
                .clickable(onClick = onUpdateClick)
                .padding(horizontal = 16.dp, vertical = 10.dp)
        ) {
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.install_update),
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = HeaderFont
            )
        }
    }
}

/** The feed's footer line, in the given theme mode's text colour. */
@Composable
fun FooterSection(colors: CustomThemeColors, themeMode: String) {
    val color = if (themeMode.equals("DARK", ignoreCase = true)) colors.textColorLight else colors.defaultText
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.width(48.dp).height(2.dp).background(colors.borderColor))
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = androidx.compose.ui.res.stringResource(R.string.app_name),
            color = color,
            fontSize = 14.sp,
            fontFamily = HeaderBodyFont
        )
    }
}
