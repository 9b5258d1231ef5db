package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions

/**
 * The border turns gold when premiumAccent is true and otherwise uses the theme border colour.
 */
@Composable
private fun ProfileAvatarBadge(
    colors: CustomThemeColors,
    premiumAccent: Boolean,
    onClick: () -> Unit
) {
    // Modifier order matters: clip comes after background and border and before clickable, so the
    // press ripple stays inside the rounded corners. Padding comes last, so the whole 42dp square
    // is tappable while the content is inset 4dp.
    Box(
        modifier = Modifier
            .size(42.dp)
            .background(
                color = colors.cardBackgroundColor,
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                width = 0.6.dp,
                color = if (premiumAccent) Color(0xFFFBC02D) else colors.borderColor,
                shape = RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(4.dp),
        contentAlignment = Alignment.Center
    ) {
        ProfileAvatarContent(colors)
    }
}

@Composable
private fun ProfileAvatarContent(colors: CustomThemeColors) {
    val isOtpLogin = CommonFuctions.isUserOTPLogin()
    // OTP-login users never load profile details, so they never get a photo and their initial
    // comes from the "user_name_otp" preference instead.
    val profileData = if (isOtpLogin) null else CommonFuctions.getLoginProfileDetails()
    // Without a photo, the avatar shows the first letter of the user's name (or "." if none)
    val letter = when {
        // A photo takes precedence over the name, so no letter is used when one exists.
        profileData?.photoUrl != null -> null
        isOtpLogin -> CommonFuctions.getDefaultSharePreference().getString("user_name_otp", "")
        else -> profileData?.displayName
    }?.firstOrNull()?.uppercaseChar()?.toString() ?: "."

    // This check lets profileData be used below without a null check.
    if (profileData?.photoUrl != null) {
        AsyncImage(
            model = profileData.photoUrl,
            contentDescription = "Profile",
            placeholder = painterResource(id = R.drawable.new_profile_icon),
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(9.dp)),
            contentScale = ContentScale.Crop
        )
    } else {
        Text(
            text = letter,
            color = colors.textColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}
